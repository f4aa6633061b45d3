/*
 * Dialog button handler that cancels its dialog; having no fields, one instance can serve any
 * dialog.
 */
package com.evrevia.papercraftminecraft.util;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
