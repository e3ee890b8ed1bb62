// Working replacement for the maker's util library: a short toast of a string resource.
package com.solbelor.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
