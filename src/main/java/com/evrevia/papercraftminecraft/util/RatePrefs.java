/*
 * Keeps a usage counter plus rated and disabled flags in a private preferences file, and decides
 * from them when to offer a rating dialog. incrementCounter advances the count, shouldShowRate
 * tests it for a multiple of 4 and checks the two flags, and showRateDialog builds the dialog. Its
 * decline button sets the disabled flag, its defer button only dismisses, and its positive button
 * goes to a separate rate handler.
 */
package com.evrevia.papercraftminecraft.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.evrevia.papercraftminecraft.R;

public class RatePrefs {

    public static void incrementCounter(Context context){

        int counter = getCounter(context);

        counter++;

        SharedPreferences sp = context.getSharedPreferences("PAPERCRAFT_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("CURRENT_COUNTER", counter);
        // commit saves synchronously on the calling thread before returning.
        editor.commit();
    }

    public static void setRated(Context context, boolean isRated){
        SharedPreferences sp = context.getSharedPreferences("PAPERCRAFT_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("RATED", isRated);
        editor.commit();
    }

    public static int getCounter(Context context){
        SharedPreferences sp = context.getSharedPreferences("PAPERCRAFT_PREF", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing is stored, and 0 % 4 is 0, so a fresh install already matches
        // in shouldShowRate before any increment.
        return sp.getInt("CURRENT_COUNTER", 0);
    }

    public static void setDisabled(Context context, boolean isDisable){
        SharedPreferences sp = context.getSharedPreferences("PAPERCRAFT_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("DISABLED", isDisable);
        editor.commit();
    }

    public static boolean isRated(Context context){
        SharedPreferences sp = context.getSharedPreferences("PAPERCRAFT_PREF", Context.MODE_PRIVATE);
        return sp.getBoolean("RATED", false);
    }

    public static boolean isDisabled(Context context){
        SharedPreferences sp = context.getSharedPreferences("PAPERCRAFT_PREF", Context.MODE_PRIVATE);
        return sp.getBoolean("DISABLED", false);
    }

    public static boolean shouldShowRate(Context context){

        int counter = getCounter(context);
        // For example counters 4 and 8 match, while 5 to 7 don't.
        boolean matched = counter % 4 == 0;
        boolean rated = isRated(context);
        boolean disable = isDisabled(context);

        // Logged at error level on each call, whatever the outcome.
        Log.e("papercraft", "Current counter = " + counter);
        Log.e("papercraft", "matched Counter = " + matched + ", rated = " + rated + ", disabled = " + disable);

        // True only on a multiple of 4 when the user has neither rated nor declined.
        boolean result = matched;
        result = result && !rated;
        result = result && !disable;

        return result;

    }

    public static void showRateDialog(Context context){

        // Built with create() and then given buttons through setButton, so that each button
        // listener can be handed the dialog itself to dismiss.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setIcon(R.drawable.ic_launcher);
        dialog.setTitle("Rate Papercraft for Minecraft");
        dialog.setMessage("If you like Papercraft, please rate us :D");

        // The negative, neutral and positive slots hold decline, defer and rate respectively.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No thanks", new NoThanksListener(context, dialog));
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Later", new LaterListener(dialog));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Rate", new RateButtonListener(context, dialog));

        dialog.show();

    }

}
