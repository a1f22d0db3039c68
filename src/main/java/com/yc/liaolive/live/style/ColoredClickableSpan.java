/*
 * Text span that draws its range in a fixed color, underlined only when asked, and does nothing
 * when clicked.
 */
package com.yc.liaolive.live.style;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColoredClickableSpan extends ClickableSpan {

    private final int color;
    /**
     * Defaults to false, so the one-argument constructor gives text without an underline.
     */
    private boolean underlined = false ;

    public ColoredClickableSpan(final int color) {
        super();
        this.color = color;
    }

    public ColoredClickableSpan(final int color, boolean underlined) {
        super();
        this.color = color;
        this.underlined = underlined;
    }

    @Override
    public void onClick(final View widget) {

    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        // The superclass sets the link color and an underline first; the two calls below replace
        // both with this span's own settings.
        super.updateDrawState(ds);
        ds.setColor(this.color);
        ds.setUnderlineText(underlined);
    }
}
