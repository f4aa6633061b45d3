/*
 * View click handler that passes every click to the activity's exportCharacter, keeping the export
 * work in the activity.
 */
package com.evrevia.papercraftminecraft.activity;

import android.view.View;

class ExportClickListener implements View.OnClickListener{

    final MainActivity activity;

    ExportClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.exportCharacter();

    }
}
