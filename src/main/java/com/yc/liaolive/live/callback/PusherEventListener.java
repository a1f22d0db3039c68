package com.yc.liaolive.live.callback;

import com.yc.liaolive.live.bean.PusherInfo;

/**
 * 推流器接口回调
 */

public interface PusherEventListener {

    /**
     * 推流信息回调
     */
    void onPusherInfo(PusherInfo pusherInfo);

    /**
     * 当前房间消息
     */
    void onRoomMessage(String s);

    /**
     * 私有消息
     */
    void onUserMessage(String s);

    /**
     * 消息推送
     */
    void onPushInfo(String roomId,String userid, String pusherName, String pusherAvatar, String message);

    /**
     * 消息推送，带扩展参数
     */
    void onPushInfoExtended(String roomId,String userid, String pusherName, String pusherAvatar, String message,String extParams);

    /**
     * 用户进入房间
     */
    void onUserJoin(String roomId,String userid, String pusherName);

    /**
     * 用户离开房间
     */
    void onUserLeave(String roomId,String userid, String pusherName);

    /**
     * 踢除出房间
     */
    void onUserKicked(String roomId, String userid, String otherName);

    /**
     * 禁言
     */
    void onUserGagged(String roomId, String userid, String otherName);

    /**
     * 停止推流
     */
    void onStreamStopped();

    /**
     * 错误通知
     */
    void onError(int errCode, String errInfo);
}
