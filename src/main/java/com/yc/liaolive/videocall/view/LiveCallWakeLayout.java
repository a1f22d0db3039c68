/*
 * Shows the callee's incoming-call screen, with accept and reject buttons, a tips panel, and
 * setters for its texts and avatar. onStart begins a repeating vibration and a looping ring.
 * onStop stops the button animations, the vibration and the ring, and onDestroy calls onStop
 * before dropping its references. Taps from the root view and both buttons go through one
 * listener, which hides the tips panel when it is visible and otherwise forwards accept or reject
 * to the CallActionListener.
 */
package com.yc.liaolive.videocall.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yc.liaolive.R;
import com.yc.liaolive.model.ImageTransformation;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.view.widget.CircleRadarLayout;

/**
 * 直播房间视频通话的唤醒动画界面
 */

public class LiveCallWakeLayout extends FrameLayout {

    /**
     * Set in onStart and released in onStop; it is null before onStart, after onStop, or when
     * creation failed.
     */
    private MediaPlayer ringPlayer;
    private Vibrator vibrator;
    private CallActionListener actionListener;
    private CircleRadarLayout acceptButton;
    private CircleRadarLayout rejectButton;

    public LiveCallWakeLayout(@NonNull Context context) {
        this(context,null);
    }

    public LiveCallWakeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_call_wake_layout,this);
        // While the tips panel is visible, any tap, even on accept or reject, only hides it; a
        // root tap with the panel hidden matches no case and does nothing.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(findViewById(R.id.view_call_tips).getVisibility()==VISIBLE){
                    findViewById(R.id.view_call_tips).setVisibility(GONE);
                }else {
                    switch (v.getId()){
                        case R.id.btn_reject:
                            if(actionListener!=null){
                                actionListener.onReject();
                            }
                            break;
                        case R.id.btn_accpet:
                            if(actionListener!=null){
                                actionListener.onAccept();
                            }
                            break;
                    }
                }
            }
        };
        findViewById(R.id.view_root_view).setOnClickListener(listener);
        acceptButton = (CircleRadarLayout) findViewById(R.id.btn_accpet);
        rejectButton = (CircleRadarLayout) findViewById(R.id.btn_reject);
        acceptButton.setOnClickListener(listener);
        rejectButton.setOnClickListener(listener);
    }

    public void onStart(){
        //循环震动
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator patterns alternate off and on times in milliseconds, so this waits 2000 ms and
        // then vibrates 1000 ms, and repeat index 0 loops the whole pattern until cancel.
        long[] pattern = {2000, 1000};
        vibrator.vibrate(pattern, 0);
        //通话铃音
        try {
            ringPlayer = MediaPlayer.create(getContext(), R.raw.mack_call_sound);
            ringPlayer.setLooping(true);
            ringPlayer.start();
        }catch (RuntimeException e){
            e.printStackTrace();
            LogUtils.debug("LiveCallWakeLayout","RuntimeException:"+e.getMessage());
        }
    }

    /**
     * Each step checks for null, so onStop can run after onDestroy or twice in a row.
     */
    public void onStop(){
        if(acceptButton!=null){
            acceptButton.onStop();
        }
        if(rejectButton!=null){
            rejectButton.onStop();
        }
        if(vibrator!=null){
            vibrator.cancel();
        }
        if(ringPlayer!=null){
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer=null;
        }
    }

    public void setHeadImg(final String headImg) {
        ImageView view = (ImageView) findViewById(R.id.view_user_head);
        Glide.with(getContext())
                .load(headImg)
                .error(R.drawable.ic_user_head_default)
                .dontAnimate()
                .centerCrop()
                .skipMemoryCache(true)
                .bitmapTransform(new ImageTransformation(getContext()))
                .into(view);
    }

    public void setNickname(String nickname){
        TextView textView = (TextView) findViewById(R.id.view_user_name);
        textView.setText(nickname);
    }

    public void setDesc(String desc){
        TextView textView = (TextView) findViewById(R.id.view_tv_desc);
        textView.setText(desc);
    }

    public void setTips(String tips){
        TextView textView = (TextView) findViewById(R.id.view_tv_tips);
        textView.setText(tips);
    }

    /**
     * Overload for styled text, such as Html output, so that its spans are kept.
     */
    public void setTips(Spanned tips){
        TextView textView = (TextView) findViewById(R.id.view_tv_tips);
        textView.setText(tips);
    }

    public void setAcceptText(String text){
        TextView textView = (TextView) findViewById(R.id.tv_accept);
        textView.setText(text);
    }

    public void setRejectText(String text){
        TextView textView = (TextView) findViewById(R.id.tv_reject);
        textView.setText(text);
    }

    public void setTipsVisible(boolean visible){
        findViewById(R.id.view_call_tips).setVisibility(visible? VISIBLE : GONE);
    }

    public void setNickNameTextSize(int size){
        TextView nickNameText= (TextView) findViewById(R.id.view_user_name);
        // The size is taken as scaled pixels, so it follows the user's font setting.
        nickNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    public void setOnFunctionListener(CallActionListener listener) {
        this.actionListener=listener;
    }

    /**
     * Afterwards the buttons and the listener are null, so taps no longer reach any listener.
     */
    public void onDestroy() {
        onStop();
        actionListener=null;
        vibrator=null;
        acceptButton=null;
        rejectButton=null;
    }

    /**
     * Both callbacks default to doing nothing, so a caller overrides only the ones it needs.
     */
    public static abstract class CallActionListener{
        public void onAccept(){}
        public void onReject(){}
    }
}
