/*
 * Lays the first child out at full width and places the other children in a row past its right
 * edge. It reveals them by scrolling this view horizontally between 0 and their total width.
 * Interception decides when a horizontal drag, or a tap on open content, belongs to the layout.
 * onTouchEvent follows the finger and, on release, animates through the Scroller, whose steps
 * computeScroll applies frame by frame. One static reference to the open instance is shared by all
 * instances, so opening or touching one closes the other.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左滑菜单条目：第一个子 View 是内容，其余子 View 依次排在内容右侧作为菜单（如"删除"按钮）。
 * 向左滑动露出菜单，松手后按距离/速度展开或收起；菜单展开时点击内容区会先收起菜单。
 * 同一时间只保持一个条目展开。
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * smoothExpand sets this, and each close path and detaching clear it. Because it is static, it
     * spans every instance in the process.
     */
    private static SwipeMenuLayout openedMenu;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean closeOnUp;
    private boolean swipeEnable = true;
    private int menuWidth;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum, so only a clearly fast release counts as a fling.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /**
     * 是否允许左滑
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Touch handling is bypassed while swiping is disabled and could not close an open menu,
        // so disabling snaps it shut.
        if (!swipeEnable) quickClose();
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public boolean isExpand() {
        // True only when the menu is fully open; a partly dragged position reports false.
        return menuWidth > 0 && getScrollX() >= menuWidth;
    }

    /**
     * 动画展开菜单
     */
    public void smoothExpand() {
        if (openedMenu != null && openedMenu != this) openedMenu.smoothCloseMenu();
        openedMenu = this;
        smoothScrollTo(menuWidth);
    }

    /**
     * 动画收起菜单
     */
    public void smoothCloseMenu() {
        if (openedMenu == this) openedMenu = null;
        smoothScrollTo(0);
    }

    /**
     * 立即收起菜单
     */
    public void quickClose() {
        if (openedMenu == this) openedMenu = null;
        if (!scroller.isFinished()) scroller.abortAnimation();
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        if (!scroller.isFinished()) scroller.abortAnimation();
        int startX = getScrollX();
        // The animation starts from the current offset, so reversing partway continues from there.
        // It always takes 250 ms, whatever the distance.
        scroller.startScroll(startX, 0, x - startX, 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // menuWidth is recomputed on each measure from the visible menu children. A zero menu
        // width turns swiping off in both touch handlers.
        menuWidth = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        // Menu children are forced to the content's height. Their width is exact when a positive
        // pixel width is given; otherwise they take their own preferred width. A GONE content
        // child leaves the height at 0.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, menuHeightSpec);
            menuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (i == 0) {
                // Content fills the layout's own width, so the menus start just off-screen to the
                // right and a scroll of menuWidth reveals them exactly.
                child.layout(0, 0, width, height);
                left = width;
            } else {
                child.layout(left, 0, left + child.getMeasuredWidth(), height);
                left += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable || menuWidth <= 0) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                closeOnUp = false;
                if (openedMenu != null && openedMenu != this) openedMenu.smoothCloseMenu();
                // 菜单展开时点在内容区：拦截，松手时收起
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    closeOnUp = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a move past touch slop that is more horizontal than vertical is taken from
                // the children; vertical moves are left for the parent list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    lastX = ev.getX();
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable || menuWidth <= 0) return super.onTouchEvent(ev);
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Returning true for a down that no child consumed keeps the rest of the gesture
                // coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // After a tap on open content, moves are ignored and the menu just closes on
                // release.
                if (closeOnUp) break;
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // The offset moves opposite to the finger: a 30px move to the left adds 30 to
                    // scrollX, clamped to 0..menuWidth.
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (closeOnUp) {
                    smoothCloseMenu();
                } else if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = velocityTracker.getXVelocity();
                    // Negative velocity is leftward, so a fast left fling opens the menu and a
                    // fast right fling closes it. Otherwise the position decides: with a 200px
                    // menu, scrollX 120 is past the 100 midpoint and opens.
                    if (velocityX < -minFlingVelocity) {
                        smoothExpand();
                    } else if (velocityX > minFlingVelocity) {
                        smoothCloseMenu();
                    } else if (getScrollX() > menuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothCloseMenu();
                    }
                }
                dragging = false;
                closeOnUp = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resetting the shared reference and the offset means an instance that is attached again
        // starts closed.
        if (openedMenu == this) openedMenu = null;
        if (!scroller.isFinished()) scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
