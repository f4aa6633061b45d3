/*
 * Handles the rating dialog's decline button: it stores the disabled flag, so shouldShowRate
 * returns false from then on, and then dismisses the dialog.
 */
package com.evrevia.papercraftminecraft.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

final class NoThanksListener implements DialogInterface.OnClickListener {

    final AlertDialog dialog;
    final Context context;

    NoThanksListener(Context context,AlertDialog dialog){
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RatePrefs.setDisabled(context, true);
        dialog.dismiss();
    }
}
