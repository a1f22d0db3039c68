/*
 * A placeholder for a list area with a frame-animated loading state, a message state and an
 * optional action button. The loading and message states both stop any running animation first and
 * then set the text and icon. The loading state plays the icon's drawable as an AnimationDrawable,
 * while the message state can show the button. Taps on the view go to onRefresh and taps on the
 * button to onButtonClick of the one registered listener.
 */
package com.yc.liaolive.view.layout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * 视图管理
 */

public class MineDataChangeMarginView extends RelativeLayout{
    private OnRefreshListener refreshListener;
    private AnimationDrawable loadingAnimation;
    private ImageView iconView;
    private TextView mTextView;
    private TextView actionButton;
    /**
     * This constructor inflates nothing, so every child stays null, and the null checks make
     * setBtnText and the state methods do nothing.
     */
    public MineDataChangeMarginView(Context context) {
        super(context);
    }

    public MineDataChangeMarginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_list_mine_margin_empty,this);
        iconView = findViewById(R.id.iv_view_icon);
        mTextView = (TextView) findViewById(R.id.tv_view_content);
        iconView.setImageResource(R.drawable.ic_list_empty_icon);
        mTextView.setText("没有数据");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshListener!=null){
                    refreshListener.onRefresh();
                }
            }
        });
        // A disabled view does not call its click listener, and every state method here disables
        // the view again. Root taps reach onRefresh only while a caller has enabled it.
        setEnabled(false);
        actionButton = (TextView) findViewById(R.id.btn_click);
        // The button keeps its own listener and enabled state, so it stays tappable while the root
        // is disabled.
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshListener!=null){
                    refreshListener.onButtonClick(view);
                }
            }
        });
    }

    public void setBtnText(String name){
        if (actionButton!=null)
            actionButton.setText(name);
    }

    /**
     * 列表错误监听
     */
    public interface OnRefreshListener {
        void onRefresh();
        void onButtonClick(View view);
    }

    /**
     * 停止加载
     */
    public void stopLoading(){
        // Only a running animation is stopped, so calling this with no animation or a stopped one
        // is harmless.
        if (loadingAnimation!=null&&loadingAnimation.isRunning()){
            loadingAnimation.stop();
        }
        if (iconView!=null){
            // The icon is cleared so no stale frame stays on screen before the next state sets its
            // own image.
            iconView.setImageResource(0);
        }
    }

    /**
     * 加载中，请稍后
     */
    public void showLoading(){
        showLoadingMessage("加载中，请稍后",R.drawable.loading_anim);
    }

    /**
     * 显示一个带图标的提示信息
     * @param msg
     */
    private void showLoadingMessage(String msg, int iconId){
        setEnabled(false);
        if (actionButton!=null)
            actionButton.setVisibility(View.GONE);
        // Any earlier animation is stopped before the icon drawable is replaced and the field is
        // overwritten.
        stopLoading();
        if (mTextView!=null){
            mTextView.setText(msg);
        }
        if (iconView!=null){
            if (iconId!=0){
                iconView.setImageResource(iconId);
            }else {
                iconView.setImageResource(R.drawable.loading_anim);
            }
            //开始播放序列帧
            loadingAnimation = (AnimationDrawable) iconView.getDrawable();
            // The animation starts only if it is not already running, so repeated showLoading
            // calls do not restart it.
            if (loadingAnimation!=null&&!loadingAnimation.isRunning())
                loadingAnimation.start();
        }
    }

    /**
     * 显示一个带按钮的空视图
     * @param msg
     * @param iconId
     * @param button
     */
    public void showMessage(String msg, int iconId, boolean button){
        showMessageWithButton(msg,iconId,button);
    }

    /**
     * 显示一个带按钮的空视图
     * @param msg
     * @param iconId
     * @param showBtn 显示按钮
     */
    private void showMessageWithButton(String msg, int iconId,boolean showBtn){
        setEnabled(false);
        if (actionButton!=null)
            actionButton.setVisibility(showBtn?View.VISIBLE:View.GONE);

        stopLoading();

        if (mTextView!=null){
            mTextView.setText(msg);
        }

        if (iconView!=null){
            if (iconId!=0){
                iconView.setImageResource(iconId);
            }else {
                // An iconId of 0 falls back to the empty-list icon.
                iconView.setImageResource(R.drawable.ic_list_empty_icon);
            }
        }

    }

    /**
     * 列表错误监听
     * @param listener
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        // There is one listener slot, so a new listener replaces the old one for both the root
        // taps and the button taps.
        this.refreshListener = listener;
    }
}
