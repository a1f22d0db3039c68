/*
 * Bottom panel that builds four sliders in code, one for each TITLES entry, each running from 0 to
 * 9 and starting at the current BeautySettings level. Each change calls onLevelChanged with a key
 * from 1 to 4. That method writes the level into both the preview field and the matching m field,
 * then passes the whole settings object and the key to the listener. Call setBeautyCallbacks
 * before the view is created, or the sliders start from a default BeautySettings and changes are
 * reported to no one.
 */
package com.yc.liaolive.live.ui.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 美颜面板：美颜、美白、瘦脸、大眼四个等级(0-9)，改动写进 BeautySettings 并以编号交给 BeautyChangeListener
 * (1 美颜 2 美白 3 瘦脸 4 大眼)
 */
public class LiveBeautyFragment extends DialogFragment {

    private static final String[] TITLES = {"美颜", "美白", "瘦脸", "大眼"};
    /**
     * A default instance lets the panel open without setBeautyCallbacks. setBeautyCallbacks swaps
     * in the caller's object, and that object is then changed in place.
     */
    private BeautySettings beautySettings = new BeautySettings();
    private BeautyChangeListener beautyChangeListener;

    public void setBeautyCallbacks(BeautySettings settings, BeautyChangeListener listener) {
        this.beautySettings = settings;
        this.beautyChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Converts 16dp of padding to pixels; for example, a density of 3 gives 48 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // A snapshot taken in TITLES order. Index i here must line up with key i+1 in
        // onLevelChanged.
        int[] levels = {beautySettings.beautyLevel, beautySettings.whiteningLevel, beautySettings.faceSlimLevel, beautySettings.eyeScaleLevel};
        for (int i = 0; i < TITLES.length; i++) {
            TextView title = new TextView(getActivity());
            title.setText(TITLES[i]);
            layout.addView(title);
            SeekBar seekBar = new SeekBar(getActivity());
            seekBar.setMax(9);
            // The starting level is set before the change listener is attached, so opening the
            // panel reports nothing.
            seekBar.setProgress(levels[i]);
            // Copied into a final local so each anonymous listener keeps its own key: the first
            // slider reports 1 and the last reports 4.
            final int keyCode = i + 1;
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is not checked, so programmatic progress changes are reported the
                    // same way as drags.
                    onLevelChanged(keyCode, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(seekBar);
        }
        return layout;
    }

    private void onLevelChanged(int keyCode, int level) {
        switch (keyCode) {
            case 1:
                // The chained assignment keeps the two groups equal. Dragging the first slider to
                // 7, for example, sets both beautyLevel and mNatureLevel to 7.
                beautySettings.beautyLevel = beautySettings.mNatureLevel = level;
                break;
            case 2:
                beautySettings.whiteningLevel = beautySettings.mWhiteLevel = level;
                break;
            case 3:
                beautySettings.faceSlimLevel = beautySettings.mFaceSlimLevel = level;
                break;
            case 4:
                beautySettings.eyeScaleLevel = beautySettings.mBigEyeLevel = level;
                break;
        }
        // Called after every change with the same shared object, so the listener sees all four
        // current levels at once.
        if (beautyChangeListener != null) beautyChangeListener.onBeautyChanged(beautySettings, keyCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only after super.onStart, so the bottom gravity and full width are
        // applied here. The method returns early when there is no dialog or window.
        if (getDialog() == null || getDialog().getWindow() == null) return;
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    public interface BeautyChangeListener {
        void onBeautyChanged(BeautySettings beautyParams, int keyCode);
    }

    /**
     * 美颜设置。m 开头的是面板的值(mopacityLevel 为美颜风格)，其余是预览时一次设置的值，两组保持一致
     */
    public static class BeautySettings {
        public int mopacityLevel = 0;
        /**
         * These panel defaults match the preview group's defaults further down: 5, 3, 2, 0 and 0.
         */
        public int mNatureLevel = 5;
        public int mWhiteLevel = 3;
        public int mRuddyLevel = 2;
        public int mFaceSlimLevel = 0;
        public int mBigEyeLevel = 0;
        public int mFilterIndex = 0;
        public String mMotionTmpl;
        public int mGreenIndex = 0;
        public int beautyStyle = 0;
        public int beautyLevel = 5;
        public int whiteningLevel = 3;
        public int ruddyLevel = 2;
        public int faceSlimLevel = 0;
        public int eyeScaleLevel = 0;
    }

    /**
     * 旧版直播间(LiveBeautyHelper)使用的美颜参数
     */
    public static class BeautyParams {
        /**
         * Uses the same defaults as the matching BeautySettings levels.
         */
        public int mBeautyStyle = 0;
        public int mBeautyProgress = 5;
        public int mWhiteProgress = 3;
        public int mRuddyProgress = 2;
        public int mFaceLiftProgress = 0;
        public int mBigEyeProgress = 0;
    }
}
