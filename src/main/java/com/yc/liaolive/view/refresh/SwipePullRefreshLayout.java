/*
 * A pull-to-refresh container that keeps a header view at child index 0 and treats the last other
 * child as the content target, which it slides down with offsetTopAndBottom as the user drags.
 * onInterceptTouchEvent claims a vertical drag when the content is at its top or a refresh is
 * running, and onTouchEvent turns the drag distance into a damped offset. On release, a drag past
 * triggerOffset starts a refresh and a shorter one animates back to zero. Two Animation objects
 * started on the header move the target toward finalOffset or back to the top, and their listeners
 * fire header callbacks and the refresh listener. currentOffset mirrors the target's top after
 * every move and at animation end, and is the base for all drag and animation math.
 */
package com.yc.liaolive.view.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;

import com.yc.liaolive.view.refresh.callback.RefreshCallback;
import com.yc.liaolive.view.refresh.header.XinQuRefreshHeaderView;

public class SwipePullRefreshLayout extends ViewGroup  {
    /**
     * Duration in milliseconds of the slide back to the top, defaulting to the platform medium
     * animation time; animateBackToStart reads it each time it runs, so a change applies to the
     * next animation.
     */
    public int startDuration;
    /**
     * Duration of the slide to finalOffset, initialised equal to startDuration and read each time
     * animateToRefresh runs.
     */
    public int correctDuration;

    private PullChangeListener pullChangeListener;
    /**
     * Fraction of triggerOffset reached by the damped drag, clamped to 0..1; it is reset to 0 on
     * ACTION_DOWN, and a value of 0 marks the first move of a drag, which enters PULL.
     */
    private float pullProgress;
    private RefreshListener refreshListener;

    /**
     * Target top captured when an animation starts; both animations interpolate from this value.
     */
    private int mFrom;

    /**
     * Chooses how setRefreshing(false) ends: 0 animates back at once, a positive code goes to the
     * header and waits 1400 ms, and -1 calls onShow and waits; any other value animates back at
     * once.
     */
    private int completeCode; //刷新结束

    private State state = State.RESET;

    private View mHeaderView = null;
    /**
     * Target's current top in pixels, refreshed by offsetTarget and at the end of each animation.
     */
    private int currentOffset;

    private enum State {
        RESET,
        PULL,
        LOADING,
        COMPLETE
    }

    public SwipePullRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        final Resources resources = getResources();
        startDuration = resources.getInteger(android.R.integer.config_mediumAnimTime);
        correctDuration = startDuration;

        // The header rests at the same distance that triggers a refresh, so a refresh settles
        // exactly at the trigger line.
        triggerOffset = dpToPx(80);
        finalOffset= triggerOffset ;

        // The default header is inserted at index 0, so ensureTarget never picks it as the
        // content.
        mHeaderView = new XinQuRefreshHeaderView(context);
        addView(mHeaderView,0);

