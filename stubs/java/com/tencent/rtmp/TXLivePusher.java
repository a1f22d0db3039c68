/*
 * Stand-in for Tencent LiteAV (not served by a registry): a live-stream pusher with no camera,
 * microphone or encoder. It keeps its settings and state; startPusher reports
 * PUSH_EVT_PUSH_BEGIN to the push listener on the main thread. Besides the members LiveRoom
 * calls, it has the camera, beauty and background-music settings that the app's BaseRoom wraps;
 * they only keep the value (or answer true). simulateEvent is a test hook for any other event;
 * getSentMessages shows what sendMessage sent.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TXLivePusher {

    /** Told how background music started, is going and finished. */
    public interface OnBGMNotify {
        void onBGMStart();

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int err);
    }

    private final Context context;
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private OnBGMNotify bgmNotify;
    private TXCloudVideoView previewView;
    private final List<byte[]> sentMessages = new ArrayList<>();
    private String pushUrl;
    private boolean pushing;
    private boolean paused;
    private boolean screenCapture;
    private boolean mute;
    private boolean mirror;
    private boolean frontCamera = true;
    private boolean flashLight;
    private int videoQuality;
    private int eyeScaleLevel;
    private int faceSlimLevel;
    private int faceVLevel;
    private int faceShortLevel;
    private int chinLevel;
    private int noseSlimLevel;
    private int zoom;
    private int reverb;
    private int voiceChangerType;
    private float specialRatio;
    private float exposure;
    private float micVolume = 1f;
    private float bgmVolume = 1f;
    private String bgmPath;
    private String motionTmpl;
    private String greenScreenFile;
    private Bitmap filter;
    private final int[] beautyFilter = new int[4];

    public TXLivePusher(Context context) {
        this.context = context;
    }

    public void setConfig(TXLivePushConfig config) {
        if (config != null) this.config = config;
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /** Returns 0, or -1 for an empty url. */
    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) return -1;
        pushUrl = url;
        pushing = true;
        paused = false;
        simulateEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, new Bundle());
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        paused = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void pausePusher() {
        if (pushing) paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    public void startScreenCapture() {
        screenCapture = true;
    }

    public void stopScreenCapture() {
        screenCapture = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean turnOnFlashLight(boolean on) {
        flashLight = on;
        return true;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean setMirror(boolean mirror) {
        this.mirror = mirror;
        return true;
    }

    public boolean setZoom(int value) {
        zoom = value;
        return true;
    }

    public void setExposureCompensation(float value) {
        exposure = value;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
    }

    /** Sends bytes along the stream (players get them as event 2012); kept for getSentMessages. */
    public boolean sendMessage(byte[] message) {
        if (!pushing || message == null) return false;
        synchronized (sentMessages) {
            sentMessages.add(message);
        }
        return true;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        beautyFilter[0] = style;
        beautyFilter[1] = beautyLevel;
        beautyFilter[2] = whiteningLevel;
        beautyFilter[3] = ruddyLevel;
        return true;
    }

    public void setFilter(Bitmap bmp) {
        filter = bmp;
    }

    public void setSpecialRatio(float ratio) {
        specialRatio = ratio;
    }

    public void setEyeScaleLevel(int level) {
        eyeScaleLevel = level;
    }

    public void setFaceSlimLevel(int level) {
        faceSlimLevel = level;
    }

    public void setFaceVLevel(int level) {
        faceVLevel = level;
    }

    public void setFaceShortLevel(int level) {
        faceShortLevel = level;
    }

    public void setChinLevel(int level) {
        chinLevel = level;
    }

    public void setNoseSlimLevel(int level) {
        noseSlimLevel = level;
    }

    public void setMotionTmpl(String path) {
        motionTmpl = path;
    }

    public boolean setGreenScreenFile(String path) {
        greenScreenFile = path;
        return true;
    }

    public boolean setMicVolume(float volume) {
        micVolume = volume;
        return true;
    }

    public void setReverb(int type) {
        reverb = type;
    }

    public void setVoiceChangerType(int type) {
        voiceChangerType = type;
    }

    public void setBGMNofify(OnBGMNotify notify) {
        bgmNotify = notify;
    }

    /** Starts background music; the notify gets onBGMStart on the main thread. */
    public boolean playBGM(String path) {
        if (TextUtils.isEmpty(path)) return false;
        bgmPath = path;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnBGMNotify n = bgmNotify;
                if (n != null) n.onBGMStart();
            }
        });
        return true;
    }

    public boolean stopBGM() {
        bgmPath = null;
        return true;
    }

    public boolean pauseBGM() {
        return bgmPath != null;
    }

    public boolean resumeBGM() {
        return bgmPath != null;
    }

    public boolean setBGMVolume(float volume) {
        bgmVolume = volume;
        return true;
    }

    /** Length of a music file in ms; there is no decoder here, so 0. */
    public int getMusicDuration(String path) {
        return 0;
    }

    public int getEyeScaleLevel() {
        return eyeScaleLevel;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    /** Test hook: the bytes passed to sendMessage while pushing, oldest first. */
    public List<byte[]> getSentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<>(sentMessages);
        }
    }

    /** Test hook: reports event to the push listener on the main thread. */
    public void simulateEvent(final int event, final Bundle param) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ITXLivePushListener l = listener;
                if (l != null) l.onPushEvent(event, param == null ? new Bundle() : param);
            }
        });
    }
}
