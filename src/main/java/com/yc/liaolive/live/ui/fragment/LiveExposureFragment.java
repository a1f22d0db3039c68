/*
 * Bottom panel with a single slider for exposure compensation. newInstance stores the starting
 * percent in the arguments. onCreateView maps that percent to slider progress by adding RANGE, and
 * maps each change back by subtracting RANGE before updating the label and calling the listener.
 * Changes made while no listener is set only update the label.
 */
package com.yc.liaolive.live.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 曝光补偿：滑块在 -100 到 100 之间，每次变化都交给 ExposureListener
 */
public class LiveExposureFragment extends DialogFragment {

    /**
     * The offset between the signed percent and the slider's 0 to 200 progress scale.
     */
    private static final int RANGE = 100;
    private ExposureListener exposureListener;

    /**
     * The percent is kept in the arguments so it survives recreation of the fragment. The listener
     * field does not survive and has to be set again.
     */
    public static LiveExposureFragment newInstance(int percent) {
        LiveExposureFragment fragment = new LiveExposureFragment();
        Bundle args = new Bundle();
        args.putInt("percent", percent);
        fragment.setArguments(args);
        return fragment;
    }

    public LiveExposureFragment setExposureListener(ExposureListener listener) {
        this.exposureListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        final TextView title = new TextView(getContext());
        layout.addView(title);
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(RANGE * 2);
        // Without arguments the percent is 0, which puts the slider in the middle at progress 100.
        int percent = getArguments() == null ? 0 : getArguments().getInt("percent", 0);
        // For example, -30 becomes progress 70. SeekBar clamps the value to its 0 to 200 range, so
        // a percent beyond ±100 starts at the nearest end.
        seekBar.setProgress(percent + RANGE);
        title.setText(String.format(Locale.CHINA, "曝光补偿：%d", percent));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 150 reports +50 and progress 0 reports -100.
                title.setText(String.format(Locale.CHINA, "曝光补偿：%d", progress - RANGE));
                // The starting progress was set before this listener was attached, so only later
                // changes reach ExposureListener.
                if (exposureListener != null) exposureListener.onExposureChanged(progress - RANGE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(seekBar);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // As in the beauty panel, the bottom gravity and full width are applied after
        // super.onStart, and only when a dialog window exists.
        if (getDialog() == null || getDialog().getWindow() == null) return;
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    public interface ExposureListener {
        void onExposureChanged(int percent);
    }
}
