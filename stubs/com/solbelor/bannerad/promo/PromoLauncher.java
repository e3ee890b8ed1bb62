// Stand-in for the banner-ad library's promotion: opens the store's search for more games.
package com.solbelor.bannerad.promo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PromoLauncher {

    public static void open(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + packageName)));
    }
}
