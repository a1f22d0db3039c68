/*
 * Turns a horizontal swipe into a slide of the control layer given to setAnimationView: a right
 * swipe moves it one width off screen and a left swipe returns it to zero. Nothing moves until a
 * view is set.
 */
package com.yc.liaolive.live.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 直播间左右滑动清屏: 向右滑把控制层移出屏幕，向左滑移回
 */
public class SwipeAnimationController {

    private static final long DURATION = 300;
    private final int mTouchSlop;
    private RelativeLayout mAnimationView;
    private float mDownX;
    private float mDownY;

    public SwipeAnimationController(Context context) {
        // The threshold is four system touch slops, so short drags are ignored; with an 8 px slop,
        // a swipe must exceed 32 px.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setAnimationView(RelativeLayout view) {
        this.mAnimationView = view;
    }

    /**
     * @return true，收下这次触摸的全部事件
     */
    public boolean processEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // Only the DOWN-to-UP displacement is judged, and it must be mostly horizontal.
                if (mAnimationView != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mAnimationView.animate().translationX(dx > 0 ? mAnimationView.getWidth() : 0).setDuration(DURATION).start();
                }
                break;
        }
        return true;
    }
}
