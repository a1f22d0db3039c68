package com.yc.liaolive.util;

/**
 * Toasts of the older code; the same toasts as {@link ToastUtil}.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public static void showCenterToast(String msg) {
        ToastUtil.showCenterToast(msg);
    }
}
