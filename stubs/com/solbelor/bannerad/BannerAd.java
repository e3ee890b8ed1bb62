// Stand-in for the banner-ad library: a plain exit dialog, and a promotion that is only logged.
package com.solbelor.bannerad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public final class BannerAd {

    private static Activity activity;

    public static void init(Activity argActivity) {
        activity = argActivity;
    }

    public static void showExitDialog(final ExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void showPromotion(Context context) {
        Log.i("BannerAd", "promotion stand-in: nothing to show");
    }
}
