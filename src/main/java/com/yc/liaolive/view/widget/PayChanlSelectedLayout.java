/*
 * Lets the user choose between two payment channels, stored as 0 or 1, by tapping either a channel
 * button or its selection icon. One shared click listener maps each of the four views to a channel
 * and calls setPayChannel. setPayChannel stores the value, flips the two icons' selected states
 * and notifies the registered listener. getPayChannel reads the stored value back, and
 * resetPayChannel clears both icons.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yc.liaolive.R;

/**
 * 支付渠道选择布局
 */
public class PayChanlSelectedLayout extends LinearLayout{

    private ImageView zfbSelectedIcon;
    private ImageView wxSelectedIcon;
    /**
     * Starts at 1, which matches initView marking the channel 1 icon as selected.
     */
    private int payChannel = 1;// 0 支付宝 1微信

    public PayChanlSelectedLayout(Context context) {
        this(context,null);
    }

    public PayChanlSelectedLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        inflate(context, R.layout.view_pay_chanl_layout, this);
        // A channel's button and its icon share a case, so tapping either one selects that
        // channel.
        final OnClickListener clickListener=new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.view_btn_wx:
                    case R.id.view_ic_selected_wx:
                        setPayChannel(1);
                        break;
                    case R.id.view_btn_zfb:
                    case R.id.view_ic_selected_zfb:
                        setPayChannel(0);
                        break;
                }
            }
        };
        findViewById(R.id.view_btn_zfb).setOnClickListener(clickListener);
        findViewById(R.id.view_btn_wx).setOnClickListener(clickListener);
        zfbSelectedIcon = (ImageView) findViewById(R.id.view_ic_selected_zfb);
        wxSelectedIcon = (ImageView) findViewById(R.id.view_ic_selected_wx);
        zfbSelectedIcon.setOnClickListener(clickListener);
        wxSelectedIcon.setOnClickListener(clickListener);
        wxSelectedIcon.setSelected(true);
    }

    /**
     * 设置支付渠道
     * @param channel 0 支付宝 1微信
     */
    public void setPayChannel(int channel){
        // Any int is stored, but only 0 and 1 change the icons. For example, 2 leaves both icons
        // as they were, while getPayChannel returns 2 and the listener still receives 2.
        payChannel = channel;
        if(payChannel == 0){
            if(zfbSelectedIcon != null)zfbSelectedIcon.setSelected(true);
            if(wxSelectedIcon != null)wxSelectedIcon.setSelected(false);
        }else if(1 == payChannel){
            if(wxSelectedIcon != null)wxSelectedIcon.setSelected(true);
            if(zfbSelectedIcon != null)zfbSelectedIcon.setSelected(false);
        }
        // The listener runs on every call, including taps and calls that repeat the current
        // channel.
        if(payChanlListener != null)payChanlListener.onPayChannelChanged(channel);
    }

    /**
     * 获取选择的支付渠道
     * @return 0 支付宝 1微信
     */
    public int getPayChannel(){
        return payChannel;
    }

    public void setZfbSelectedDrawable(Drawable drawable){
        if(zfbSelectedIcon != null)zfbSelectedIcon.setImageDrawable(drawable);
    }

    public void setWxSelectedDrawable(Drawable drawable){
        if(wxSelectedIcon != null)wxSelectedIcon.setImageDrawable(drawable);
    }

    /**
     * Stores 1 and marks neither icon selected, without notifying the listener.
     */
    public void resetPayChannel(){
        payChannel = 1;
        if(zfbSelectedIcon != null)zfbSelectedIcon.setSelected(false);
        if(wxSelectedIcon != null)wxSelectedIcon.setSelected(false);
    }

    /**
     * 支付渠道改变的监听器
     */
    public interface OnPayChanlChangedListener{
        public void onPayChannelChanged(int channel);
    }

    public void setOnPayChanlChangedListener(OnPayChanlChangedListener listener) {
        this.payChanlListener = listener;
    }

    /**
     * Stays null until setOnPayChanlChangedListener is called, which is why setPayChannel checks
     * it first.
     */
    private OnPayChanlChangedListener payChanlListener;
}
