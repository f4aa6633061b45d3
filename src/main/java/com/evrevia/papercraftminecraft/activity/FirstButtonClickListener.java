package com.evrevia.papercraftminecraft.activity;

import android.view.View;

/**
 * Each click calls the character view's first-button handler; the clicked view is not used.
 */
class FirstButtonClickListener implements View.OnClickListener{

    final MainActivity activity;

    FirstButtonClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.characterView.onFirstButtonClick();
    }
}
