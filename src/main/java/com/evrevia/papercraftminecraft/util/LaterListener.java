/*
 * Button handler that only dismisses the dialog passed in at construction, changing no rating
 * preference, so shouldShowRate can still return true on a later multiple of 4.
 */
package com.evrevia.papercraftminecraft.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class LaterListener implements DialogInterface.OnClickListener {

    final AlertDialog dialog;

    LaterListener(AlertDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
