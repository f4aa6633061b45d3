package com.evrevia.papercraftminecraft.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class MessageDialogs {

    /**
     * A plain message with one button that closes it. The caller shows the dialog.
     */
    public static Dialog createMessageDialog(Context context, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new CancelListener());
        return builder.create();
    }
}
