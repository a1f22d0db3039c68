/*
 * Draws the image through three matrices. baseMatrix fits the drawable into the padded view,
 * suppMatrix holds the user's zoom and pan, and drawMatrix, their product, goes to setImageMatrix.
 * The scale and gesture detectors change only suppMatrix and then call applyMatrix, which first
 * corrects the position with checkBounds. getScale reads suppMatrix alone, so a value of 1 means
 * the fitted size. A new drawable or a change of view size rebuilds the base and clears the user's
 * zoom.
 */
package com.yc.liaolive.media.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：初始按 fitCenter 显示，双指缩放（1..MAX_SCALE 倍），放大后单指拖动，双击在原始大小和 2 倍间切换。
 * 放大且未到边缘时 canScrollHorizontally 返回 true，外层 ViewPager 不会抢走拖动。
 */
public class PinchImageView extends ImageView {

    /**
     * Upper limit of zoom relative to the fitted size; the lower limit is 1.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * Reused buffer that getScale reads the matrix values into.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Matrix mode is needed for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the result and turns it back into a factor. At scale 3.5 with a pinch
                // factor of 1.5, the target 5.25 becomes 4, so the factor applied is 4 / 3.5 ≈
                // 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning happens only when zoomed in and while no pinch is in progress.
                if (getScale() <= 1f || scaleDetector.isInProgress()) return false;
                // GestureDetector gives distances as the last position minus the current one, so
                // they are negated to move the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap while zoomed in returns to the fitted size; otherwise it zooms to
                // 2x around the tapped point, which checkBounds then corrects.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Passes a confirmed single tap on as a normal click, so click listeners set on
                // this view still fire.
                return performClick();
            }
        });
    }

    /**
     * 始终使用矩阵缩放，忽略外部设置的 ScaleType
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image starts at the fitted size with any zoom cleared.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base fit depends on the view size, so a size change recomputes it.
        resetMatrix();
    }

    /**
     * 恢复到初始的 fitCenter 显示
     */
    public void resetMatrix() {
        // 父类构造中设置图片时本类字段尚未初始化
        if (suppMatrix == null) return;
        suppMatrix.reset();
        updateBaseMatrix();
        applyMatrix();
    }

    /**
     * 当前相对初始显示的缩放倍数
     */
    public float getScale() {
        suppMatrix.getValues(values);
        // Returns scale X of suppMatrix; every scale applied is uniform, so this value stands for
        // both axes.
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable or no laid-out size, the base matrix stays the identity.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) return;
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size also leaves the base matrix as the identity.
        if (dw <= 0 || dh <= 0) return;
        // CENTER scales evenly to fit and centers the result. For example, a 2000x1000 image in a
        // 1000x1000 view becomes 1000x500 with its top at 250.
        baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) return null;
        // drawMatrix and rect are reused here, so the returned rect is overwritten by the next
        // call.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * 修正位移：图片小于控件时居中，大于控件时不留空边
     */
    private void checkBounds() {
        RectF display = getDisplayRect();
        if (display == null) return;
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // Example: a display rect 500 high in a 1000-high view is centered vertically by the
        // matching branch below, with dy = (1000 - 500) / 2 - top.
        if (display.width() <= viewWidth) {
            dx = (viewWidth - display.width()) / 2f - display.left;
        } else if (display.left > 0) {
            dx = -display.left;
        } else if (display.right < viewWidth) {
            dx = viewWidth - display.right;
        }
        if (display.height() <= viewHeight) {
            dy = (viewHeight - display.height()) / 2f - display.top;
        } else if (display.top > 0) {
            dy = -display.top;
        } else if (display.bottom < viewHeight) {
            dy = viewHeight - display.bottom;
        }
        // The correction is stored in suppMatrix, so it carries into later gestures.
        suppMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        // The position is corrected before drawing, so no frame shows an empty edge.
        checkBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // At the fitted size it reports no horizontal scroll, so the parent pager can change
        // pages.
        if (getScale() <= 1f) return false;
        RectF display = getDisplayRect();
        if (display == null) return false;
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // A half-pixel tolerance stops float rounding at an edge from counting as room to scroll.
        if (direction < 0) return display.left < -0.5f;
        return display.right > viewWidth + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image, normal ImageView touch handling applies.
        if (getDrawable() == null) return super.onTouchEvent(event);
        // Both detectors see every event, and each one reacts only to its own gestures.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While more than one finger is down or the image is zoomed in, the parent is asked not to
        // intercept until the finger lifts or the gesture is cancelled.
        if (getParent() != null && (event.getPointerCount() > 1 || getScale() > 1f)) {
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
        }
        // Takes the whole event stream, so later events of the gesture keep arriving here.
        return true;
    }
}
