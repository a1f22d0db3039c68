/*
 * Horizontal settings row built in code: a single-line title, a weighted content TextView that
 * fills the remaining width and ends with an ellipsis, and a small drawn chevron. The title and
 * content hint come from the android:text and android:hint layout attributes, either as resource
 * ids or as literal strings. Default padding and background apply only when the layout did not
 * supply them. Setters write straight to the child views, and getTitle and getContent return their
 * current text as Strings.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 资料/设置页的通用条目：左侧标题，右侧内容（为空时显示提示），最右一个箭头。
 * XML 中 android:text 为标题，android:hint 为内容为空时的提示。
 */
public class CommenItemLayout extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private TextView titleView;
    private TextView contentView;
    private View arrowView;

    public CommenItemLayout(Context context) {
        this(context, null);
    }

    public CommenItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommenItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(15);
        // Adds 15dp side padding only when neither side was set, so any horizontal padding from
        // XML is kept unchanged.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        }
        setMinimumHeight(dp(50));
        // Falls back to a white background only when none was given.
        if (getBackground() == null) setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#999999"));
        contentView.setHintTextColor(Color.parseColor("#CCCCCC"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the content all space left by the title and arrow, so
        // long content ellipsizes instead of pushing the arrow out.
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        contentParams.leftMargin = dp(15);
        addView(contentView, contentParams);

        arrowView = new ArrowView(context);
        // Fixed 8dp by 14dp box; ArrowView derives its stroke from this width.
        LayoutParams arrowParams = new LayoutParams(dp(8), dp(14));
        arrowParams.leftMargin = dp(8);
        addView(arrowView, arrowParams);

        if (attrs != null) {
            titleView.setText(readText(context, attrs, "text"));
            contentView.setHint(readText(context, attrs, "hint"));
        }
    }

    private static CharSequence readText(Context context, AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        // A resource id takes precedence; otherwise the literal value is used, or null when the
        // attribute is absent.
        return resId != 0 ? context.getString(resId) : attrs.getAttributeValue(ANDROID_NS, name);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置左侧标题
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * 设置右侧内容
     */
    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public String getContent() {
        return contentView.getText().toString();
    }

    /**
     * 内容为空时显示的提示
     */
    public void setContentHint(CharSequence hint) {
        contentView.setHint(hint);
    }

    public void setContentColor(int color) {
        contentView.setTextColor(color);
    }

    /**
     * 是否显示右侧箭头（不可点击的条目可隐藏）
     */
    public void setArrowVisible(boolean visible) {
        // GONE also removes the arrow's width and margin, so the content extends to the right
        // padding.
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    /** 灰色向右箭头 */
    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#BBBBBB"));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The stroke is a fifth of the width but at least 2px: an 8dp box at density 3 is 24px
            // wide, which gives 4.8px.
            float stroke = Math.max(2f, getWidth() / 5f);
            paint.setStrokeWidth(stroke);
            path.reset();
            // Points are inset by the stroke so the round caps and join stay inside the view; the
            // path runs from top-left to the right middle and back to bottom-left, a chevron
            // pointing right.
            path.moveTo(stroke, stroke);
            path.lineTo(getWidth() - stroke, getHeight() / 2f);
            path.lineTo(stroke, getHeight() - stroke);
            canvas.drawPath(path, paint);
        }
    }
}
