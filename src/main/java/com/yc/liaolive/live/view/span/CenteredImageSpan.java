/*
 * Draws an image span so that it sits vertically centred on the text line instead of on the
 * baseline. getSize leaves the line metrics to the text font, so the image cannot enlarge the
 * line. draw shifts the canvas by an offset worked out from the image height and the font ascent
 * and descent. The drawable is held through a WeakReference and fetched again from getDrawable if
 * it has been collected.
 */
package com.yc.liaolive.live.view.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * 使图片与文字垂直居中的ImageSpan
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();
        // fm is null when only the width is wanted. When fm is given, copying the paint's own
        // metrics into it keeps the line height set by the text rather than by the image.
        if (fm != null) {
            fm.ascent = paint.getFontMetricsInt().ascent;
            fm.descent = paint.getFontMetricsInt().descent;
            fm.top = paint.getFontMetricsInt().top;
            fm.bottom = paint.getFontMetricsInt().bottom;
        }
        // The width is bounds.right, not the bounds width, so a positive left bound adds empty
        // space before the image: bounds of (20, 0, 69, 69) give a width of 69.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        int iconHeight = b.getIntrinsicHeight();
        int ascent = paint.getFontMetricsInt().ascent;
        int descent = paint.getFontMetricsInt().descent;
        int layoutHeight = bottom - b.getBounds().bottom;
        // Example: icon height 60, ascent -40, descent 10, bottom 100 and bounds bottom 60 give
        // layoutHeight 40 and transY = (60 - 10 - 40) / 2 + 40 = 45.
        int transY = (iconHeight - descent + ascent) / 2 + layoutHeight;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private WeakReference<Drawable> drawableRef;

    private Drawable getCachedDrawable() {
        if (drawableRef != null) {
            Drawable cached= drawableRef.get();
            return cached!=null?cached:fetchDrawable();

        }
        return fetchDrawable();

    }

    private Drawable fetchDrawable() {
        Drawable fetched = getDrawable();
        drawableRef = new WeakReference<>(fetched);
        return fetched;
    }

}
