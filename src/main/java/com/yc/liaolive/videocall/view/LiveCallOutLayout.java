/*
 * Shows the caller's waiting screen. bindCallInfo fills in the callee's name, avatar and
 * per-minute price, and starts the cancel button's radar animation and a looping ring; onStop
 * undoes the animation and the sound. A tips panel sits on top: while it is showing, a tap
 * anywhere or on the cancel button only hides it, and the cancel listener is reached only once the
 * panel is gone.
 */
package com.yc.liaolive.videocall.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.media.bean.CallExtraInfo;
import com.yc.liaolive.model.ImageTransformation;
import com.yc.liaolive.util.ViewAnimationHelper;
import com.yc.liaolive.view.widget.CircleRadarLayout;

/**
 * 直播房间视频通话的呼出动画界面
 */

public class LiveCallOutLayout extends FrameLayout {

    /**
     * Created in bindCallInfo and released in releasePlayer; it is null before bindCallInfo, after
     * releasePlayer, or when creation failed.
     */
    private MediaPlayer ringPlayer;
    private final CircleRadarLayout cancelButton;
    private CancelListener functionListener;
    private View tipsView;

    public LiveCallOutLayout(@NonNull Context context) {
        this(context,null);
    }

    public LiveCallOutLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_call_out_layout,this);
        // Tapping the background hides the tips at once, without the fade that the cancel button
        // uses.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tipsView!=null && tipsView.getVisibility()!=GONE){
                    tipsView.setVisibility(GONE);
                }
            }
        });
        tipsView = findViewById(R.id.view_call_tips);
        cancelButton = (CircleRadarLayout) findViewById(R.id.view_btn_cancel);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap while the tips are visible only fades them out; a second tap, or
                // any tap once they are gone, reports cancellation.
                if(tipsView!=null && tipsView.getVisibility()!=GONE){
                    ViewAnimationHelper.fadeOutAndGone(tipsView);
                }else {
                    if(functionListener!=null){
                        functionListener.onCancel();
                    }
                }
            }
        });
    }

    /**
     * 设置呼叫请求信息
     * @param videoCallBean 消息实体
     * @param chatType 对应的聊天类型
     */
    public void bindCallInfo(CallExtraInfo videoCallBean, int chatType){
        // Any RuntimeException here is logged. A null player from MediaPlayer.create only skips the ring.
        // The tips below are still shown.
        try {
            ImageView itemBgImage = (ImageView) findViewById(R.id.view_sendee_avatar);
            TextView nickNameText = (TextView) findViewById(R.id.view_sendee_name);
            TextView chatInfoText = (TextView) findViewById(R.id.view_call_out_price);
            nickNameText.setText(videoCallBean.getNickName());
            // A missing or non-positive price falls back to 4000: for example, 0 or -5 shows 4000,
            // while 60 shows 60.
            int depleteAmount= videoCallBean.getChat_deplete() <= 0 ? 4000 : videoCallBean.getChat_deplete();
            // Type 1 shows the amount as diamonds spent; any other type shows it as points earned.
            if(1==chatType){
                chatInfoText.setText(Html.fromHtml("每分钟<font color='#FF7575'>支出</font>"+depleteAmount+"钻石"));
            }else {
                chatInfoText.setText(Html.fromHtml("每分钟<font color='#FF7575'>收益</font>"+depleteAmount+"积分"));
            }
            if(cancelButton!=null){
                cancelButton.start(false);
            }
            Glide.with(getContext())
                    .load(videoCallBean.getAvatar())
                    .error(R.drawable.ic_user_head_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .bitmapTransform(new ImageTransformation(getContext()))
                    .into(itemBgImage);
            //呼叫铃音
            ringPlayer = MediaPlayer.create(getContext(),R.raw.mack_call_sound);
            if(ringPlayer!=null){
                // Looping keeps the ring going until releasePlayer stops it.
                ringPlayer.setLooping(true);
                ringPlayer.start();
            }
        }catch (RuntimeException e){
            Log.e("LiveCallOutLayout", "bindCallInfo failed", e);
        }
        //呼叫请求后开启提示
        if(1==chatType){
            ViewAnimationHelper.fadeInWithDuration(tipsView,1000L);
        }
    }

    public void onStop(){
        if(cancelButton!=null){
            cancelButton.onStop();
        }
        releasePlayer();
        // Dropping the listener and the tips view means later taps on cancel neither hide tips nor
        // report cancellation.
        functionListener=null;
        tipsView=null;
    }

    /**
     * 销毁播放器
     */
    private void releasePlayer() {
        // Nulling the player after release makes repeated calls harmless.
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    /**
     * 设置取消呼叫的监听
     */
    public void setOnFunctionListener(CancelListener listener) {
        this.functionListener=listener;
    }

    public interface CancelListener{
        void onCancel();
    }
}
