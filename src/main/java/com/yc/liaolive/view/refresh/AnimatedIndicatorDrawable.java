/*
 * Base Drawable for animated loading indicators: a subclass supplies a list of ValueAnimators and
 * a draw routine that receives the shared Paint. The animators are built lazily on the first
 * start(). Each animator's update listener is registered by the subclass through
 * setAnimatorUpdateListener, attached on every start and stripped on stop, so the map must keep
 * the listeners across cycles. Listeners typically write per-frame values into subclass fields and
 * call postInvalidate, which redraws through draw(Canvas) into the abstract draw(Canvas, Paint)
 * using the bounds captured in onBoundsChange.
 */
package com.yc.liaolive.view.refresh;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 *
 * AnimatedIndicatorDrawable 动画指示器抽象控制类
 */
public abstract class AnimatedIndicatorDrawable extends Drawable implements Animatable {

    /**
     * 所有动画集合
     */
    private ArrayList<ValueAnimator> mAnimators;

    /**
     * 动画更新事件回调接口
     * */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listenerMap = new HashMap<>();

    /**
     * 默认空边界
     * */
    private static final Rect emptyRect = new Rect();

    /**
     * 指示器边界
     */
    protected Rect bounds = emptyRect;

    /**
     * 画笔对象
     * */
    private Paint mPaint;

    /**
     * Set once ensureAnimators has called createAnimators, so a null result is not retried on
     * later starts.
     */
    private boolean animatorsCreated;

    private int alpha = 0xFF;

    /**
     * The paint defaults to solid, antialiased white; setColor changes this same Paint, which is
     * handed to every draw call.
     */
    public AnimatedIndicatorDrawable() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }


    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * Subclasses render here with the shared paint; it runs from draw(Canvas) on each redraw.
     */
    public abstract void draw(Canvas canvas, Paint mPaint);

    /**
     * This class calls it at most once, on the first start(); subclasses register their update
     * listeners via setAnimatorUpdateListener before returning the list.
     */
    public abstract ArrayList<ValueAnimator> createAnimators();

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, mPaint);
    }

    @Override
    public void start() {
        ensureAnimators();

        // A null list from the subclass means there is nothing to start.
        if (mAnimators == null) {
            return;
        }

        // isStarted looks only at the first animator, so if that one is already started nothing is
        // restarted and no listeners are re-attached.
        if (!isStarted()) {
            startAnimators();
            invalidateSelf();
        }
    }

    /**
     * Listeners are re-added from listenerMap on each start because stopAnimators removes all of
     * them; an animator with no map entry still runs but updates nothing.
     */
    private void startAnimators() {
        for (int i=0; i<mAnimators.size(); i++) {
            ValueAnimator animator = mAnimators.get(i);
            // 每个动画添加更新事件
            ValueAnimator.AnimatorUpdateListener listener = listenerMap.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
    }

    private void stopAnimators() {
        if (mAnimators != null) {
            for (ValueAnimator animator : mAnimators) {
                if (animator != null && animator.isStarted()) {
                    // Listeners go before end() so the final value that end() applies does not
                    // reach the subclass fields or trigger another redraw.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    private void ensureAnimators() {
        if (!animatorsCreated) {
            mAnimators = createAnimators();
            animatorsCreated = true;
        }
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    /**
     * Only reached after start() has checked for null; an empty list counts as not started, and
     * the loop returns on its first element.
     */
    private boolean isStarted() {
        //noinspection LoopStatementThatDoesntLoop
        for (ValueAnimator animator : mAnimators) {
            return animator.isStarted();
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        if (mAnimators == null) {
            return false;
        }
        //noinspection LoopStatementThatDoesntLoop
        for (ValueAnimator animator : mAnimators) {
            return animator.isRunning();
        }
        return false;
    }

    /**
     * Keyed by animator identity; a second call for the same animator replaces the earlier
     * listener.
     */
    public void setAnimatorUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        listenerMap.put(animator, listener);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    public void updateBounds(Rect bounds) {
        setIndicatorBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void setIndicatorBounds(int left, int top, int right, int bottom) {
        // A new Rect is assigned instead of mutating the field, so the shared static empty default
        // is never changed.
        this.bounds = new Rect(left, top, right, bottom);
    }

    /**
     * Post an invalidate of this drawable.
     * */
    public void postInvalidate() {
        invalidateSelf();
    }

    /**
     * Both sizes are 0 until bounds are first set.
     */
    public int getWidth(){
        return bounds.width();
    }

    public int getHeight(){
        return bounds.height();
    }
}
