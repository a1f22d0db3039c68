/*
 * Draws a 3D drum over a RecyclerView that uses LinearLayoutManager. Each pass walks the visible
 * positions and skips the itemCount padding positions at either end. For each real row it turns
 * the row's distance from the view centre into an angle, and a shared Camera and Matrix project
 * that angle around the row's centre before the subclass's drawItem paints it. The first row
 * within half an item of the centre is stored in selectedPosition, which WheelView reads.
 */
package com.yc.liaolive.ui.pickerview;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 绘制滚轮 3D 效果的 ItemDecoration
 */

abstract class WheelDecoration extends RecyclerView.ItemDecoration {
    final Camera camera;
    final Matrix matrix;
    final int itemCount;
    float halfItemSize;
    final float anglePerItem;
    final float radius;
    final float offsetRatio;
    final int itemSize;
    final int gravity;
    int selectedPosition = -1;
    boolean selectedFound;

    WheelDecoration(int itemCount, int itemSize, int gravity, float offsetRatio) {
        this.itemCount = itemCount;
        this.itemSize = itemSize;
        this.halfItemSize = itemSize / 2F;
        // Rows fill a half circle: itemCount 3 gives 180/7, about 25.7 degrees per row.
        this.anglePerItem = 180f / (itemCount * 2 + 1);
        this.gravity = gravity;
        // Used both to place rows on the drum and to push them back along Z.
        radius = (float) WheelUtils.computeAngle(itemSize, anglePerItem);
        this.offsetRatio = offsetRatio;
        camera = new Camera();
        matrix = new Matrix();
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Reset on every pass so a draw with no LinearLayoutManager or no visible rows leaves -1.
        selectedPosition = -1;
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        boolean vertical = layoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
        Rect bounds = new Rect(0, 0, parent.getWidth(), parent.getHeight());
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first < 0) {
            return;
        }
        int last = layoutManager.findLastVisibleItemPosition();
        selectedFound = false;
        for (int i = first; i <= last; i++) {
            // Example: itemCount 3 and 16 positions draw only positions 3..12, which are real
            // indices 0..9.
            if (i < itemCount || i >= layoutManager.getItemCount() - itemCount) {
                continue;
            }
            View child = layoutManager.findViewByPosition(i);
            Rect bound = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            if (vertical) {
                drawVertical(canvas, bound, i, bounds.exactCenterX(), bounds.exactCenterY());
            } else {
                drawHorizontal(canvas, bound, i, bounds.exactCenterX(), bounds.exactCenterY());
            }
        }
        // Dividers are drawn after all rows so they stay on top, using the full parent bounds.
        drawDividers(canvas, bounds, vertical);
    }

    abstract void drawItem(Canvas canvas, Rect bound, int index, int alpha, boolean selected, boolean vertical);

    abstract void drawDividers(Canvas canvas, Rect bounds, boolean vertical);

    void drawVertical(Canvas canvas, Rect bound, int index, float centerX, float centerY) {
        int realIndex = index - itemCount;
        float exactCenterY = bound.exactCenterY();
        float offset = exactCenterY - centerY;
        // One item of offset equals one anglePerItem: offset 90 with itemSize 90 gives about 25.7
        // degrees.
        float angle = anglePerItem * offset / itemSize;
        int alpha = computeAlpha(angle);
        if (alpha <= 0) {
            return;
        }
        // Moves the row from its flat position to its projected height on the drum: offset 90
        // gives 90 - sin(25.7°)·200.5, which is about 3 px of shift.
        float shiftPixel = offset - (float) Math.sin(Math.toRadians(angle)) * radius;
        boolean selected = false;
        // selectedFound stops a second row from being selected when two rows both sit exactly half
        // an item from the centre.
        if (!selectedFound) {
            selected = Math.abs(offset) <= halfItemSize;
            if (selected) {
                selectedPosition = realIndex;
                selectedFound = true;
            }
        }

        canvas.save();
        canvas.translate(0f, -shiftPixel);
        camera.save();
        // Pushes the row away from the camera as it turns: 25.7 degrees gives about 20 px.
        float translateZ = (float) (radius * (1 - Math.abs(Math.cos(Math.toRadians(angle)))));
        camera.translate(computeGravityOffset(Math.abs(angle)), 0f, translateZ);
        camera.rotateX(-angle);
        camera.getMatrix(matrix);
        // Restoring keeps the shared camera unchanged for the next row.
        camera.restore();
        // Translating before and after makes the rotation turn around the row's own centre rather
        // than the canvas origin.
        matrix.preTranslate(-centerX, -exactCenterY);
        matrix.postTranslate(centerX, exactCenterY);
        canvas.concat(matrix);
        drawItem(canvas, bound, realIndex, alpha, selected, true);
        canvas.restore();
    }

    // 按对齐方式计算水平偏移，其余取值不偏移
    private float computeGravityOffset(float abs) {
        // The shift fades to zero as the row turns: with itemSize 90 and ratio 0.5, gravity 1
        // gives -45 px at 0 degrees and -22.5 px at 45 degrees.
        if (abs >= 90) abs = 90;
        switch (gravity) {
            case 1:
                return -(1f - abs / 90f) * itemSize * offsetRatio;
            case 3:
                return (1f - abs / 90f) * itemSize * offsetRatio;
            default:
                return 0;
        }
    }

    /**
     * Horizontal counterpart of drawVertical: it rotates about the Y axis around the row's
     * horizontal centre and applies no gravity shift.
     */
    void drawHorizontal(Canvas canvas, Rect bound, int index, float centerX, float centerY) {
        int realIndex = index - itemCount;
        float exactCenterX = bound.exactCenterX();
        float offset = exactCenterX - centerX;
        float angle = anglePerItem * offset / itemSize;
        int alpha = computeAlpha(angle);
        if (alpha <= 0) {
            return;
        }
        float shiftPixel = offset - (float) Math.sin(Math.toRadians(angle)) * radius;
        boolean selected = false;
        if (!selectedFound) {
            selected = Math.abs(offset) <= halfItemSize;
            if (selected) {
                selectedPosition = realIndex;
                selectedFound = true;
            }
        }
        canvas.save();
        canvas.translate(-shiftPixel, 0f);
        camera.save();
        float translateZ = (float) (radius * (1 - Math.abs(Math.cos(Math.toRadians(angle)))));
        camera.translate(0f, 0f, translateZ);
        camera.rotateY(angle);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-exactCenterX, -centerY);
        matrix.postTranslate(exactCenterX, centerY);
        canvas.concat(matrix);
        drawItem(canvas, bound, realIndex, alpha, selected, false);
        canvas.restore();
    }

    /**
     * Linear fade: 0 degrees gives 255, 45 gives 127, and 90 or more gives 0, so the row is
     * skipped.
     */
    int computeAlpha(float angle) {
        angle = Math.abs(angle);
        if (angle >= 90) return 0;
        float temp = (90 - angle) / 90f;
        return (int) (255 * temp);
    }
}
