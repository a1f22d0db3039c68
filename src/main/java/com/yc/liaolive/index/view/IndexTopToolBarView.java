/*
 * Builds a title bar with a title, one left icon and three right icons. They are set up from XML
 * attributes and can be changed later through setters. All four icons share one click listener
 * that switches on the view id and forwards the click to the matching OnToolBarClickListener
 * method. That listener reads the callback field at click time, so the callback can be registered
 * after inflation. setToolBarScenMode switches icon visibility between preset modes and stores the
 * mode for getMode.
 */
package com.yc.liaolive.index.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class IndexTopToolBarView extends RelativeLayout{

    /**
     * Last value passed to setToolBarScenMode, or 0 until it is first called. getMode returns it.
     */
    private int mode;
    private TextView titleView;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ImageView rightIcon1;
    private ImageView rightIcon2;
    private OnToolBarClickListener toolBarClickListener;

    public IndexTopToolBarView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public IndexTopToolBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context,R.layout.view_index_toolbar_layout,this);
        titleView = (TextView) findViewById(R.id.view_title);
        leftIcon = (ImageView) findViewById(R.id.view_left_icon);
        rightIcon = (ImageView) findViewById(R.id.view_right_icon);
        rightIcon1 = (ImageView) findViewById(R.id.view_right_icon1);
        rightIcon2 = (ImageView) findViewById(R.id.view_right_icon2);
        // Attributes apply only when the view is inflated from XML. The one-argument constructor
        // passes null and keeps the layout's defaults, including the divider line's visibility.
        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexTopToolBarView);
            String title = typedArray.getString(R.styleable.IndexTopToolBarView_toolbarTitle);
            Drawable lefticon = typedArray.getDrawable(R.styleable.IndexTopToolBarView_toolbarLeftIcon);
            Drawable righticon = typedArray.getDrawable(R.styleable.IndexTopToolBarView_toolbarRightIcon);
            Drawable righticon1 = typedArray.getDrawable(R.styleable.IndexTopToolBarView_toolbarRightIcon1);
            Drawable righticon2 = typedArray.getDrawable(R.styleable.IndexTopToolBarView_toolbarRightIcon2);
            // By default the divider line shows unless toolbarShowLine is false, and the title is
            // black unless toolbarTitleColor is set.
            boolean isShowLine = typedArray.getBoolean(R.styleable.IndexTopToolBarView_toolbarShowLine, true);
            int titlecolor = typedArray.getColor(R.styleable.IndexTopToolBarView_toolbarTitleColor,
                    getContext().getResources().getColor(R.color.black));
            // A missing toolbarTitle yields null, which the TextView shows as empty text.
            titleView.setText(title);
            titleView.setTextColor(titlecolor);
            // Icon attributes that are absent leave whatever image the layout gave each ImageView.
            if (lefticon != null){
                leftIcon.setImageDrawable(lefticon);
            }
            if (righticon != null){
                rightIcon.setImageDrawable(righticon);
            }
            if (righticon1 != null){
                rightIcon1.setImageDrawable(righticon1);
            }
            if (righticon2 != null){
                rightIcon2.setImageDrawable(righticon2);
            }
            // The layout must contain tab_view_line, because its visibility is set here without a
            // null check.
            findViewById(R.id.tab_view_line).setVisibility(isShowLine?View.VISIBLE:View.GONE);
            typedArray.recycle();
        }

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the four icon ids are handled, and the listener is attached to those four
                // views alone. Clicks are ignored while no callback is registered.
                switch (v.getId()){
                    case R.id.view_left_icon: //左侧的图标点击
                        if (toolBarClickListener != null){
                            toolBarClickListener.onLeftIconClick();
                        }
                        break;
                    case R.id.view_right_icon: //右侧标题栏图标点击
                        if (toolBarClickListener != null){
                            toolBarClickListener.onRightIconClick();
                        }
                        break;
                    case R.id.view_right_icon1: //右侧标题栏图标点击
                        if (toolBarClickListener != null){
                            toolBarClickListener.onRightIcon1Click();
                        }
                        break;
                    case R.id.view_right_icon2: //右侧标题栏图标点击
                        if (toolBarClickListener != null){
                            toolBarClickListener.onRightIcon2Click();
                        }
                        break;
                }
            }
        };

        leftIcon.setOnClickListener(onClickListener);
        rightIcon.setOnClickListener(onClickListener);
        rightIcon1.setOnClickListener(onClickListener);
        rightIcon2.setOnClickListener(onClickListener);
    }

    /**
     * 设置标题
     * */
    public void setTitle(String title){
        if (titleView != null){
            titleView.setText(title);
        }
    }

    /**
     * 设置右侧按钮图标
     * */
    public void setBtnDrawableRight1(int res){
        // rightIcon1 and rightIcon2 are hidden by modes 0 and 1, so images set here show only
        // while mode 2 makes rightIcon1 visible, or before any mode is applied.
        if (rightIcon1 != null){
            rightIcon1.setImageResource(res);
        }
    }
    /**
     * 设置右侧按钮图标
     * */
    public void setBtnDrawableRight2(int res){
        if (rightIcon2 != null){
            rightIcon2.setImageResource(res);
        }
    }

    /**
     * 设置标题文字颜色
     * */
    public void setTitleColor(int color){
        if (titleView != null){
            titleView.setTextColor(color);
        }
    }

    /**
     * 设置左侧按钮图标
     * */
    public void setLeftDrawable(Drawable drawable){
        if (leftIcon != null){
            leftIcon.setImageDrawable(drawable);
        }
    }

    public void setRightDrawable(Drawable drawable){
        if (rightIcon != null){
            rightIcon.setImageDrawable(drawable);
        }
    }

    /**
     * 设置左侧按钮图标
     * @param  res   按钮左侧  图标的  id
     * */
    public void setNoticeRes(int res){
        // Sets the left icon from a drawable resource id; setLeftDrawable changes the same view
        // with a Drawable.
        if (leftIcon != null){
            leftIcon.setImageResource(res);
        }
    }

    /**
     * @param mode 0：显示左侧和右侧图标  1：隐藏所有图标  2：显示左侧和右侧第一个图标，红色背景
     * */
    public void setToolBarScenMode(int mode){
        this.mode = mode;
        // Mode 0 shows the left icon and rightIcon, mode 1 hides all four icons, and mode 2 shows
        // the left icon and rightIcon1. Any other value is stored but changes no visibility.
        switch (mode){
            case 0:
                if (rightIcon1!=null){
                    rightIcon1.setVisibility(View.GONE);
                }
                if (rightIcon2!=null){
                    rightIcon2.setVisibility(View.GONE);
                }
                if (leftIcon!=null){
                    leftIcon.setVisibility(VISIBLE);
                }
                if (rightIcon!=null){
                    rightIcon.setVisibility(VISIBLE);
                }
                break;
            case 1://隐藏所有图标
                if (rightIcon1!=null){
                    rightIcon1.setVisibility(View.GONE);
                }
                if (rightIcon2!=null){
                    rightIcon2.setVisibility(View.GONE);
                }
                if (leftIcon!=null){
                    leftIcon.setVisibility(View.GONE);
                }
                if (rightIcon!=null){
                    rightIcon.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (leftIcon!=null){
                    leftIcon.setVisibility(VISIBLE);
                }
                if (rightIcon!=null){
                    rightIcon.setVisibility(View.GONE);
                }
                if (rightIcon1!=null){
                    rightIcon1.setVisibility(VISIBLE);
                }
                if (rightIcon2!=null){
                    rightIcon2.setVisibility(View.GONE);
                }
                // Mode 2 also paints a red background, a white title and a fixed left icon. Modes
                // 0 and 1 do not reset these, so switching away from mode 2 keeps those colors and
                // that icon.
                setBackgroundColor(getResources().getColor(R.color.red_f56671));
                titleView.setTextColor(getResources().getColor(R.color.white));
                leftIcon.setImageResource(R.drawable.linkman_setting);
                break;
        }
    }

    public int getMode(){
         return mode;
    }

    /**
     * One callback per icon. Implementers must provide all four, even for icons the current mode
     * hides.
     */
    public interface  OnToolBarClickListener{
        void onLeftIconClick();
        void onRightIconClick();
        void onRightIcon1Click();
        void onRightIcon2Click();
    }

    /**
     * Replaces any earlier callback; passing null stops click forwarding.
     */
    public void setOnToolBarClickListener(OnToolBarClickListener toolBarClickListener){
        this.toolBarClickListener = toolBarClickListener;
    }
}
