/*
 * Callbacks for a fans list: item clicks with an action, a selected FansInfo, and tag clicks.
 */
package com.yc.liaolive.callback;

import android.view.View;

import com.yc.liaolive.bean.FansInfo;

/**
 * 关注和粉丝页面回调
 */

public interface FansCallback {

    void onItemClick(int position, String action, View view);

    void onFansSelected(FansInfo fansInfo);

    void onTagClick(String tag, View view);
}
