/*
 * Declares the live room view, which can show a load-failure view, and a generic success or
 * failure callback for room requests that the mute-list callback extends without new methods.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.base.PullChangeListener;

/**
 * 直播间
 */
public interface RoomContract {

    interface View extends BaseContract.View2, PullChangeListener.OnCompleteListener {

        //加载失败视图
        void showErrorView();
    }

    /**
     * 直播间请求回调
     */
    interface OnRoomCallBackListener {

        void onSuccess(Object object);

        void onFailure(int code, String errorMsg);
    }

    /**
     * 直播间列表请求(禁言列表)回调; 目前没有调用方使用它的结果
     */
    interface OnRoomRequstBackListener extends OnRoomCallBackListener {
    }
}
