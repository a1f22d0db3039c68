/*
 * Builds a web-link share from a ShareInfo and sends it to one chosen platform through the Umeng
 * ShareAction, passing the four share events (start, result, error, cancel) on to an optional
 * ShareCallback. The link carries the info's URL, title and description, and its thumbnail falls
 * back to the app launcher icon when no image logo is given.
 */
package com.yc.liaolive.util;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.ShareInfo;
import com.yc.liaolive.callback.ShareCallback;

/**
 * 分享操作
 */
public class ShareHelper {
    public static void share(final Activity context, ShareInfo info, SHARE_MEDIA share_media, final ShareCallback callback){
        UMWeb umWeb = new UMWeb(info.getUrl());
        umWeb.setTitle(info.getTitle());//标题
        umWeb.setDescription(info.getDesp());//描述
        // A null or empty image logo uses the bundled launcher drawable as the thumbnail;
        // otherwise the logo string is handed to UMImage unchanged.
        if (TextUtils.isEmpty(info.getImageLogo())){
            umWeb.setThumb(new UMImage(context, R.drawable.ic_launcher));
        }else{
            umWeb.setThumb(new UMImage(context,info.getImageLogo()));
        }
        new ShareAction(context).setPlatform(share_media)
                .withMedia(umWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        if (callback!=null)callback.onStart(share_media);
                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (callback!=null)callback.onResult(share_media);
                     }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (callback!=null)callback.onError(share_media,throwable);
                     }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if (callback!=null)callback.onCancel(share_media);
                    }
                })
                .share();
    }
}
