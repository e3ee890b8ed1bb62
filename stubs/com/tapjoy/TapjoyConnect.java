// Stand-in for Tapjoy's connect call: only logged.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public final class TapjoyConnect {

    /**
     * Only logs and ignores both arguments, unlike Tapjoy's call, which connects to its service.
     */
    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
        Log.i("TapjoyConnect", "connect request (stand-in)");
    }
}
