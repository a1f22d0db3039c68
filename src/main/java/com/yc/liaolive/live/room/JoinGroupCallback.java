/*
 * Reports whether joining an IM group succeeded, or gives its error code and text.
 */
package com.yc.liaolive.live.room;

/**
 * 加入IM群组结果回调
 */
public interface JoinGroupCallback {

    void onSuccess();

    void onError(int errCode, String errInfo);
}
