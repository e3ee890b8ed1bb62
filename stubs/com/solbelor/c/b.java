// Stand-in for the maker's obfuscated helper that GameBox calls on create: does nothing.
package com.solbelor.c;

import android.app.Activity;

public final class b {

    public static void a(Activity activity) {
    }
}
