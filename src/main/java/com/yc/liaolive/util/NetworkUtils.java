/*
 * Reports the current connection by asking the system connectivity service, through the
 * application instance, for the active network. Both public methods share one lookup that returns
 * null when either the application or the service is unavailable, and both treat that null as no
 * connection.
 */
package com.yc.liaolive.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yc.liaolive.VideoApplication;

/**
 * 网络状态
 */
public class NetworkUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    private static NetworkInfo activeNetwork() {
        Context context = VideoApplication.getInstance();
        // Before the application instance exists there is no context to query, so both callers
        // report no connection instead of failing.
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * NETWORK_NONE (0) without a connection, NETWORK_WIFI (1), NETWORK_MOBILE (2), or
     * NETWORK_OTHER (3) for ethernet and the like.
     */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        // A network that exists but is not yet connected also counts as NETWORK_NONE.
        if (info == null || !info.isConnected()) return NETWORK_NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            // Any connected type other than Wi-Fi or mobile, such as ethernet or Bluetooth, falls
            // here.
            default:
                return NETWORK_OTHER;
        }
    }
}
