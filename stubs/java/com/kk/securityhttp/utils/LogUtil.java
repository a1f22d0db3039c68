/*
 * Stand-in for the kk "securityhttp" HTTP library (private, not served by a registry): debug log
 * lines, written to logcat.
 */
package com.kk.securityhttp.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "securityhttp";

    public static void msg(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
