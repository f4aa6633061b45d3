/*
 * View click handler that forwards every click to the activity's showNewCharacterDialog.
 */
package com.evrevia.papercraftminecraft.activity;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {

    final MainActivity activity;

    ShowMenuClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showNewCharacterDialog();
    }
}
