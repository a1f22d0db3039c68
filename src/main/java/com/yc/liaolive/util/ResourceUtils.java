/*
 * Static shortcuts that look up colors and strings through the Resources of the VideoApplication
 * instance, so callers need no Context of their own.
 */
package com.yc.liaolive.util;

import android.content.res.Resources;

import com.yc.liaolive.VideoApplication;

public class ResourceUtils {

    public static int getColor(int color){
        return getResources().getColor(color);
    }
    public static Resources getResources() {
        return VideoApplication.getInstance().getResources();
    }

    public static String getString(int resId){
        return getResources().getString(resId);
    }
}
