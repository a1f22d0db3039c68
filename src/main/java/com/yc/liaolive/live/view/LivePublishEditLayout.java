/*
 * Overlay that inflates a layout holding a cover image, a publish button and a close button.
 * init(String) must be called after construction to dim the background, load the cover and wire
 * both buttons. Each button click first clears the cover and tint through onDestroy, then forwards
 * to the OnFunctionListener if one is set.
 */
package com.yc.liaolive.live.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yc.liaolive.R;
import com.yc.liaolive.model.ImageTransformation;

public class LivePublishEditLayout extends FrameLayout {

    private OnFunctionListener functionListener;

    public LivePublishEditLayout(@NonNull Context context) {
        this(context,null);
    }

    public LivePublishEditLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only inflates; the views stay unbound until init(String) runs.
     */
    private void init(Context context){
        View.inflate(context, R.layout.view_live_publish_layout,this);
    }

    public void init(String mainUrl){
        // Clickable so touches stop here instead of reaching views behind the overlay.
        setClickable(true);
        setBackgroundColor(getResources().getColor(R.color.black));
        // Alpha 50 of 255 gives a faint black tint, about 20% opaque.
        getBackground().setAlpha(50);
        ImageView mainCover = (ImageView) findViewById(R.id.btn_front_cover);
        // The cover skips the memory cache, falls back to bg_live_transit on error, and is
        // center-cropped and then passed through ImageTransformation.
        Glide.with(getContext())
                .load(mainUrl)
                .error(R.drawable.bg_live_transit)
                .centerCrop()
                .skipMemoryCache(true)
                .bitmapTransform(new ImageTransformation(getContext()))
                .into(mainCover);
        //Button按钮点击事件
        final OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs before the switch, so either button leaves the overlay without cover or
                    // tint even when no listener is set.
                    onDestroy();
                    switch (view.getId()){
                        case R.id.btn_publish:
                            if(functionListener != null){
                                functionListener.onPublishClick();
                            }
                            break;
                        case R.id.view_btn_close:
                            if(functionListener != null){
                                functionListener.onCloseClick();
                            }
                            break;
                    }
                }
            };
        findViewById(R.id.btn_publish).setOnClickListener(clickListener);
        findViewById(R.id.view_btn_close).setOnClickListener(clickListener);
    }

    public interface OnFunctionListener{
        //发布按钮
        void onPublishClick();
        //返回事件
        void onCloseClick();
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        ImageView mainCover = (ImageView) findViewById(R.id.btn_front_cover);
        // Resource id 0 clears the image.
        if(mainCover != null) mainCover.setImageResource(0);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 设置点击回调接口
     */
    public void setOnFunctionListener(OnFunctionListener listener) {
        this.functionListener = listener;
    }
}
