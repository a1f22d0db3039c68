/*
 * Thin static wrappers over android.util.Log: d and debug both log at debug level, and e logs at
 * error level.
 */
package com.yc.liaolive.util;

import android.util.Log;

/**
 * Debug log of the newer code.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
