package com.yc.liaolive.live.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * 直播间页面的背景和主播头像
 */
public class RoomImageLoader {

    /**
     * Cover (or the avatar when there is no cover) into background, blurred when blur; the
     * avatar, round, into headView.
     */
    public static void load(Context context, String frontCover, String avatar, ImageView background,
                            ImageView headView, boolean blur) {
        LiveUtils.setLiveImage(context, frontCover, avatar, background, headView, blur);
    }
}
