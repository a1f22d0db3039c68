/*
 * Stand-in for Tencent LiteAV (not served by a registry): an on-demand video player with no
 * decoder. It keeps its settings and state; with auto-play on (the default) startPlay reports
 * PLAY_EVT_RCV_FIRST_I_FRAME and then PLAY_EVT_PLAY_BEGIN to the listener on the main thread
 * (dropped if playback is stopped first). simulateEvent / simulateNetStatus are test hooks that
 * play any other event (progress, end, errors).
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private final Context context;
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private int renderMode;
    private int renderRotation;
    private boolean mute;
    private String playUrl;
    private int seekPosition;
    private boolean started;
    private boolean paused;
    private int generation;

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    public void setConfig(TXVodPlayConfig config) {
        if (config != null) this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public int getRenderRotation() {
        return renderRotation;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public TXCloudVideoView getPlayerView() {
        return playerView;
    }

    /** Returns 0, or -1 for an empty url. */
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) return -1;
        playUrl = url;
        seekPosition = 0;
        started = true;
        paused = !autoPlay;
        final int gen = ++generation;
        if (autoPlay) {
            post(gen, TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
            post(gen, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        generation++;
        started = false;
        paused = false;
        return 0;
    }

    public void pause() {
        if (started) paused = true;
    }

    public void resume() {
        if (started) paused = false;
    }

    /** True from startPlay to stopPlay, except while paused. */
    public boolean isPlaying() {
        return started && !paused;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void seek(int position) {
        seekPosition = position;
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    /** Test hook: reports event to the listener on the main thread. */
    public void simulateEvent(int event, Bundle param) {
        post(generation, event, param == null ? new Bundle() : param);
    }

    /** Test hook: reports network figures to the listener on the main thread. */
    public void simulateNetStatus(final Bundle status) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ITXVodPlayListener l = listener;
                if (l != null) l.onNetStatus(TXVodPlayer.this, status == null ? new Bundle() : status);
            }
        });
    }

    private void post(final int gen, final int event, final Bundle param) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ITXVodPlayListener l = listener;
                if (gen == generation && l != null) l.onPlayEvent(TXVodPlayer.this, event, param);
            }
        });
    }
}
