/*
 * A placeholder layout over a list area that switches one inflated layout between a loading
 * indicator, a message with an icon, and an error. Loading clears the text and icon and starts the
 * indicator. Message and error states stop the indicator and set the text and icon. Only the error
 * state makes the view clickable, so a tap calls the refresh listener to retry. onDestroy resets
 * and then drops the child and listener references, after which the null checks make the state
 * methods leave the children alone.
 */
package com.yc.liaolive.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.refresh.LoadingIndicatorView;

/**
 *
 * 数据变化视图管理
 */

public class DataChangeView extends RelativeLayout implements View.OnClickListener{
    private View mContentView;
    private ImageView iconView;
    private TextView mTextView;
    private OnRefreshListener refreshListener;
    private LoadingIndicatorView loadingView;
    public DataChangeView(Context context) {
        super(context);
        init(context);
    }

    public DataChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.view_list_empty,this);
        iconView =  findViewById(R.id.iv_view_icon);
        mTextView =  (TextView) findViewById(R.id.tv_view_content);
        // setOnClickListener makes a view clickable, so setClickable(false) must come after it for
        // the view to start out ignoring taps.
        setOnClickListener(this);
        setClickable(false);
        loadingView = (LoadingIndicatorView) findViewById(R.id.view_loading_view);
        // The indicator starts hidden, so the first showLoading finds it not visible and starts
        // it.
        loadingView.hide();
    }

    /**
     * 设置加载动画的颜色
     * @param loadingColor
     */
    public void setLoadingColor(int loadingColor){
            if (loadingView!=null)
                loadingView.setIndicatorColor(loadingColor);
    }

    /**
     * 加载中，请稍后
     */
    public void showLoading(){
        // Loading turns off taps, so a retry cannot fire while a load runs.
        setClickable(false);
        if (iconView!=null){
            iconView.setImageResource(0);
        }
        if (mTextView!=null){
            mTextView.setText("");
        }
            // The indicator starts only when it is not already visible, so repeated showLoading
            // calls do not restart the animation.
            if (loadingView!=null&&loadingView.getVisibility()!=VISIBLE){
                loadingView.startLoading();
            }
    }

    /**
     * 显示一个带图标的提示信息
     * @param msg
     */
    public void showMessageWithIcon(String msg,int iconId){
        showMessage(msg,iconId);
    }

    /**
     * 显示一个空提示信息
     */
    public void showEmptyView(boolean showButton){
        showMessage("没有数据",R.drawable.ic_list_empty_icon);
    }

    /**
     * 显示一个空提示信息
     */
    public void showEmptyView(){
        showMessage("没有数据",R.drawable.ic_list_empty_icon);
    }

    /**
     * 显示信息
     * @param msg
     */
    public void showMessage(String msg,int iconId){
        // A plain message leaves the view untappable, unlike showError.
        setClickable(false);
        stopLoading();
        if (mTextView!=null){
            mTextView.setText(msg);
        }
        if (iconView!=null){
            // An iconId of 0 falls back to the empty-list icon, so the message always has an
            // image.
            if (iconId!=0){
                iconView.setImageResource(iconId);
            }else {
                iconView.setImageResource(R.drawable.ic_list_empty_icon);
            }
        }
    }

    /**
     * 停止加载
     */
    public void stopLoading(){
            // The indicator is hidden only when it is visible, so calling this while idle does
            // nothing.
            if (loadingView!=null&&loadingView.getVisibility()==VISIBLE){
                loadingView.hide();
            }
    }

    /**
     * 重置
     */
    public void reset(){
            // reset leaves clickability as it was, so a view reset after an error still sends taps
            // to the listener.
            if (loadingView!=null&&loadingView.getVisibility()==VISIBLE){
                loadingView.stopLoading();
            }
        if (iconView!=null){
            iconView.setImageResource(0);
        }
        if (mTextView!=null){
            mTextView.setText("");
        }
    }

    /**
     * 显示一个带图标的错误信息
     * @param message
     * @param iconId
     */
    public void showErrorMessageWithIcon(String message, int iconId) {
        showError(message,iconId);
    }

    /**
     * 显示一个默认图标的错误信息
     * @param message
     */
    public void showErrorMessage(String message) {
        showError(message, R.drawable.ic_net_error);
    }

    /**
     * 显示一个网络连接错误
     */
    public void showNetError() {
        showError(getResources().getString(R.string.net_error), R.drawable.ic_net_error);
    }

    /**
     * 显示错误信息
     */
    public void showError(String msg,int iconId){
        // The indicator is stopped first so it never shows beside the error text.
        stopLoading();

        if (mTextView!=null){
            mTextView.setText(msg);
        }

        if (iconView!=null){
            if (iconId!=0){
                iconView.setImageResource(iconId);
            }else {
                // An iconId of 0 falls back to the network error icon.
                iconView.setImageResource(R.drawable.ic_net_error);
            }
        }

        // Taps are turned on last, once the error content is in place, so the view can be tapped
        // to retry.
        setClickable(true);
    }

    /**
     * 显示一个空列表视图
     */
    public void showEmptyContent(){
        // The content view is hidden only if one has been set; the empty message is shown either
        // way.
        if (mContentView!=null){
            mContentView.setVisibility(GONE);
        }
        showEmptyView();
    }

    /**
     * 列表错误监听
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    @Override
    public void onClick(View v) {
        // A tap with no listener set does nothing.
        if (refreshListener!=null){
            refreshListener.onRefresh();
        }
    }

    /**
     * 列表错误监听
     * @param listener
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void onDestroy(){
        // reset runs before the references are cleared, since it needs the children to clear the
        // icon and text.
        reset();
        mTextView=null;
        iconView=null;
        loadingView=null;
        refreshListener=null;
    }
}
