/*
 * BaseRoom.addPusher reports CODE_OK through onSuccess, and anything else through onError with the
 * server code.
 */
package com.yc.liaolive.live.room;

/**
 * 加入连麦(推流成员)结果回调
 */
public interface AddPusherCallback {

    void onSuccess();

    void onError(int errCode, String errInfo);
}
