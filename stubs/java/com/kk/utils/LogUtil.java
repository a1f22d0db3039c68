/*
 * Stand-in for the kk "utils" library (private, not served by a registry): debug log lines,
 * written to logcat.
 */
package com.kk.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "kkutils";

    public static void msg(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
