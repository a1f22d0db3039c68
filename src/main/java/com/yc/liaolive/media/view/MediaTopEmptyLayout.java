/*
 * Shows the fixed view_media_top_empty_layout inside this FrameLayout, inflated the same way by
 * both constructors, with no state or behaviour of its own.
 */
package com.yc.liaolive.media.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.yc.liaolive.R;

public class MediaTopEmptyLayout  extends FrameLayout {

    public MediaTopEmptyLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public MediaTopEmptyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    /**
     * attrs is accepted but never read, so a null from the one-argument constructor makes no
     * difference.
     */
    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_media_top_empty_layout,this);
    }
}
