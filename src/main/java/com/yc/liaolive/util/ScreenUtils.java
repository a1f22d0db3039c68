/*
 * Converts dp to pixels and reports screen size from display metrics. Each call reads the
 * application's resources, or the system resources when no application instance exists yet.
 */
package com.yc.liaolive.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.yc.liaolive.VideoApplication;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        Resources resources = VideoApplication.getInstance() != null
                ? VideoApplication.getInstance().getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dpToPxInt(float dp) {
        // For example, at density 2.75, 10dp is 27.5, which Math.round makes 28.
        return Math.round(dp * metrics().density);
    }

    public static int dpToPx(float dp) {
        return dpToPxInt(dp);
    }

    public static int dp2px(float dp) {
        return dpToPxInt(dp);
    }

    public static int dp(float dp) {
        return dpToPxInt(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }
}
