/*
 * Declares the view callbacks for room initialization: success with RoomInitInfo, or failure with
 * a code and error text.
 */
package com.yc.liaolive.live.ui.view;

import com.yc.liaolive.base.PullChangeListener.OnCompleteListener;
import com.yc.liaolive.live.bean.RoomInitInfo;

/**
 * 直播间初始化
 */

public interface RoomInitContract {

    interface RoomInitContractView extends OnCompleteListener {

        //用户数据加载成功
        void onRoomInitialized(RoomInitInfo userData);

        //加载失败
        void onRoomInitFailed(int code, String error);
    }
}
