package com.yc.liaolive.live.room;

/**
 * 拉流播放回调
 */
public interface PlayCallback {

    //开始播放
    void onPlayBegin();

    //播放失败
    void onPlayError();
}
