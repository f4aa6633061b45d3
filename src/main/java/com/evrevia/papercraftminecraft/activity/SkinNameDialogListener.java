/*
 * Dialog button handler that reads the typed skin name from the EditText captured at construction
 * and asks the activity to load it.
 */
package com.evrevia.papercraftminecraft.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class SkinNameDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final EditText nameInput;

    SkinNameDialogListener(MainActivity activity,EditText nameInput){
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Trimmed so spaces around the name are not passed on; blank input becomes an empty
        // string.
        String skinName = nameInput.getText().toString().trim();

        // Error code 0 tags a typed-name load, distinct from the 1 set for a random pick.
        activity.loadErrorCode = 0;
        activity.loadSkin(skinName);

    }
}
