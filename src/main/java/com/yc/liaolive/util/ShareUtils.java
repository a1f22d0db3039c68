package com.yc.liaolive.util;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yc.liaolive.bean.ShareInfo;
import com.yc.liaolive.callback.ShareCallback;

/**
 * 分享入口
 */
public class ShareUtils {

    /**
     * Shares info as a web link to the platform; callback may be null.
     */
    public static void baseShare(Activity activity, ShareInfo info, SHARE_MEDIA platform, ShareCallback callback) {
        if (activity == null || info == null || platform == null) return;
        ShareHelper.share(activity, info, platform, callback);
    }
}
