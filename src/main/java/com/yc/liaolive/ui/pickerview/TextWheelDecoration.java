/*
 * Paints each wheel row as centred text and draws two divider lines around the selection slot,
 * filling in the drawing hooks that WheelDecoration calls after it has rotated the canvas for a
 * row. Row text comes from the shared WheelAdapter by real index. One Paint is reused for every
 * row, with its colour and alpha reset on each call.
 */
package com.yc.liaolive.ui.pickerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 文字 滚轮视图类
 */

class TextWheelDecoration extends WheelDecoration {

    private final Paint paint;
    private final float textBaseline;
    private final Paint dividerPaint;
    private final WheelAdapter adapter;
    private final int textColor;
    private final int selectedTextColor;
    private final int dividerLength;

    TextWheelDecoration(WheelAdapter adapter, int gravity, float offsetRatio, int textColor, int selectedTextColor, float textSize, int dividerColor, int dividerLength) {
        super(adapter.itemCount, adapter.itemSize, gravity, offsetRatio);
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        this.dividerLength = dividerLength;
        this.adapter = adapter;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Font top is negative, so this is the offset from baseline to glyph centre; subtracting
        // it from a row's centre Y centres the text vertically.
        textBaseline = (fontMetrics.bottom + fontMetrics.top) / 2;
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);
    }

    @Override
    void drawItem(Canvas canvas, Rect bound, int index, int alpha, boolean selected, boolean vertical) {
        String text = adapter.getItemText(index);
        paint.setColor(selected ? selectedTextColor : textColor);
        // setColor also overwrites alpha, so the fading alpha from computeAlpha has to be applied
        // after it or it would be lost.
        paint.setAlpha(alpha);
        canvas.drawText(text, bound.exactCenterX(), bound.exactCenterY() - textBaseline, paint);
    }

    @Override
    void drawDividers(Canvas canvas, Rect bound, boolean vertical) {
        if (vertical) {
            // The two lines sit dividerLength apart and are centred in the whole wheel: height 630
            // and length 90 give dy 270, so the lines fall at 270 and 360.
            float dy = (bound.height() - dividerLength) / 2f;
            float lineTop = bound.top + dy;
            canvas.drawLine(bound.left, lineTop, bound.right, lineTop, dividerPaint);
            float lineBottom = bound.bottom - dy;
            canvas.drawLine(bound.left, lineBottom, bound.right, lineBottom, dividerPaint);
        } else {
            float dx = (bound.width() - dividerLength) / 2f;
            float lineLeft = bound.left + dx;
            canvas.drawLine(lineLeft, bound.top, lineLeft, bound.bottom, dividerPaint);
            float lineRight = bound.right - dx;
            canvas.drawLine(lineRight, bound.top, lineRight, bound.bottom, dividerPaint);
        }
    }
}
