/*
 * Maps the index of a chosen list-dialog item to an activity action: load a default or Alex
 * character, open a browser, ask for a name, or load a randomly picked skin name.
 */
package com.evrevia.papercraftminecraft.activity;

import android.content.DialogInterface;

import java.util.Random;

class OptionDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    OptionDialogListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Indices outside 0 to 4 match no branch and do nothing.
        if(which == 0){
            activity.loadDefaultCharacter();
        } else if(which == 1){
            activity.loadAlexCharacter();
        } else if(which == 2){
            activity.openBrowser();
        } else if(which == 3){
            activity.showNameDialog();
        } else if(which == 4){
            // Error code 1 marks a random load, unlike the 0 set by the name dialog before its
            // load.
            activity.loadErrorCode = 1;
            Random random = new Random();
            // nextInt(size) yields 0 to size-1, for example 0 to 2 for three names; an empty
            // skinNames list makes nextInt throw.
            String skin = activity.skinNames.get(random.nextInt(activity.skinNames.size())).trim();
            activity.loadSkin(skin);
        }
    }
}
