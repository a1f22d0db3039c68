/*
 * Builds a main-page tab from an inflated layout holding a text view and an underline view.
 * initView fills both from XML attributes and applies the initial selection through
 * setTabSelected. Callers can call setTabSelected later to switch the text color and underline
 * together.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * 主页TAB自定义View
 */
public class MainTabView extends RelativeLayout {

    private TextView mTextView;
    private View tabLine;

    /**
     * Without attributes nothing is read from the styleable, so the text and size stay as the
     * layout defines them and no selection is applied until setTabSelected is called.
     */
    public MainTabView(Context context) {
        super(context);
        initView(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_main_tab_layout, this);
        mTextView = (TextView) findViewById(R.id.view_btn_text);
        tabLine = findViewById(R.id.view_tab_line);
        if (attrs != null) {
            // The TypedArray is recycled at the end of this block, after every value has been
            // read.
            TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.MainTabView);
            // Text size defaults to 15 and is applied in sp.
            String text = array.getString(R.styleable.MainTabView_mainTabText);
            int textSize = array.getInt(R.styleable.MainTabView_mainTabTextSize,15);
            boolean select = array.getBoolean(R.styleable.MainTabView_mainTabSelected,false);
            mTextView.setText(text);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);//设置字体大小
            setTabSelected(select);
            array.recycle();
        }
    }

    /**
     * 默认是否选中该TAB
     * @param select true 选中 false未选中
     */
    public void setTabSelected(boolean select){
        if(getContext()!=null){
            Resources res = getContext().getResources();
            if(mTextView != null)mTextView.setTextColor(select ? res.getColor(R.color.app_style_1):res.getColor(R.color.colorTabText));
            // A resource id of 0 clears the underline's background, so an unselected tab shows no
            // line.
            if(tabLine != null)tabLine.setBackgroundResource(select ? R.drawable.main_tab_bg : 0);
        }
    }
}
