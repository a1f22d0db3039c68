package com.yc.liaolive.live.view.beautysetting.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * 美颜素材工具
 */
public class MaterialUtils {

    /**
     * The thumbnail of a material as a Uri an ImageView can show: a Uri string (with a scheme) as
     * is, an absolute path as a file Uri, any other name as a drawable of this app. Empty gives
     * null.
     */
    public static Uri getThumbUri(String thumb, Activity activity) {
        if (TextUtils.isEmpty(thumb)) return null;
        if (thumb.contains("://")) return Uri.parse(thumb);
        if (thumb.startsWith(File.separator)) return Uri.fromFile(new File(thumb));
        if (activity == null) return null;
        return Uri.parse("android.resource://" + activity.getPackageName() + "/drawable/" + thumb);
    }
}
