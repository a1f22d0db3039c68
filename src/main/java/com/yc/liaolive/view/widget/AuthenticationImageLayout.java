/*
 * Upload slot for a verification photo: a dashed rounded frame holds a full-size ImageView beneath
 * a centered hint TextView. setImagePath switches between the two states. It stores the path and
 * either loads it through Glide with the hint hidden, or clears the image and shows the hint when
 * the path is empty or null. The hint comes from the layout's android:text, given as a string
 * resource or a literal.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 实名认证证件照上传位：虚线框里一行提示文字（XML 的 android:text），选图后显示图片并隐藏提示。
 */
public class AuthenticationImageLayout extends FrameLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private ImageView imageView;
    private TextView titleView;
    private String imagePath;

    public AuthenticationImageLayout(Context context) {
        this(context, null);
    }

    public AuthenticationImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthenticationImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.parseColor("#F7F7F7"));
        frame.setCornerRadius(4 * density);
        // Dashed border: the stroke width is the density cut to whole pixels (1.5 becomes 1), with
        // 4dp dashes and 3dp gaps.
        frame.setStroke((int) density, Color.parseColor("#CCCCCC"), 4 * density, 3 * density);
        setBackgroundDrawable(frame);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#999999"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (attrs != null) {
            // A resource id wins; otherwise the literal value is used, and a missing attribute
            // gives null, which leaves the hint empty.
            int resId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            setTitle(resId != 0 ? context.getString(resId) : attrs.getAttributeValue(ANDROID_NS, "text"));
        }
    }

    /**
     * 设置提示文字
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * 显示选中的图片（本地路径或网络地址），空值恢复为提示状态
     */
    public void setImagePath(String path) {
        // Stored as given, even when empty, so getImagePath reflects the last call.
        this.imagePath = path;
        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(null);
            titleView.setVisibility(VISIBLE);
            return;
        }
        titleView.setVisibility(GONE);
        // Nothing is read from or written to Glide's disk cache for this image, and centerCrop
        // matches the ImageView's own scale type.
        Glide.with(getContext())
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(imageView);
    }

    public String getImagePath() {
        return imagePath;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
