/*
 * A RecyclerView that rotates its own child views about the Y axis as they move away from its
 * horizontal centre, so real views rather than decoration-drawn text get the drum look. The
 * geometry is fixed at three rows per side, with the row width taken from a dimension resource.
 * drawChild depends on the bounds that onLayout stores.
 */
package com.yc.liaolive.ui.pickerview;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yc.liaolive.R;

/**
 * 水平方向带 3D 滚轮效果的 RecyclerView
 */

public class WheelRecyclerView extends RecyclerView {

    Camera camera;
    Matrix matrix;
    Rect bounds;
    int itemSize;
    float anglePerItem;
    int itemCount;
    float radius;

    public WheelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        camera = new Camera();
        matrix = new Matrix();
        bounds = new Rect();
        itemCount = 3;
        itemSize = context.getResources().getDimensionPixelOffset(R.dimen.item_space_60);
        anglePerItem = 180f / (itemCount * 2 + 1);
        radius = (float) WheelUtils.computeAngle(itemSize, anglePerItem);
        // Places the camera farther out than its default of -8, which flattens the perspective.
        camera.setLocation(0.0f, 0.0f, -32.0f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stored in local coordinates so the centre used by drawChild is relative to this view.
        bounds.set(0, 0, right - left, bottom - top);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        // Child's horizontal centre; the offset below is its distance from this view's centre X.
        float exactCenterY = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()).exactCenterX();
        float offset = exactCenterY - centerX;
        float angle = anglePerItem * offset / itemSize;
        // Clamped to ±90 so children far from the centre stay edge-on instead of turning past the
        // side of the drum.
        if (Math.abs(angle) >= 90) {
            angle = angle > 0 ? 90f : -90f;
        }
        float shiftPixel = offset - (float) Math.sin(Math.toRadians(angle)) * radius;
        canvas.save();
        canvas.translate(-shiftPixel, 0f);
        camera.save();
        float translateZ = (float) (radius * (1 - Math.abs(Math.cos(Math.toRadians(angle)))));
        camera.translate(0f, 0f, translateZ);
        camera.rotateY(angle);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-exactCenterY, -centerY);
        matrix.postTranslate(exactCenterY, centerY);
        canvas.concat(matrix);
        // The child is drawn through the concatenated matrix, and restore removes it before the
        // next child.
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }
}
