/*
 * Lets the user drag the content right from the left edge to close the activity. ViewDragHelper
 * tracks the drag. Its callback updates contentLeft and scrollPercent, tells listeners, and
 * finishes the activity once the content is fully off screen. onLayout keeps the content at
 * contentLeft. drawChild paints a fading scrim over the uncovered strip, and computeScroll drives
 * the settle animation after release. attachToActivity moves the DecorView's first child into this
 * layout and puts the layout into the DecorView.
 */
package com.yc.liaolive.view.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 右滑关闭 Activity 的容器。内容是第一个子 View（或 attachToActivity 时从 DecorView 搬过来的内容），
 * 从左边缘拖动内容，松手时超过阈值或快速甩动则滑出并关闭 Activity，否则回弹。
 */
public class SwipeBackLayout extends FrameLayout {

    /** 拖动状态，同 ViewDragHelper 的 STATE_* */
    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
    public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    /**
     * Fraction of the width that closes the activity when released with no horizontal speed.
     */
    private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;
    /**
     * Only the alpha byte (0x99 = 153) is used. It fades as 153 * (1 - scrollPercent), so it is 76
     * at half way.
     */
    private static final int SCRIM_COLOR = 0x99000000;

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    private float scrollPercent;
    private float scrollThreshold = DEFAULT_SCROLL_THRESHOLD;
    /**
     * Makes onScrollOverThreshold fire once per crossing of the threshold.
     */
    private boolean overThresholdNotified;
    /**
     * Holds the dragged offset, so a relayout during a drag keeps the content where it is instead
     * of snapping it back to 0.
     */
    private int contentLeft;
    /**
     * Set during onLayout so that requestLayout calls made while laying out children are dropped.
     */
    private boolean inLayout;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only drags that start at the left edge can capture the content.
        dragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
        float density = getResources().getDisplayMetrics().density;
        // The fling speed threshold is 400 dp per second, converted to pixels.
        dragHelper.setMinVelocity(400 * density);
        setWillNotDraw(false);
    }

    /**
     * 开启或关闭右滑关闭
     */
    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }

    /**
     * 松手时超过此比例（0..1）即关闭
     */
    public void setScrollThreshold(float threshold) {
        // Values outside the open range (0, 1) are ignored and the previous threshold stays.
        if (threshold > 0 && threshold < 1) scrollThreshold = threshold;
    }

    public void addSwipeListener(SwipeListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 把 Activity 的内容放进本布局，再把本布局放进 DecorView。重复调用无效果。
     */
    public void attachToActivity(Activity activity) {
        // A null activity, or a layout that already has a parent, makes the call do nothing.
        if (activity == null || getParent() != null) return;
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The DecorView's first child becomes this layout's content at index 0; the layout then
        // fills the DecorView.
        if (decor.getChildCount() > 0) {
            View decorChild = decor.getChildAt(0);
            decor.removeView(decorChild);
            addView(decorChild, 0);
            contentView = decorChild;
        }
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 以动画把内容滑出屏幕并关闭 Activity
     */
    public void scrollToFinishActivity() {
        View content = getContentView();
        if (content == null) {
            finishActivity();
            return;
        }
        notifyEdgeTouch(EDGE_LEFT);
        // The target is one pixel past the width, so scrollPercent reaches at least 1 and
        // onViewPositionChanged finishes the activity. If no movement is needed, the activity is
        // finished at once.
        if (dragHelper.smoothSlideViewTo(content, getWidth() + 1, content.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            finishActivity();
        }
    }

    private View getContentView() {
        // Without attachToActivity, the first child is taken as the content, once.
        if (contentView == null && getChildCount() > 0) contentView = getChildAt(0);
        return contentView;
    }

    private void finishActivity() {
        Activity target = activity;
        // Falls back to the context when attachToActivity was not used.
        if (target == null && getContext() instanceof Activity) target = (Activity) getContext();
        if (target != null && !target.isFinishing()) {
            target.finish();
            // The content has already slid out, so no exit animation is played.
            target.overridePendingTransition(0, 0);
        }
    }

    private void notifyEdgeTouch(int edgeFlags) {
        for (SwipeListener listener : listeners) listener.onEdgeTouch(edgeFlags);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture) return super.onInterceptTouchEvent(event);
        // Exceptions from the drag helper are swallowed; the event is then not intercepted.
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) return super.onTouchEvent(event);
        try {
            dragHelper.processTouchEvent(event);
        } catch (RuntimeException e) {
            return false;
        }
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        inLayout = true;
        View content = getContentView();
        if (content != null) {
            // The content sits at the drag offset. Every other child is placed at the top-left.
            content.layout(contentLeft, 0, contentLeft + content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != content) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
        inLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!inLayout) super.requestLayout();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // The scrim is drawn only while the content is moved and the helper is dragging or
        // settling.
        if (child == contentView && scrollPercent > 0 && dragHelper.getViewDragState() != STATE_IDLE) {
            // 内容左侧画一层随滑动变淡的遮罩
            int alpha = (int) (((SCRIM_COLOR & 0xff000000) >>> 24) * (1 - scrollPercent));
            canvas.save();
            // Clipped to the strip left of the content, which is the area the drag has uncovered.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return ret;
    }

    @Override
    public void computeScroll() {
        // Advances the settle started by smoothSlideViewTo or settleCapturedViewAt by one frame,
        // and asks for the next frame until it ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Capture needs an edge touch on the content view. The threshold notice is reset for
            // the new drag.
            boolean edgeTouched = dragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
            if (edgeTouched && view == getContentView()) {
                overThresholdNotified = false;
                notifyEdgeTouch(EDGE_LEFT);
                return true;
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the helper treat horizontal movement past touch slop as a
            // drag.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and its own width, so it never moves left of its start.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            int width = Math.max(1, changedView.getWidth());
            // For example, left 540 on a width of 1080 gives 0.5.
            scrollPercent = Math.abs((float) left / width);
            invalidate();
            // Falling back below the threshold re-arms the notice.
            if (scrollPercent < scrollThreshold) overThresholdNotified = false;
            if (!overThresholdNotified && scrollPercent >= scrollThreshold
                    && dragHelper.getViewDragState() == STATE_DRAGGING) {
                overThresholdNotified = true;
                for (SwipeListener listener : listeners) listener.onScrollOverThreshold();
            }
            for (SwipeListener listener : listeners) {
                listener.onScrollStateChange(dragHelper.getViewDragState(), scrollPercent);
            }
            // Reached by the slide-out, because the target is past the width and the position is
            // clamped to the width.
            if (scrollPercent >= 1) finishActivity();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling closes the activity. With zero speed, being past the threshold
            // also closes it. A leftward fling always springs back. For example, with threshold
            // 0.3, release at 0.4 with speed 0 slides out, and release with speed -100 returns to
            // 0.
            int left = (xvel > 0 || (xvel == 0 && scrollPercent > scrollThreshold))
                    ? releasedChild.getWidth() + 1 : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Listeners also hear state changes such as settling and idle, with the last
            // percentage.
            for (SwipeListener listener : listeners) listener.onScrollStateChange(state, scrollPercent);
        }
    }

    /**
     * 滑动回调
     */
    public interface SwipeListener {
        /**
         * @param state         STATE_IDLE / STATE_DRAGGING / STATE_SETTLING
         * @param scrollPercent 内容滑出的比例 0..1
         */
        void onScrollStateChange(int state, float scrollPercent);

        /** 开始从边缘拖动 */
        void onEdgeTouch(int edgeFlag);

        /** 拖动第一次超过关闭阈值 */
        void onScrollOverThreshold();
    }
}
