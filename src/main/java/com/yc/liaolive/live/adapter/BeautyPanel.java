/*
 * Connects a beauty-settings dialog fragment to a live pusher. The constructor creates the
 * fragment and registers one settings object with it, together with this panel as the change
 * callback. The fragment reports each change with a key code, and onBeautyChanged forwards only
 * the matching setting to the pusher. Showing, dismissing and the added check are passed straight
 * to the fragment.
 */
package com.yc.liaolive.live.adapter;

import android.app.FragmentManager;

import com.yc.liaolive.live.room.LivePusher;
import com.yc.liaolive.live.ui.fragment.LiveBeautyFragment;
import com.yc.liaolive.live.util.AvatarLoader;

/**
 * 美颜面板适配器
 */
public class BeautyPanel implements LiveBeautyFragment.BeautyChangeListener {

    private LiveBeautyFragment beautyFragment;
    /**
     * The same instance is given to the fragment and returned by getBeautyState.
     */
    private LiveBeautyFragment.BeautySettings beautyState = new LiveBeautyFragment.BeautySettings();
    /**
     * This may be null, and each case in onBeautyChanged checks it before calling.
     */
    private LivePusher livePusher;

    public BeautyPanel(LivePusher mlivePusher) {
        livePusher=mlivePusher;
        beautyFragment = new LiveBeautyFragment();
        beautyFragment.setBeautyCallbacks(beautyState, this);
    }

    public void show(FragmentManager fm, String tag) {
        beautyFragment.show(fm, tag);
    }

    public void dismiss() {
        beautyFragment.dismiss();
    }

    public boolean isAdded() {
        return beautyFragment.isAdded();
    }

    public LiveBeautyFragment.BeautySettings getBeautyState(){
        return beautyState;
    }

    @Override
    public void onBeautyChanged(LiveBeautyFragment.BeautySettings beautyParams, int keyCode) {
        // Codes 1 and 2 both reapply all four smoothing, whitening and ruddy values together, and
        // any other code is ignored. Code 5 reads the fragment's resources, so it relies on the
        // fragment being attached.
        switch (keyCode) {
            //美颜、美白
            case 1:
            case 2:
                if (livePusher!=null){
                    livePusher.setBeautyFilter(beautyParams.mopacityLevel, beautyParams.mNatureLevel, beautyParams.mWhiteLevel, beautyParams.mRuddyLevel);
                }
                break;
            //瘦脸
            case 3:
                if (livePusher!=null){
                    livePusher.setFaceSlimLevel(beautyParams.mFaceSlimLevel);
                }
                break;
            //大眼
            case 4:
                if (livePusher!=null){
                    livePusher.setEyeScaleLevel(beautyParams.mBigEyeLevel);
                }
                break;
            //滤镜
            case 5:
                if (livePusher!=null){
                    livePusher.setFilter(AvatarLoader.loadFilter(beautyFragment.getResources(),beautyParams.mFilterIndex));
                }
                break;
            //动效
            case 6:
                if (livePusher!=null){
                    livePusher.setMotionTmpl(beautyParams.mMotionTmpl);
                }
                break;
            //绿幕
            case 7:
                if (livePusher!=null){
                    livePusher.setGreenScreenFile(AvatarLoader.getGreenFileName(beautyParams.mGreenIndex));
                }
                break;
        }
    }
}
