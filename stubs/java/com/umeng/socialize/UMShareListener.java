/*
 * Stand-in for the Umeng share SDK (not served by a registry): the share result listener. A plain
 * stand-in: no share is made, so ShareAction reports onStart and then onCancel.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
