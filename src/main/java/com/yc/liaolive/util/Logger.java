package com.yc.liaolive.util;

import android.util.Log;

/**
 * Debug log of the older code.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
