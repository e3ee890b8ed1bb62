// Stand-in for Flurry's analytics agent: sessions are only logged.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    public static void onStartSession(Context context, String apiKey) {
        Log.i("FlurryAgent", "session start (stand-in)");
    }

    public static void onEndSession(Context context) {
        Log.i("FlurryAgent", "session end (stand-in)");
    }
}
