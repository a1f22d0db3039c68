/*
 * Share lifecycle callbacks, each naming the Umeng SHARE_MEDIA platform: start, result, cancel,
 * and error with its Throwable.
 */
package com.yc.liaolive.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

public  interface OnShareFinlishListener {
    /**
     * 分享开始事件
     * @param platform
     */
    void onShareStart(SHARE_MEDIA platform);

    void onShareResult(SHARE_MEDIA platform);

    void onShareCancel(SHARE_MEDIA platform);

    void onShareError(SHARE_MEDIA platform, Throwable t);

}
