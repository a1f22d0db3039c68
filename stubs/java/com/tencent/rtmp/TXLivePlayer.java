/*
 * Stand-in for Tencent LiteAV (not served by a registry): a live-stream player with no decoder.
 * It keeps its settings and state; startPlay reports PLAY_EVT_RCV_FIRST_I_FRAME and then
 * PLAY_EVT_PLAY_BEGIN to the listener on the main thread (dropped if playback is stopped first).
 * simulateEvent / simulateNetStatus are test hooks that play any other event.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private final Context context;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private TXRecordCommon.ITXVideoRecordListener recordListener;
    private int renderMode;
    private int renderRotation;
    private int audioRoute;
    private boolean mute;
    private String playUrl;
    private int playType;
    private boolean started;
    private boolean paused;
    private boolean recording;
    private int generation;

    public TXLivePlayer(Context context) {
        this.context = context;
    }

    public void setConfig(TXLivePlayConfig config) {
        if (config != null) this.config = config;
    }

    public TXLivePlayConfig getConfig() {
        return config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public int getRenderMode() {
        return renderMode;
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

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public TXCloudVideoView getPlayerView() {
        return playerView;
    }

    /** Returns 0, or -1 for an empty url. */
    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) return -1;
        playUrl = url;
        playType = type;
        started = true;
        paused = false;
        final int gen = ++generation;
        post(gen, TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
        post(gen, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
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

    public int getPlayType() {
        return playType;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        recordListener = listener;
    }

    /** Returns 0, or -1 when nothing is playing or a recording is running. */
    public int startRecord(int recordType) {
        if (!started || recording) return -1;
        recording = true;
        return 0;
    }

    /** Ends the recording; the record listener gets an empty successful result. */
    public int stopRecord() {
        if (!recording) return -1;
        recording = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TXRecordCommon.ITXVideoRecordListener l = recordListener;
                if (l != null) l.onRecordComplete(new TXRecordCommon.TXRecordResult());
            }
        });
        return 0;
    }

    /** Test hook: reports event to the play listener on the main thread. */
    public void simulateEvent(int event, Bundle param) {
        post(generation, event, param == null ? new Bundle() : param);
    }

    /** Test hook: reports network figures to the play listener on the main thread. */
    public void simulateNetStatus(final Bundle status) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ITXLivePlayListener l = listener;
                if (l != null) l.onNetStatus(status == null ? new Bundle() : status);
            }
        });
    }

    private void post(final int gen, final int event, final Bundle param) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ITXLivePlayListener l = listener;
                if (gen == generation && l != null) l.onPlayEvent(event, param);
            }
        });
    }
}
