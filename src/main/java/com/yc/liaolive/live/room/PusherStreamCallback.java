/*
 * Reports whether starting the push stream succeeded, or gives its error code and message.
 */
package com.yc.liaolive.live.room;

/**
 * 开始推流结果回调
 */
public interface PusherStreamCallback {

    void onSuccess();

    void onError(int errCode, String errInfo);
}
