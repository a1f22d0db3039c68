/*
 * A reusable tab view that inflates a fixed layout with one image and one title into itself. When
 * created from XML, it styles them from the view's custom attributes. Both constructors route
 * through initView, so the icon and title views exist before any setter runs. Code can change the
 * title text, color, size and icon afterward.
 */
package com.yc.liaolive.media.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class VideoPlayerTabLayout extends LinearLayout {

    private TextView title;
    public ImageView icon;

    public VideoPlayerTabLayout(Context context) {
        super(context);
        initView(context,null);
    }

    public VideoPlayerTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.view_video_player_tab_layout,this);
        icon = (ImageView) view.findViewById(R.id.view_btn_icon);
        title = (TextView) view.findViewById(R.id.view_btn_title);
        //初始化自定义属性
        if(attrs != null){
            // The TypedArray is recycled once all attributes are read; every read from it has to
            // happen before that recycle call.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoPlayerTabLayout);
            Drawable drawable = typedArray.getDrawable(R.styleable.VideoPlayerTabLayout_playerTabIcon);
            // Without a color attribute the title is white.
            int textColor = typedArray.getColor(R.styleable.VideoPlayerTabLayout_playerTabTitleColor, Color.parseColor("#FFFFFF"));
            String titleText = typedArray.getString(R.styleable.VideoPlayerTabLayout_playerTabTitle);
            // The size comes back in pixels and the fallback 13 is also pixels, because it is
            // applied with COMPLEX_UNIT_PX below.
            int titleTextSize = typedArray.getDimensionPixelSize(R.styleable.VideoPlayerTabLayout_playerTabTitleSize,13);
            if(drawable != null) {
                icon.setImageDrawable(drawable);
            }
            title.setTextColor(textColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextSize);
            // A missing title attribute gives null here, which leaves the title blank.
            title.setText(titleText);
            typedArray.recycle();
        }
    }

    public void setTitle(String text){
        if(title !=null){
            title.setText(text);
        }
    }

    public void setTextColor(int color){
        if(title !=null){
            title.setTextColor(color);
        }
    }

    /**
     * Here the value is read as sp, unlike the XML size attribute, which is applied as pixels; 13
     * passed here renders larger than a default of 13 px on most screens.
     */
    public void setTitleSize(int spValue){
        if(title !=null){
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP,spValue);
        }
    }

    public void setIcon(int resId){
        if(icon !=null){
            icon.setImageResource(resId);
        }
    }
}
