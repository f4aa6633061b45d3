/*
 * Dialog button handler that cancels whichever dialog delivered the click, whatever button index
 * it reports.
 */
package com.evrevia.papercraftminecraft.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissDialogListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // cancel() rather than dismiss(), so any cancel listener set on the dialog also runs.
        dialogInterface.cancel();
    }
}
