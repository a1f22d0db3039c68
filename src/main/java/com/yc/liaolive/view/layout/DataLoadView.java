/*
 * A loading and error overlay made of one inflated layout: a loading indicator plus an error block
 * with an icon and a tip text. showLoading hides the error block and makes it untappable before
 * starting the indicator. showError hides the indicator, fills the tip and makes the block
 * tappable, so a tap calls the refresh listener. onDestroy stops the indicator and drops the
 * listener but keeps the child references.
 */
package com.yc.liaolive.view.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.view.refresh.LoadingIndicatorView;

/**
 * 自定义加载进度视图
 */

public class DataLoadView extends RelativeLayout {
    private LoadingIndicatorView loadingView;
    private ImageView errorIcon;
    private OnRefreshListener refreshListener;
    private View errorView;

    public DataLoadView(Context context) {
        super(context);
        init(context);
    }

    public DataLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.view_list_loading,this);
        loadingView = (LoadingIndicatorView) findViewById(R.id.loading_view);
        errorIcon = (ImageView) findViewById(R.id.view_error);
        errorView = findViewById(R.id.ll_load_error);
        // The listener is read on each tap, not at setup, so one set later through
        // setOnRefreshListener still gets the taps.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(refreshListener!=null){
                    refreshListener.onRefresh();
                }
            }
        });
        // Registering the click listener made the block clickable, so it is turned off again here;
        // taps only count once showError runs.
        errorView.setClickable(false);
    }

    @SuppressLint("WrongViewCast")
    public void setLoadHeight(int height) {
        if (errorIcon!=null){
            ViewGroup.LayoutParams para;
            para = errorIcon.getLayoutParams();
            // The error icon becomes a square whose side is the height minus 15dp. For example,
            // where 15dp is 45 px, a height of 180 gives 135 px.
            para.width = height- ScreenUtils.dpToPx(15);
            para.height = height-ScreenUtils.dpToPx(15);
            errorIcon.setLayoutParams(para);
        }
    }

    /**
     * 开始加载
     */
    public void showLoading(){
        if (errorView!=null){
            // INVISIBLE keeps the error block's space in the layout, so the overlay does not
            // change size between states.
            errorView.setVisibility(INVISIBLE);
            errorView.setClickable(false);
        }
        if (loadingView!=null){
            loadingView.startLoading();
        }
    }

    public void stopLoading(){
        if (loadingView!=null){
            loadingView.stopLoading();
        }
    }

    public void showError(String errorMsg){
        // The indicator is hidden and marked GONE only once, so repeated errors skip this step.
        if (loadingView!=null&&loadingView.getVisibility()!=GONE){
            loadingView.hide();
            loadingView.setVisibility(GONE);
        }
        if (errorView!=null){
            errorView.setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.view_content_tips)).setText(errorMsg);
            errorView.setClickable(true);
        }
    }

    /**
     * 列表错误监听
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
    /**
     * 列表错误监听
     * @param listener
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Only the listener is dropped, so later calls still act on the children but taps call no one.
     */
    public void onDestroy(){
        stopLoading();
        refreshListener =null;
    }
}
