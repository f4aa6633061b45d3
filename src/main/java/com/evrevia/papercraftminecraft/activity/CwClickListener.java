package com.evrevia.papercraftminecraft.activity;

import android.view.View;

/**
 * Each click turns the character view back to its previous pose; the clicked view is not used.
 */
class CwClickListener implements View.OnClickListener{

    final MainActivity activity;

    CwClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.characterView.previousPose();
    }
}
