/*
 * Pairs a presenter request for anchors online for video calls with view callbacks for the list,
 * the empty case and a failure; the list and empty callbacks both carry the room ID.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.video.bean.VideoSpeedInfo;

/**
 * 在线可视频通话的主播
 */
public interface LiveSpeedContract {

    interface View extends BaseContract.View2 {

        //在线主播列表
        void showVideocallOnline(VideoSpeedInfo data, String roomID);

        //没有在线主播
        void showOnlineEmpty(String roomID);

        //获取失败
        void showOnlineError(int code, String errorMsg);
    }

    interface Presenter<V extends View> {

        //获取在线主播
        void getVideocallOnline();
    }
}