        setWillNotDraw(false);
        ViewCompat.setChildrenDrawingOrderEnabled(this,true);
    }

    /**
     * Replaces the header; a null header or the current one only invalidates. The new header
     * starts GONE at index 0, and an already cached mTarget is kept.
     */
    public void setRefreshHeaderView(final View header) {
        if (header != null && header != mHeaderView) {
            if (mHeaderView != null)
                removeView(mHeaderView);
            header.setVisibility(GONE);
            mHeaderView = header;
            addView(mHeaderView,0);
        }
        invalidate();
    }

    public int getFinalOffset() {
        return finalOffset;
    }

    private static final int INVALID_POINTER = -1;
    private boolean mIsBeingDragged;
    private int mActivePointerId;
    private boolean mRefreshing;
    private int mTouchSlop;
    /**
     * 刷新时头部停留的距离
     */
    private int finalOffset;
    private boolean mNotify;

    /**
     * offsetTopAndBottom shifts relative to the current top, so the absolute target top is
     * computed first and the difference is applied. Example: mFrom 300, finalOffset 240,
     * interpolatedTime 0.5 gives targetTop 270.
     */
    private final Animation mAnimateToCorrectPosition = new Animation() {
        @Override
        public void applyTransformation(final float interpolatedTime, final Transformation t) {
            final int targetTop = mFrom + (int) ((finalOffset- mFrom) * interpolatedTime);
            final int offset = targetTop - mTarget.getTop();
            offsetTarget(offset,false);
        }
    };

    /**
     * Runs on the header view but moves mTarget, through moveToStart.
     */
    private final Animation mAnimateToStartPosition = new Animation() {
        @Override
        public void applyTransformation(final float interpolatedTime, final Transformation t) {
            moveToStart(interpolatedTime);
        }
    };

    /**
     * clearAnimation cancels any running slide first, so two animations never fight over the
     * target's position.
     */
    private void animateBackToStart() {
        mFrom = currentOffset;
        mAnimateToStartPosition.reset();
        mAnimateToStartPosition.setDuration(startDuration);
        mAnimateToStartPosition.setInterpolator(interpolator);
        mAnimateToStartPosition.setAnimationListener(resetListener);
        mHeaderView.clearAnimation();
        mHeaderView.startAnimation(mAnimateToStartPosition);
    }

    private void animateToRefresh() {
        mFrom = currentOffset;
        mAnimateToCorrectPosition.reset();
        mAnimateToCorrectPosition.setDuration(correctDuration);
        mAnimateToCorrectPosition.setInterpolator(interpolator);
        mAnimateToCorrectPosition.setAnimationListener(mRefreshListener);
        mHeaderView.clearAnimation();
        mHeaderView.startAnimation(mAnimateToCorrectPosition);
    }

    /**
     * Scales mFrom down to 0; for example, mFrom 240 at interpolatedTime 0.25 gives targetTop 180,
     * and the target is shifted by the difference from its current top.
     */
    private void moveToStart(final float interpolatedTime) {
        final int targetTop = mFrom - (int) (mFrom * interpolatedTime);
        final int offset = targetTop - mTarget.getTop() ;
        offsetTarget(offset,false);
    }

    /**
     * Runs when the slide to finalOffset ends. If refreshing is still on, the header is told the
     * refresh started and the listener is called only when mNotify is set; if refreshing was
     * turned off during the slide, the header is hidden and the target animates back.
     */
    private final Animation.AnimationListener mRefreshListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(final Animation animation) {
            mHeaderView.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationRepeat(final Animation animation) {
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            if (mRefreshing) {
                if (mHeaderView instanceof RefreshCallback) ((RefreshCallback) mHeaderView).onRefreshStart();
                if (mNotify) if (refreshListener != null) refreshListener.onRefresh();
            } else {
                if (mHeaderView instanceof RefreshCallback)  ((RefreshCallback) mHeaderView).onHide();
                mHeaderView.setVisibility(GONE);
                animateBackToStart();
            }
            // Resyncs the offset with where the animation actually left the target.
            currentOffset = mTarget.getTop();
        }
    };

    /**
     * Programmatic changes pass notify false, so refreshListener is not called for them; only a
     * release past the trigger notifies.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mRefreshing != refreshing) {
            setRefreshing(refreshing, false /* notify */);
        }
    }

    /**
     * ensureTarget runs before either animation, because both dereference mTarget.
     */
    private void setRefreshing(final boolean refreshing, final boolean notify) {
        if (mRefreshing != refreshing) {
            mNotify = notify;
            ensureTarget();
            mRefreshing = refreshing;
            if (mRefreshing) {
                animateToRefresh();
                setState(State.LOADING);
            } else {
                if (completeCode == 0) {
                    animateBackToStart();
                    setState(State.COMPLETE);
                    setState(State.RESET);
                } else if (completeCode > 0){
                    if (mHeaderView instanceof RefreshCallback) ((RefreshCallback) mHeaderView).onStateChanged(completeCode);
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one; the delay leaves the header's result visible before it
                    // slides away.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateBackToStart();
                            setState(State.COMPLETE);
                            setState(State.RESET);
                            completeCode = 0;
                        }
                    },1400);
                } else if (-1 == completeCode) {
                    if (mHeaderView instanceof RefreshCallback)  ((RefreshCallback) mHeaderView).onShow();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateBackToStart();
                            setState(State.COMPLETE);
                            setState(State.RESET);
                        }
                    },1400);
                } else {
                    animateBackToStart();
                    setState(State.COMPLETE);
                    setState(State.RESET);
                }
               // Cleared at once; the delayed runnables have already been scheduled by the branch
               // chosen above.
               completeCode = 0;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Parsed as !isEnabled() || (canChildScrollUp() && !mRefreshing): while refreshing,
        // touches are inspected even when the content can scroll, so the header can be dragged
        // back.
        if (!isEnabled() || canChildScrollUp() && !mRefreshing) {
            return false;
        }
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // An offset of 0 moves nothing; it only refreshes currentOffset from the target's
                // real top.
                if (!mRefreshing) offsetTarget(0, true);
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                mIsBeingDragged = false;
                final float initialDownY = getPointerY(event, mActivePointerId);
                // getPointerY returns -1 when the pointer id is absent from the event.
                if (initialDownY == -1) {
                    return false;
                }
                mInitialMotionY = initialDownY;
                // Remembers the offset at touch-down, so a drag during a refresh continues from
                // the header's resting position.
                startDragOffset = currentOffset;
                dispatchedDown = false;
                pullProgress = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == INVALID_POINTER) { return false; }
                final float y = getPointerY(event, mActivePointerId);
                if (y == -1) { return false; }
                final float yDiff = y - mInitialMotionY;
                if (mRefreshing) {
                    // While refreshing, any downward move or any move with the target still offset
                    // is claimed; an upward move with the target at 0 is left to the child.
                    mIsBeingDragged = yDiff >= 0 || currentOffset > 0;
                } else {
                    // When idle, only a downward move beyond the touch slop starts a drag.
                    if (yDiff > mTouchSlop && !mIsBeingDragged) { mIsBeingDragged = true; }
                }
                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;
        }

        // Returning true routes the rest of the gesture to onTouchEvent.
        return mIsBeingDragged;
    }

    private float mInitialMotionY;
    private int startDragOffset;
    private boolean dispatchedDown;

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!mIsBeingDragged) { return super.onTouchEvent(event); }
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);
                if (pointerIndex < 0) { return false; }
                final float y = MotionEventCompat.getY(event, pointerIndex);
                final float yDiff = y - mInitialMotionY;
                int targetY = -1;
                // Example: startDragOffset 240 and a 300 px upward drag give draggedY -60, so the
                // target is pinned at 0 and the gesture goes to the child.
                if (mRefreshing) {
                    final int draggedY = (int)(startDragOffset + yDiff);
                    // Once the child can scroll, the drag baseline is reset to the current finger
                    // position, so pulling back down later starts again from offset 0.
                    if (canChildScrollUp()) {
                        mInitialMotionY = y;
                        startDragOffset = 0;
                        targetY = 0;
                        if (dispatchedDown) {
                            mTarget.dispatchTouchEvent(event);
                        } else {
                            // The child never saw a DOWN for this gesture, so one is synthesized
                            // from the current event before any moves are forwarded.
                            MotionEvent down = MotionEvent.obtain(event);
                            down.setAction(MotionEvent.ACTION_DOWN);
                            dispatchedDown = true;
                            mTarget.dispatchTouchEvent(down);
                        }
                    } else if (draggedY < 0) {
                        if (dispatchedDown) {
                            mTarget.dispatchTouchEvent(event);
                        } else {
                            MotionEvent down = MotionEvent.obtain(event);
                            down.setAction(MotionEvent.ACTION_DOWN);
                            dispatchedDown = true;
                            mTarget.dispatchTouchEvent(down);
                        }
                        targetY = 0;
                    } else if (draggedY > triggerOffset) {
                        targetY = triggerOffset;
                    } else if (dispatchedDown) {
                        // The finger returned into the header range after the child got a
                        // synthetic DOWN, so the child gets a CANCEL to end its gesture.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        dispatchedDown = false;
                        mTarget.dispatchTouchEvent(cancel);
                        targetY = draggedY;
                    } else {
                        targetY = draggedY;
                    }
                } else {
                    if (state == State.RESET && 0 == pullProgress) {
                        setState(State.PULL);
                    }
                    // Damping: the content moves by half the raw drag. Example: triggerOffset and
                    // finalOffset 240, yDiff 600 gives scrollTop 300 and progress 1; extraOS 60
                    // gives a tension fraction of 0.25, then 0.1171875, so extraMove is 56.25 and
                    // targetY is 296.
                    final float scrollTop = yDiff * 0.5f;
                    float originalDragPercent = scrollTop / triggerOffset;
                    // An upward drag gives a negative fraction and is ignored without moving the
                    // target.
                    if (originalDragPercent < 0)  return false;
                    pullProgress = Math.min(1f, Math.abs(originalDragPercent));

                    float extraOS = Math.abs(scrollTop) - triggerOffset;
                    float slingshotDist = finalOffset;
                    // The overshoot is capped at twice finalOffset, so tensionPercent peaks at 0.5
                    // and targetY never exceeds 2 × finalOffset.
                    float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
                    float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
                    float extraMove = slingshotDist * tensionPercent * 2;
                    targetY = (int) (pullProgress * slingshotDist + extraMove);
                    if (mHeaderView instanceof RefreshCallback) ((RefreshCallback) mHeaderView).onPulling(scrollTop, triggerOffset, pullProgress);

                    if (pullChangeListener != null ) pullChangeListener.onPullChanged(pullProgress);
                }

                if (mHeaderView.getVisibility() != View.VISIBLE) mHeaderView.setVisibility(VISIBLE);
                // offsetTarget takes a delta, so the absolute target is converted against
                // currentOffset.
                offsetTarget(targetY - currentOffset,true);
                break;
            }

            case MotionEventCompat.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                mActivePointerId = MotionEventCompat.getPointerId(event, index);
                break;
            }

            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mActivePointerId == INVALID_POINTER) { return false; }

                // A release during a refresh ends only a gesture already handed to the child; the
                // refresh itself is left running.
                if (mRefreshing) {
                    if (dispatchedDown) {
                        mTarget.dispatchTouchEvent(event);
                        dispatchedDown = false;
                    }
                    return false;
                }

                final int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);
                final float y = MotionEventCompat.getY(event, pointerIndex);
                final float overScrollTop = (y - mInitialMotionY) * 0.5f;
                mIsBeingDragged = false;

                // Uses the same half-distance damping as the drag, so with triggerOffset 240 the
                // finger must travel more than 480 px.
                if (overScrollTop > triggerOffset) {
                    setRefreshing(true, true);
                } else {
                    mRefreshing = false;
                    setState(State.RESET);
                    animateBackToStart();
                }

                mActivePointerId = INVALID_POINTER;
                return false;
            }
        }
        return true;
    }

    /**
     * Records the state and maps it to a header callback. When the header does not implement
     * RefreshCallback, only the field changes, and pullChangeListener.onReset is not called
     * either.
     */
    private void setState(final State state) {
        this.state = state;
        RefreshCallback callback = null;
        if (mHeaderView instanceof RefreshCallback) callback = (RefreshCallback) mHeaderView;
        if (callback != null) {
            switch (state) {
                case RESET:
                    callback.onReset();
                    if (pullChangeListener != null) pullChangeListener.onReset();
                    break;
                case PULL:
                    callback.onPrepare();
                    break;
                case LOADING:
                    callback.onRelease();
                    break;
                case COMPLETE:
                    callback.onRefreshEnd();
                    break;
            }
        }
    }

    /**
     * Shared by both animations; factor 2 makes the slide slow down sharply near its end.
     */
    private Interpolator interpolator = new DecelerateInterpolator(2);

    private int triggerOffset;//触发刷新距离

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (mTarget == null) { return; }

        // The content and the header are both sized exactly to the padded area.
        mTarget.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    /**
     * Caches the target once. The loop keeps overwriting, so the last non-header child wins; with
     * only the header present, mTarget stays null.
     */
    private void ensureTarget() {
        // 取最后一个不是头部的子view作为内容view
        if (mTarget == null && getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView) {
                    mTarget = child;
                }
            }
        }
    }

    private View mTarget;

    private float getPointerY(final MotionEvent event, final int pointerId) {
        final int index = MotionEventCompat.findPointerIndex(event, pointerId);
        return index < 0
                ? -1
                : MotionEventCompat.getY(event, index);
    }

    /**
     * Relative shift followed by a resync of currentOffset; an explicit invalidate is issued only
     * below API 11.
     */
    private void offsetTarget(final int offset,final boolean invalidate) {
        mTarget.offsetTopAndBottom(offset);
        currentOffset = mTarget.getTop();
        if (invalidate && Build.VERSION.SDK_INT < 11) invalidate();
    }

    /**
     * Check if the target view can be scrolled up.
     *
     * @return true if the target view can be scrolled up, false otherwise.
     */
    private boolean canChildScrollUp() {
        // Below API 14, a list counts as scrolled when its first visible item is past 0 or the
        // first child sits above the top padding; other views use scrollY. Newer levels ask
        // whether the view can scroll toward its top (-1).
        if (Build.VERSION.SDK_INT < 14) {
            if (mTarget instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mTarget;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return mTarget.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(mTarget, -1);
        }
    }

    /**
     * When the active pointer lifts, tracking moves to the other of the first two pointer indices.
     */
    private void onSecondaryPointerUp(final MotionEvent event) {
        final int pointerIndex = MotionEventCompat.getActionIndex(event);
        final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);
        if (pointerId == mActivePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 回到初始位置的动画回调
    ///////////////////////////////////////////////////////////////////////////

    private final Animation.AnimationListener resetListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(final Animation animation) {
            // The header is hidden as the slide back begins, not at its end.
            if (mHeaderView instanceof RefreshCallback) ((RefreshCallback) mHeaderView).onHide();
        }

        @Override
        public void onAnimationRepeat(final Animation animation) {
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            // At the end of the slide back the header goes GONE and currentOffset is synced to the
            // target's final top.
            mHeaderView.setVisibility(GONE);
            currentOffset = mTarget.getTop();
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // 说明：对子view进行布局
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        if (mTarget == null) {
            return;
        }
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        // Keeps the current drag offset across relayouts: top minus top padding, e.g. top 250 with
        // padding 10 gives 240, so the target is laid out again at 250 instead of snapping back.
        // Before the first layout, when height is 0, the raw top is used.
        final int currentTargetOffsetTop = mTarget.getTop() - (mTarget.getHeight() > 0 ? top : 0);

        mTarget.layout(left, top + currentTargetOffsetTop,
                left + width - right,
                top + height - bottom + currentTargetOffsetTop);
        // The header is laid out fixed over the padded area; only the target moves.
        mHeaderView.layout(left,top,
                left + width - right,
                top + height - bottom);
    }

    /**
     * 将dp转换成px
     */
    private int dpToPx(final int dp) {
        // The result is truncated, so 80 dp at density 3.0 gives 240 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Called after the slide to finalOffset ends, only for a refresh started by a drag past the
     * trigger.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(final RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * onPullChanged receives the clamped 0..1 progress on each pulling move; onReset is sent on
     * RESET only when the header implements RefreshCallback.
     */
    public interface PullChangeListener {
        void onPullChanged(float progress);
        void onReset();
    }

    public void setOnPullChangeListener(final PullChangeListener listener) {
        pullChangeListener = listener;
    }

}
