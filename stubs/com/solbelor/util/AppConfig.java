// Working replacement for the maker's util library: the app's switches, read from its bool resources.
package com.solbelor.util;

import android.app.Activity;
import android.content.res.Resources;

public final class AppConfig {

    private static boolean adEnabled = true;
    private static boolean promotionDisabled = false;

    public static void init(Activity activity) {
        Resources res = activity.getResources();
        String pkg = activity.getPackageName();
        adEnabled = res.getBoolean(res.getIdentifier("ad_enabled", "bool", pkg));
        promotionDisabled = res.getBoolean(res.getIdentifier("promotion_disabled", "bool", pkg));
    }

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    public static boolean isPromotionDisabled() {
        return promotionDisabled;
    }
}
