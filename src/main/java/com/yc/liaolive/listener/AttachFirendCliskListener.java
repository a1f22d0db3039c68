/*
 * Callbacks for an item click with position, friend ID and view, a head click, and a state click
 * carrying FansInfo.
 */
package com.yc.liaolive.listener;

import android.view.View;

import com.yc.liaolive.bean.FansInfo;

/**
 * 关注相关的回调接口
 */

public interface AttachFirendCliskListener {
    void onItemClick(int postion, String FriendID, View view);
    void onUserHeadClick(String FriendID, View view);
    void onUserStateClick(FansInfo liveList);
}
