/*
 * Stand-in for Tencent LiteAV (not served by a registry): its logger, passed on to
 * android.util.Log.
 */
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
