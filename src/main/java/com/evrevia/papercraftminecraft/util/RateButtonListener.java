/*
 * Handles the positive button of the rate prompt: it stores the rated flag, opens the app's store
 * page, then closes the prompt. The store app is tried first, through a market: link, and the web
 * page is the fallback.
 */
package com.evrevia.papercraftminecraft.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateButtonListener implements DialogInterface.OnClickListener {

    final AlertDialog dialog;
    final Context context;

    /**
     * Keeps the dialog so that onClick can close it after a store page has been started.
     */
    RateButtonListener(Context context,AlertDialog dialog){
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Once RATED is stored, shouldShowRate returns false at every later count.
        RatePrefs.setRated(context, true);
        // If no installed activity handles the market: scheme, startActivity throws
        // ActivityNotFoundException and the https page is opened instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.evrevia.papercraftminecraft")));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.evrevia.papercraftminecraft")));
        }
        // This runs after whichever page was started, so the prompt closes in both cases.
        dialog.dismiss();
    }
}
