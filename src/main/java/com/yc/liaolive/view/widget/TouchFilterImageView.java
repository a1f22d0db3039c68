/*
 * Tints the image with translucent black while the view is pressed and removes the tint on
 * release. The filtered flag skips repeat work when other drawable states change.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下变暗的图片：按下（pressed）时在图片上叠一层半透明黑色，松开恢复，作为可点击头像的按压反馈。
 */
public class TouchFilterImageView extends ImageView {

    private static final int PRESSED_FILTER = Color.argb(0x55, 0, 0, 0);

    private boolean filtered;

    public TouchFilterImageView(Context context) {
        super(context);
    }

    public TouchFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        boolean pressed = isPressed();
        if (pressed == filtered) return;
        filtered = pressed;
        if (pressed) {
            // SRC_ATOP darkens only the image's non-transparent pixels and leaves transparent
            // areas untouched.
            setColorFilter(PRESSED_FILTER, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
