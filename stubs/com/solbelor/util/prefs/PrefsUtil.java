// Working replacement for the maker's prefs library: ints kept in the app's SharedPreferences.
package com.solbelor.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }
}
