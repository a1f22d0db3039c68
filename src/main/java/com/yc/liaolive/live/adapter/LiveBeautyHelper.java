/*
 * Owns one beauty panel fragment and registers itself as its change listener. Each change copies
 * the panel settings into mParams, then pushes only the affected group to the LiveRoom according
 * to keyCode. show, dismiss and isAdded just forward to the fragment.
 */
package com.yc.liaolive.live.adapter;

import android.app.FragmentManager;

import com.yc.liaolive.live.room.LiveRoom;
import com.yc.liaolive.live.ui.fragment.LiveBeautyFragment;

/**
 * 旧版直播间的美颜面板: 面板的改动立即设置到 LiveRoom 的推流器，getParams 给出当前的美颜参数
 */
public class LiveBeautyHelper implements LiveBeautyFragment.BeautyChangeListener {

    private final LiveRoom mLiveRoom;
    private final LiveBeautyFragment mBeautyFragment = new LiveBeautyFragment();
    private final LiveBeautyFragment.BeautySettings mSettings = new LiveBeautyFragment.BeautySettings();
    private final LiveBeautyFragment.BeautyParams mParams = new LiveBeautyFragment.BeautyParams();

    public LiveBeautyHelper(LiveRoom liveRoom) {
        this.mLiveRoom = liveRoom;
        // Hands the panel the shared settings object it edits and reports back through
        // onBeautyChanged.
        mBeautyFragment.setBeautyCallbacks(mSettings, this);
    }

    public LiveBeautyFragment.BeautyParams getParams() {
        return mParams;
    }

    public void show(FragmentManager fm, String tag) {
        mBeautyFragment.show(fm, tag);
    }

    public void dismiss() {
        mBeautyFragment.dismiss();
    }

    public boolean isAdded() {
        return mBeautyFragment.isAdded();
    }

    @Override
    public void onBeautyChanged(LiveBeautyFragment.BeautySettings settings, int keyCode) {
        mParams.mBeautyStyle = settings.mopacityLevel;
        mParams.mBeautyProgress = settings.mNatureLevel;
        mParams.mWhiteProgress = settings.mWhiteLevel;
        mParams.mRuddyProgress = settings.mRuddyLevel;
        mParams.mFaceLiftProgress = settings.mFaceSlimLevel;
        mParams.mBigEyeProgress = settings.mBigEyeLevel;
        // Params are copied before this check, so getParams follows the panel even with no room.
        if (mLiveRoom == null) return;
        // Codes 1 and 2 both reapply the four filter values together; 3 and 4 each set a single
        // level; any other code only updates mParams.
        switch (keyCode) {
            case 1:
            case 2:
                mLiveRoom.setBeautyFilter(mParams.mBeautyStyle, mParams.mBeautyProgress, mParams.mWhiteProgress, mParams.mRuddyProgress);
                break;
            case 3:
                mLiveRoom.setFaceSlimLevel(mParams.mFaceLiftProgress);
                break;
            case 4:
                mLiveRoom.setEyeScaleLevel(mParams.mBigEyeProgress);
                break;
        }
    }
}
