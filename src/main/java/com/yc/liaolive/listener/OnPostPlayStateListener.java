/*
 * Playback outcome callbacks: completion reports a powerID string, while the error call carries no
 * details.
 */
package com.yc.liaolive.listener;

public interface OnPostPlayStateListener {
    /**
     * 播放完毕
     * @param powerID
     */
    void onPostPlayStateComple(String powerID);

    /**
     * 播放错误
     */
    void onPostPlayStateError();
}
