package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.live.bean.VideoCallOlder;

public interface VideoCallContract {

    /**
     * The request failure and the data error are two separate callbacks with the same signature,
     * so implementers must handle each one.
     */
    interface View2 extends PullChangeListener.OnCompleteListener{
        /**
         * 展示对方信息
         * @param data
         */
        void showVideoCallOlder(VideoCallOlder data);

        /**
         * 请求失败
         * @param code 错误码
         * @param errorMsg 错误消息
         */
        void onVideoCallFailed(int code, String errorMsg);

        /**
         * 数据错误
         * @param code 错误码
         * @param errorMsg 错误消息
         */
        void onVideoCallError(int code, String errorMsg);

        /**
         * 设置拨打按钮是否可用
         * @param isEnabled
         */
        void setVideoCallEnabled(boolean isEnabled);

        /**
         * 视频通话状态通知
         * @param code 状态码
         * @param accountType 对方的用户类型
         */
        void onVideoCallStatus(int code,int accountType);
    }
}
