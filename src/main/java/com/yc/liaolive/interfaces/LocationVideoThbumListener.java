package com.yc.liaolive.interfaces;

/**
 * 本地选择视频相关回调
 */

public interface LocationVideoThbumListener {

    /**
     * 开始播放
     * @param isMute
     */
    void onStart(boolean isMute);

    /**
     * 播放暂停
     * @param isMute
     */
    void onPause(boolean isMute);

}
