/*
 * Takes telephony, Wi-Fi, default-display and display-metrics handles from an Activity once at
 * construction and keeps them in final fields; no method here reads them.
 */
package com.yc.liaolive.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

public class DeviceManager {

    private final TelephonyManager mPhone;
    @SuppressWarnings("deprecation")
    private final Display mDisplay;
    private final WifiManager mWifi;
    private final DisplayMetrics mMetrics;

    @SuppressLint("WifiManagerLeak")
    public DeviceManager(Activity mActivity) {
        mPhone = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // Wi-Fi is looked up through the application context, which is what the suppressed
        // WifiManagerLeak lint check concerns; the other handles come from the Activity itself.
        mWifi = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mDisplay = mActivity.getWindowManager().getDefaultDisplay();
        mMetrics = mActivity.getResources().getDisplayMetrics();
    }

}
