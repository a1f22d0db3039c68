/*
 * Title bar assembled in code inside a RelativeLayout: a 48dp back area on the left, a centered
 * single-line title, a text menu on the right that starts hidden, and a hairline along the bottom.
 * One click listener serves both the back area and the menu, and forwards to OnTitleClickListener
 * after checking which view was clicked; clicks do nothing until a listener is set. The title
 * comes from android:text, as a resource id or a literal. setTitleAlpha fades the background,
 * title and line together, while the back arrow and menu keep their own alpha.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 通用标题栏：左侧返回按钮、居中标题、右侧可选的文字菜单、底部分割线。
 * XML 中 android:text 为标题。点击通过 OnTitleClickListener 回调。
 */
public class CommentTitleView extends RelativeLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private View backButton;
    private TextView titleView;
    private TextView moreTitleView;
    private View lineView;
    private OnTitleClickListener titleClickListener;

    public CommentTitleView(Context context) {
        this(context, null);
    }

    public CommentTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /** Without a fixed height the bar keeps 48dp; its bottom-aligned line would stretch it to the parent's height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(Context context, AttributeSet attrs) {
        // White background only when the layout gave none, so setTitleAlpha normally has a
        // drawable to fade.
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(48));

        FrameLayout backLayout = new FrameLayout(context);
        // The 10dp by 18dp arrow is centered in a 48dp square, which makes the touch area larger
        // than the drawn icon.
        backLayout.addView(new BackArrowView(context), new FrameLayout.LayoutParams(dp(10), dp(18), Gravity.CENTER));
        LayoutParams backParams = new LayoutParams(dp(48), dp(48));
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backLayout, backParams);
        // Holds the FrameLayout rather than the arrow, so clicks and visibility apply to the whole
        // 48dp square.
        backButton = backLayout;

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        // Caps the title at the screen width minus 160dp, 80dp per side, so a long title
        // ellipsizes instead of running under the back area or menu; the cap uses the screen
        // width, not this view's width.
        titleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(160));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        moreTitleView = new TextView(context);
        moreTitleView.setTextColor(Color.parseColor("#666666"));
        moreTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        moreTitleView.setGravity(Gravity.CENTER);
        moreTitleView.setPadding(dp(15), 0, dp(15), 0);
        moreTitleView.setVisibility(GONE);
        // Full height makes the whole right strip clickable.
        LayoutParams moreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        moreParams.addRule(ALIGN_PARENT_RIGHT);
        addView(moreTitleView, moreParams);

        lineView = new View(context);
        lineView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // At least one pixel: at density 1, 0.5dp truncates to 0.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(lineView, lineParams);

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener == null) return;
                // Tells the two sources apart by identity, since both share this listener.
                if (v == backButton) {
                    titleClickListener.onBackClick(v);
                } else if (v == moreTitleView) {
                    titleClickListener.onMoreTitleClick(v);
                }
            }
        };
        backButton.setOnClickListener(clickListener);
        moreTitleView.setOnClickListener(clickListener);

        if (attrs != null) {
            int resId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            titleView.setText(resId != 0 ? context.getString(resId) : attrs.getAttributeValue(ANDROID_NS, "text"));
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * 设置右侧菜单文字（不改变其显示状态）
     */
    public void setMoreTitle(CharSequence moreTitle) {
        moreTitleView.setText(moreTitle);
    }

    /**
     * 显示或隐藏右侧菜单
     */
    public void setMoreTitleVisible(boolean visible) {
        moreTitleView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 显示或隐藏返回按钮
     */
    public void setBackVisible(boolean visible) {
        // INVISIBLE rather than GONE; an invisible view is not drawn and receives no touches.
        backButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * 显示或隐藏底部分割线
     */
    public void setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置标题栏背景和标题的透明度（0 全透明，1 不透明），用于随滚动渐变
     */
    public void setTitleAlpha(float alpha) {
        // Clamped to 0..1; 0.5 gives a background alpha of (int) (255 * 0.5) = 127.
        float value = Math.max(0f, Math.min(1f, alpha));
        Drawable background = getBackground();
        if (background != null) {
            // mutate keeps the alpha change on this view's drawable instead of spreading it to
            // other drawables that share its constant state.
            background.mutate().setAlpha((int) (255 * value));
        }
        titleView.setAlpha(value);
        lineView.setAlpha(value);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        // The field is read on every click, so replacing the listener or passing null takes effect
        // at the next click.
        this.titleClickListener = listener;
    }

    /**
     * 标题栏点击回调，按需重写
     */
    public abstract static class OnTitleClickListener {

        /**
         * 返回按钮点击，默认转交 onBack
         */
        public void onBackClick(View view) {
            // Overriding onBack alone is enough to handle back clicks; overriding onBackClick
            // replaces this forwarding.
            onBack(view);
        }

        /**
         * 返回
         */
        public void onBack(View view) {
        }

        /**
         * 右侧菜单点击
         */
        public void onMoreTitleClick(View view) {
        }
    }

    /** 返回箭头 */
    private static class BackArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrowView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#333333"));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A fifth of the width, at least 2px: 10dp at density 3 is 30px, which gives a 6px
            // stroke.
            float stroke = Math.max(2f, getWidth() / 5f);
            paint.setStrokeWidth(stroke);
            path.reset();
            // From top-right to the left middle and back to bottom-right, a chevron pointing left,
            // inset by the stroke so the round caps stay inside the view.
            path.moveTo(getWidth() - stroke, stroke);
            path.lineTo(stroke, getHeight() / 2f);
            path.lineTo(getWidth() - stroke, getHeight() - stroke);
            canvas.drawPath(path, paint);
        }
    }
}
