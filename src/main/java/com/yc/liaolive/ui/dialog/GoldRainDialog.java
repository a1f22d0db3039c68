/*
 * Shows a full-screen, non-cancelable reward dialog whose button starts a diamond-rain animation
 * and then closes it. The click records where the content frame sits in the window, then start()
 * runs a Timer that posts work to a Handler every 10 ms. Each posted run adds one GoldWireLayout
 * flying from a random spot near the top of that frame to a fixed point near the bottom centre of
 * the screen. After 100 flakes, finishAnimation() stops the timer, resets the shared state and
 * dismisses 1100 ms later.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.DialogRedAniBinding;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.view.widget.GoldWireLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 下钻石雨动画
 */

public class GoldRainDialog extends BaseDialog<DialogRedAniBinding> {

    /**
     * Guards start(), so repeated taps never create a second timer while one is running.
     */
    private boolean running;
    private Timer timer;
    private TimerTask timerTask;
    private int[] location;
    private int count;
    private final Handler mHandler;

    public static GoldRainDialog create(Activity context, int diamondCount) {
        return new GoldRainDialog(context, String.format("成功获得%d个钻石",diamondCount));
    }

    public GoldRainDialog(@NonNull Activity context,String text) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_red_ani);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 is MATCH_PARENT, so the transparent window covers the whole screen for the falling
        // flakes. The back key and outside taps are disabled, so only the animation closes the
        // dialog.
        getWindow().setLayout(-1, -1);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Bound to the looper of the constructing thread; the timer thread posts through it, so
        // views are changed on that thread.
        mHandler = new Handler();
        binding.digTvContent.setText(text);
    }

    @Override
    public void initViews() {
        binding.digBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken at click time, once the dialog is laid out; every tick reads this array
                // for the start point.
                location = new int[2];
                binding.frameContentView.getLocationInWindow(location);
                start();
            }
        });
    }

    private void start() {
        if (!running) {
            running = true;
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mHandler!=null){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    GoldWireLayout view = new GoldWireLayout(getContext());
                                    int randomMax = NumberFormatUtils.getRandomNum(23, 430);
                                    // Start x is the frame's left plus a random offset between 23
                                    // and 430 px, and start y is 120 px below the frame's top. For
                                    // example, a frame at (60, 300) and a draw of 200 gives (260,
                                    // 420).
                                    view.setStartPosition(new Point(location[0] + randomMax, location[1] + 120));
                                    binding.glodContent.addView(view);
                                    // The end point is the screen's horizontal centre minus 5 dp,
                                    // 60 dp above the bottom. On a 1080x1920 screen at 3x density
                                    // that is (525, 1740).
                                    int[] endLocation=new int[]{ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dpToPx(5f), ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(60f)};
                                    view.setEndPosition(new Point(endLocation[0], endLocation[1]));
                                    view.startAnimation(randomMax);
                                    // The counter grows only when the flake was added without an
                                    // exception, so 100 successful flakes end the rain, about one
                                    // second of ticks at the fastest.
                                    count++;
                                    if (count >= 100) {
                                        finishAnimation();
                                    }
                                }catch (RuntimeException e){}
                            }
                        });
                    }
                }
            };
            timer = new Timer();
            // Zero delay and a 10 ms period. Timer runs its task on its own thread, which is why
            // all view work goes through mHandler.
            timer.schedule(timerTask, 0, 10);
        }
    }

    private void finishAnimation() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timerTask = null;
        running = false;
        count = 0;
        // Gives the last flakes 1100 ms to play before the dialog closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1100);
    }
}
