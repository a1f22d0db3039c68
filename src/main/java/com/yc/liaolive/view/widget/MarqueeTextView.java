/*
 * Single-line text that scrolls without end when it is wider than the view. It shows the marquee
 * with no focus by being selected and by always reporting itself as focused.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：单行，文字超出宽度时自动横向循环滚动，不需要获得焦点。
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee loop forever.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // Being selected is the other condition TextView needs before it runs a marquee.
        setSelected(true);
    }

    /**
     * 跑马灯只在获得焦点时滚动，这里始终视为已获得焦点
     */
    @Override
    public boolean isFocused() {
        // This also reports focus when the view is not focused, so the scrolling never stops when
        // focus moves to another view.
        return true;
    }
}
