/*
 * Builds a settings-style row in code, with a title on the left that takes the spare width and a
 * rounded filled button on the right. The title comes from the standard android:text attribute,
 * read directly from the raw attributes. The button text comes from the custom solidTitle
 * styleable. The button is shown only when its text is non-empty, and its taps go to
 * OnBtnClickListener.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * 钻石/积分明细页的操作条目：左侧标题，右侧一个实心按钮（如"充值"），按钮点击回调 OnBtnClickListener。
 * XML 中 android:text 为标题，app:solidTitle 为按钮文字。
 */
public class MyDetailItemView extends LinearLayout {

    /**
     * Namespace of the platform attributes, used to read android:text, which is not part of this
     * view's styleable.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private TextView titleView;
    private TextView solidButton;
    private OnBtnClickListener btnClickListener;

    public MyDetailItemView(Context context) {
        this(context, null);
    }

    public MyDetailItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(56));
        // Default horizontal padding is applied only when XML set neither left nor right padding.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        // Zero width with weight 1 makes the title fill all the space the button does not use.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        solidButton = new TextView(context);
        solidButton.setTextColor(Color.WHITE);
        solidButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        solidButton.setGravity(Gravity.CENTER);
        solidButton.setPadding(dp(16), dp(6), dp(16), dp(6));
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(Color.parseColor("#FF7575"));
        buttonBg.setCornerRadius(dp(15));
        solidButton.setBackgroundDrawable(buttonBg);
        // The button stays hidden unless setSolidTitle later gives it text. When the view is built
        // in code, that means until a caller sets it.
        solidButton.setVisibility(GONE);
        addView(solidButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        solidButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing.
                if (btnClickListener != null) btnClickListener.onClick();
            }
        });

        if (attrs != null) {
            // The attribute may be a string resource reference or a literal. A resource id other
            // than 0 is resolved through the context, and otherwise the raw value is used, which
            // may be null.
            int resId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            titleView.setText(resId != 0 ? context.getString(resId) : attrs.getAttributeValue(ANDROID_NS, "text"));
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyDetailItemView);
            setSolidTitle(array.getString(R.styleable.MyDetailItemView_solidTitle));
            // The TypedArray is recycled once the value has been read.
            array.recycle();
        }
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

    /**
     * 设置右侧实心按钮文字，空文字时隐藏按钮
     */
    public void setSolidTitle(CharSequence solidTitle) {
        solidButton.setText(solidTitle);
        // Both null and empty text hide the button, and so does a null or empty solidTitle in XML.
        solidButton.setVisibility(solidTitle == null || solidTitle.length() == 0 ? GONE : VISIBLE);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    /**
     * 右侧按钮点击回调
     */
    public interface OnBtnClickListener {
        void onClick();
    }
}
