/*
 * Stand-in for Tencent iLiveSDK (not served by a registry): the entry point to the audio and
 * video controls. There is no device here; the controls only keep the last value set.
 */
package com.tencent.ilivesdk;

public class ILiveSDK {

    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private final AvVideoCtrl videoCtrl = new AvVideoCtrl();
    private final AvAudioCtrl audioCtrl = new AvAudioCtrl();

    private ILiveSDK() {
    }

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public AvVideoCtrl getAvVideoCtrl() {
        return videoCtrl;
    }

    public AvAudioCtrl getAvAudioCtrl() {
        return audioCtrl;
    }

    /** Video control: beauty level for the local camera. */
    public static class AvVideoCtrl {
        private float beautyParam;

        public int inputBeautyParam(float value) {
            beautyParam = value;
            return 0;
        }

        public float getBeautyParam() {
            return beautyParam;
        }
    }

    /** Audio control: output route, 0 earpiece and 1 speaker as the callers use it. */
    public static class AvAudioCtrl {
        private int audioOutputMode = 1;

        public boolean setAudioOutputMode(int mode) {
            audioOutputMode = mode;
            return true;
        }

        public int getAudioOutputMode() {
            return audioOutputMode;
        }
    }
}
