/*
 * Runs a verification-code countdown button. startCountdown saves the current text, disables the
 * button and shows the seconds left. A self-reposting Runnable then lowers the count once a second
 * until stopCountdown restores the saved text and re-enables the button. The counting flag is
 * shared by the tick, the two public calls and the attach callback, so a tick that fires after a
 * stop does nothing.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 获取验证码倒计时按钮：startCountdown 后按秒显示 "NS后重试" 且不可点击，
 * 结束后恢复原文字并可再次点击。
 */
public class CountdownBotton extends TextView {

    private static final String DEFAULT_TEXT = "获取验证码";

    private int secondsLeft;
    private boolean counting;
    private CharSequence normalText;
    private OnCountdownListener countdownListener;

    /**
     * Each run lowers the count by one and reposts itself. For example, startCountdown(3) shows 3,
     * then 2 after one second, then 1, and at the third second the count hits 0, which stops the
     * countdown. onFinish is called after stopCountdown, so the listener sees the button already
     * re-enabled with its old text.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!counting) return;
            secondsLeft--;
            if (secondsLeft <= 0) {
                stopCountdown();
                if (countdownListener != null) countdownListener.onFinish();
            } else {
                setText(secondsLeft + "S后重试");
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownBotton(Context context) {
        this(context, null);
    }

    public CountdownBotton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountdownBotton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Falls back to the default label only when XML supplied no text.
        if (TextUtils.isEmpty(getText())) setText(DEFAULT_TEXT);
        setClickable(true);
    }

    /**
     * 开始倒计时
     * @param seconds 秒数
     */
    public void startCountdown(int seconds) {
        if (seconds <= 0) return;
        // Removing a pending tick first keeps a restart from running two chains at once, which
        // would count down twice per second.
        removeCallbacks(tick);
        // The text is saved only on the first start, so a restart during a countdown does not save
        // the "NS后重试" label as the normal text.
        if (!counting) normalText = getText();
        counting = true;
        secondsLeft = seconds;
        setEnabled(false);
        setText(secondsLeft + "S后重试");
        postDelayed(tick, 1000);
    }

    /**
     * 结束倒计时，恢复原文字
     */
    public void stopCountdown() {
        // When no countdown is running, this only clears the count and enables the button, and the
        // text is left as it is.
        removeCallbacks(tick);
        if (counting) {
            counting = false;
            setText(TextUtils.isEmpty(normalText) ? DEFAULT_TEXT : normalText);
        }
        secondsLeft = 0;
        setEnabled(true);
    }

    public boolean isCounting() {
        return counting;
    }

    public void setOnCountdownListener(OnCountdownListener listener) {
        this.countdownListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ticks were dropped on detach. Reattaching resumes from the current count, but a full
        // second passes before the next tick.
        if (counting) {
            removeCallbacks(tick);
            postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    /**
     * 倒计时结束回调
     */
    public interface OnCountdownListener {
        void onFinish();
    }
}
