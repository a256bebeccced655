// Stand-in for com.ijsbrandslob.appirater.Appirater (the Android port of Appirater, served by no
// registry): it counts the app's uses in the SharedPreferences file "appirater" (key "uses") and,
// from the USES_UNTIL_PROMPT-th use on, asks the user to rate the app: rate (opens the store page),
// remind me later (counts again from zero) or no thanks (never asks again).
package com.ijsbrandslob.appirater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Appirater {
    public static final String PREFS_NAME = "appirater";
    public static final int USES_UNTIL_PROMPT = 20;
    private static final String USES = "uses";
    private static final String DONE = "done";

    private final Context context;
    private final SharedPreferences prefs;

    public Appirater(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void appEnteredForeground(boolean canPromptForRating) {
        if (prefs.getBoolean(DONE, false)) return;
        int uses = prefs.getInt(USES, 0) + 1;
        prefs.edit().putInt(USES, uses).commit();
        if (canPromptForRating && uses >= USES_UNTIL_PROMPT) showRatingAlert();
    }

    private void showRatingAlert() {
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", would you mind taking a moment to rate it? Thanks for your support!")
                .setPositiveButton("Rate " + appName, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONE, true).commit();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putInt(USES, 0).commit();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONE, true).commit();
                    }
                })
                .show();
    }
}
