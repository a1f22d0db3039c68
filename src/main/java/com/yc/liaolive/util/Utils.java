package com.yc.liaolive.util;

import android.app.Dialog;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class Utils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * An 11-digit mainland mobile number starting with 13..19.
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * NetworkUtils.getNetworkType: 0 none, 1 Wi-Fi, 2 mobile, 3 other.
     */
    public static int getNetworkType() {
        return NetworkUtils.getNetworkType();
    }

    public static boolean isCheckNetwork() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static String formatWan(long number, boolean decimal) {
        return NumberFormatUtils.formatNumber(number, decimal);
    }

    /**
     * Centred dialog, as wide as the screen less 30dp on each side.
     */
    public static void setDialogWidth(Dialog dialog) {
        NumberFormatUtils.initDialogStyle(dialog);
    }
}
