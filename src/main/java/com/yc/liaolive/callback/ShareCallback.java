/*
 * Receives the start, error, result and cancel stages of a share to a given SHARE_MEDIA target.
 */
package com.yc.liaolive.callback;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享回调接口
 */

public interface ShareCallback {

    void onStart(SHARE_MEDIA share_media);

    void onError(SHARE_MEDIA share_media, Throwable throwable);

    void onResult(SHARE_MEDIA share_media);

    void onCancel(SHARE_MEDIA share_media);
}
