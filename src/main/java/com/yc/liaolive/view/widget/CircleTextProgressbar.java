/*
 * TextView that draws a shrinking countdown ring around its text. restart records startTime and
 * posts the ticker runnable. Every FRAME_DELAY ms the ticker recomputes the remaining percentage
 * from elapsed uptime, redraws, and reports the progress and whole seconds left to the listener.
 * The running flag alone keeps the ticker reposting: stop clears it, and the ticker clears it when
 * time runs out, just before a last callback with 0 seconds. Detaching only removes pending ticks
 * and attaching reposts while running, and because elapsed time is measured from startTime, time
 * spent detached still counts.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 倒计时圆环：在 TextView 外围画一个随时间缩短的进度环。setTimeMillis 设定总时长，
 * start/restart 开始计时，每一帧通过 OnProgressListener 回调剩余进度和剩余秒数，到 0 时结束。
 */
public class CircleTextProgressbar extends TextView {

    private static final long FRAME_DELAY = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int progressLineWidth = 6;
    private int progressColor = Color.parseColor("#FF7575");
    private int outLineColor = 0x33000000;
    private long timeMillis = 3000;
    private long startTime;
    private boolean running;
    /** 剩余进度 0..100 */
    private int progress = 100;
    private int listenerWhat;
    private OnProgressListener progressListener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Removes any other pending copy so at most one tick is queued, even when restart and
            // onAttachedToWindow both post.
            removeCallbacks(this);
            if (!running) return;
            long elapsed = SystemClock.uptimeMillis() - startTime;
            long left = Math.max(0, timeMillis - elapsed);
            // timeMillis is read on every tick. With 3000ms total and 1200ms elapsed, left is 1800
            // and progress is 100 * 1800 / 3000 = 60; a zero total jumps straight to 0.
            progress = timeMillis <= 0 ? 0 : (int) (100 * left / timeMillis);
            invalidate();
            // Cleared before the callback, so the final call reports leftTime 0 and isRunning
            // already returns false inside it.
            if (left <= 0) running = false;
            if (progressListener != null) {
                // Rounds seconds up: 1800ms left reports 2, 1ms reports 1, and only 0ms reports 0.
                progressListener.onProgress(progress, (int) ((left + 999) / 1000));
            }
            // Reposts only while running, which ends the loop after the final callback or after
            // stop.
            if (running) postDelayed(this, FRAME_DELAY);
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setGravity(Gravity.CENTER);
    }

    /**
     * 设置倒计时总时长（毫秒），在下一次 start/restart 时生效
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = Math.max(0, timeMillis);
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * 进度环宽度（px）
     */
    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    /**
     * 底环颜色
     */
    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    /**
     * @param what     调用方自定的标识，可由 getProgressWhat 取回
     * @param listener 进度回调
     */
    public void setProgressListener(int what, OnProgressListener listener) {
        this.listenerWhat = what;
        this.progressListener = listener;
    }

    public int getProgressWhat() {
        return listenerWhat;
    }

    /**
     * 开始计时（已在计时则忽略）
     */
    public void start() {
        // Does not reset an ongoing countdown; restart does that.
        if (running) return;
        restart();
    }

    /**
     * 从满进度重新开始计时
     */
    public void restart() {
        // Drops a pending tick so the old timing cannot fire between the reset and the new post.
        removeCallbacks(ticker);
        progress = 100;
        startTime = SystemClock.uptimeMillis();
        running = true;
        invalidate();
        // The first tick runs through the message queue, so the first callback arrives after
        // restart returns.
        post(ticker);
    }

    /**
     * 停止计时，进度停在当前位置，不回调结束
     */
    public void stop() {
        running = false;
        removeCallbacks(ticker);
    }

    public boolean isRunning() {
        return running;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the ticks removed on detach; the countdown still measures from the original
        // startTime.
        if (running) post(ticker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by half the stroke; if the view is too small for the stroke, only
        // the text is drawn.
        float radius = size / 2f - progressLineWidth / 2f;
        if (radius > 0) {
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setStrokeWidth(progressLineWidth);
            paint.setColor(outLineColor);
            // Background ring first, then the remaining arc clockwise from the top: progress 60
            // sweeps 216 degrees.
            canvas.drawArc(arcRect, 0, 360, false, paint);
            paint.setColor(progressColor);
            canvas.drawArc(arcRect, -90, 360f * progress / 100f, false, paint);
        }
        // The text is drawn after the ring so it stays on top.
        super.onDraw(canvas);
    }

    /**
     * 进度回调
     */
    public interface OnProgressListener {
        /**
         * @param progress 剩余进度 100..0
         * @param leftTime 剩余秒数，为 0 时计时结束
         */
        void onProgress(int progress, int leftTime);
    }
}
