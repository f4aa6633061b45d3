/*
 * Reacts to ad events on the welcome screen: loading or failing to load dismisses the loading
 * dialog, and closing the ad opens MainActivity.
 */
package com.evrevia.papercraftminecraft.activity;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class WelcomeAdListener extends AdListener {

    final WelcomeActivity activity;

    WelcomeAdListener(WelcomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Intent intent = new Intent(activity,MainActivity.class);
        activity.startActivity(intent);
        // finish() drops the welcome screen so that Back from MainActivity does not return to it.
        activity.finish();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.loadingDialog.dismiss();
    }
}
