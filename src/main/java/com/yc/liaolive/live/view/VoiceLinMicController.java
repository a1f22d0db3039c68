/*
 * Header and seat panel: it inflates a layout, hands the inflated view to a
 * VoiceLinMicContollerList that manages the mic seats, and forwards seat calls to it. A tap on the
 * integral field opens IntegralTopListActivity for the stored master room id, the close button
 * calls onBack, and the master avatar calls onMasterClick on the registered listener. Setters push
 * text and images into views found by id, and the avatar setter also registers this view as the
 * avatar's click handler.
 */
package com.yc.liaolive.live.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.ui.activity.IntegralTopListActivity;
import com.yc.liaolive.view.CircleImageView;
import com.yc.liaolive.view.widget.MarqueeTextView;

/**
 * 语音聊天控制面板
 */

public class VoiceLinMicController extends LinearLayout implements View.OnClickListener{

    /**
     * Built at inflation; every seat method below does nothing or returns null when it is absent.
     */
    private VoiceLinMicContollerList micPanel;
    private String roomId;
    private String masterRoomId;
    private OnVoiceControllerClickListener clickListener;

    public VoiceLinMicController(Context context) {
        this(context, null);
    }

    public VoiceLinMicController(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        final View view = View.inflate(context, R.layout.view_voice_controller_layout,this);
        // Casts the context to Activity, so this view must be created with an Activity context.
        micPanel = new VoiceLinMicContollerList((Activity) getContext(), view);
        findViewById(R.id.view_online_number).setOnClickListener(this);
        findViewById(R.id.view_integral).setOnClickListener(this);
        // The avatar is not wired here; setMasterUserHead attaches its click listener.
        findViewById(R.id.view_btn_close).setOnClickListener(this);
    }

    public interface OnVoiceControllerClickListener {
        void onBack();
        void onMasterClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_online_number:
                if(null != roomId){
                }
                break;
            case R.id.view_integral://魅力值
                // Nothing opens until setMasterRoomID has supplied an id.
                if(null != masterRoomId){
                    IntegralTopListActivity.start(getContext(),masterRoomId);
                }
                break;
            case R.id.view_btn_close://关闭按钮
                if(clickListener != null){
                    clickListener.onBack();
                }
                break;
            // Only reachable after setMasterUserHead has attached this listener to the avatar.
            case R.id.view_master_user_icon://头像
                if(clickListener != null){
                    clickListener.onMasterClick();
                }
                break;
        }
    }

    /**
     * The listener goes to the seat panel, not to this view.
     */
    public void setVoiceLinkMicListener(VoiceLinMicWidget.OnVoiceRoomViewListener micListener) {
        if(micPanel != null){
            micPanel.setVoiceLinkMicListener(micListener);
        }
    }

    /**
     * 载入当前直播间最新头像
     */
    public void setMasterUserHead(String coverUrl){
        CircleImageView cover_image = (CircleImageView) findViewById(R.id.view_master_user_icon);
        if(cover_image != null){
            // Skips the memory cache but caches on disk, fades in with item_alpha_in, and falls
            // back to ic_user_head_default on error.
            Glide.with(getContext())
                    .load(coverUrl)
                    .error(R.drawable.ic_user_head_default)
                    .crossFade()
                    .animate(R.anim.item_alpha_in)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(cover_image);
            cover_image.setOnClickListener(this);
        }
    }

    /**
     * 设置语音标题
     */
    public void setTitle(String title){
        MarqueeTextView titleView = (MarqueeTextView) findViewById(R.id.view_title);
        titleView.setText(title);
    }

    /**
     * 设置主播昵称
     */
    public void setMasterNickname(String nickName){
        TextView nameView = (TextView) findViewById(R.id.view_master_user_name);
        nameView.setText(nickName);
    }

    /**
     * 设置房间号
     */
    public void setRoomID(String roomId){
        this.roomId = roomId;
    }

    /**
     * 设置房间号
     */
    public void setMasterRoomID(String roomId){
        // Room id used when the integral field opens the ranking screen.
        this.masterRoomId = roomId;
    }

    /**
     * 设置在线人数（如果有）
     */
    public void setOnLineContent(String onLineContent){
        TextView onLineView = (TextView) findViewById(R.id.view_online_number);
        onLineView.setText(onLineContent);
    }

    /**
     * 设置魅力值参数
     */
    public void setIntegralData(String integral){
        TextView integralView = (TextView) findViewById(R.id.view_integral);
        integralView.setText(integral);
    }

    /**
     * 设置是否为主播
     */
    public void setIsMaster(boolean isLinked){
        // Forwarded to the seat panel as its master flag.
        if(null != micPanel){
            micPanel.setIsMaster(isLinked);
        }
    }

    /**
     * 获取主面板
     */
    public VoiceLinMicWidget getFirstRoomView(){
        // Null when no seat panel exists.
        return null ==micPanel ? null : micPanel.getFirstRoomView();
    }

    /**
     * 设置UI点击监听
     */
    public void setOnVoiceControllerClickListener(OnVoiceControllerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 为推流成员申请一个麦位，没有空位时返回 null
     */
    public VoiceLinMicWidget applyVideoView(String userId) {
        // Delegated to the seat panel; the result is also null when the panel is absent.
        return null == micPanel ? null : micPanel.applyVideoView(userId);
    }

    /**
     * Delegates to the seat panel by user id.
     */
    public void recycleVideoView(String userId) {
        if (null != micPanel) micPanel.recycleVideoView(userId);
    }

    /**
     * Delegates the argument-free recycle to the seat panel.
     */
    public void recycleVideoView() {
        if (null != micPanel) micPanel.recycleVideoView();
    }

    public void showLog(boolean show) {
        if (null != micPanel) micPanel.showLog(show);
    }

    /**
     * Only the seat panel is torn down; the listener and stored ids stay set.
     */
    public void onDestroy() {
        if (null != micPanel) micPanel.onDestroy();
    }
}
