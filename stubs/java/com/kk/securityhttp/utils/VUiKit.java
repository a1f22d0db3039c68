/*
 * Stand-in for the kk "securityhttp" HTTP library (private, not served by a registry): runs code
 * on the main thread.
 */
package com.kk.securityhttp.utils;

import android.os.Handler;
import android.os.Looper;

public class VUiKit {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(long delayMillis, Runnable r) {
        MAIN.postDelayed(r, delayMillis);
    }
}
