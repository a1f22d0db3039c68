/*
 * Shows short toasts through the application instance, so no activity is needed; showCenterToast
 * also centres the toast on the screen.
 */
package com.yc.liaolive.util;

import android.view.Gravity;
import android.widget.Toast;

import com.yc.liaolive.VideoApplication;

/**
 * Toasts of the newer code, shown on the application context.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(VideoApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public static void showCenterToast(String msg) {
        Toast toast = Toast.makeText(VideoApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        // Centres the toast with no offset in either direction.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
