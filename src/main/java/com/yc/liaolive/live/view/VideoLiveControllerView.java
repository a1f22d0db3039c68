package com.yc.liaolive.live.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.bean.CreateRoomInfo;
import com.yc.liaolive.bean.NumberChangedInfo;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.live.adapter.ChatMsgAdapter;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.live.view.span.DanmakuHelper;
import com.yc.liaolive.util.ToastUtils;

import java.util.Locale;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * 直播间控制器：主播信息、在线人数、直播时长、聊天列表、弹幕、输入框和底部菜单。
 * 主播端(identity 0)显示更多、消息菜单，观众端(identity 1)显示关注、任务、分享、礼物、点赞。
 * 点击的菜单以编号交给 ControllerClickListener.onItemClick：
 * 0 更多 1 消息 3 曝光 4 闪光灯 5 翻转摄像头 6 美颜 8 礼物 9 分享 10 点赞 11 任务 12 关注 13 主播头像 14 在线人数(贡献榜)
 */
public class VideoLiveControllerView extends RelativeLayout implements View.OnClickListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ChatMsgAdapter mChatAdapter;
    private final DanmakuHelper mDanmakuHelper;
    private ControllerClickListener mClickListener;
    private FunctionListener mFunctionListener;
    private OnMessageClickListener mMessageClickListener;
    private int identityType;
    private long liveStartTime;
    private boolean timerRunning;

    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!timerRunning) return;
            long seconds = (SystemClock.elapsedRealtime() - liveStartTime) / 1000;
            ((TextView) findViewById(R.id.tv_live_time)).setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
            mHandler.postDelayed(this, 1000);
        }
    };

    public VideoLiveControllerView(Context context) {
        super(context);
        View.inflate(context, R.layout.view_video_live_controller, this);
        mChatAdapter = new ChatMsgAdapter(context);
        ListView chatList = (ListView) findViewById(R.id.lv_live_chat);
        chatList.setAdapter(mChatAdapter);
        chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomMsgInfo msgInfo = (CustomMsgInfo) mChatAdapter.getItem(position);
                if (msgInfo != null && mMessageClickListener != null) mMessageClickListener.onMessageClick(msgInfo);
            }
        });
        mDanmakuHelper = new DanmakuHelper(context);
        mDanmakuHelper.setDanmakuView((IDanmakuView) findViewById(R.id.live_danmaku_view));
        int[] ids = {R.id.iv_live_anchor_head, R.id.tv_live_online_number, R.id.btn_live_follow, R.id.btn_live_close,
                R.id.btn_live_exposure, R.id.btn_live_flash, R.id.btn_live_switch_camera, R.id.btn_live_beauty,
                R.id.btn_live_send, R.id.btn_live_chat, R.id.btn_live_message, R.id.btn_live_task,
                R.id.btn_live_share, R.id.btn_live_gift, R.id.btn_live_like, R.id.btn_live_more};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        setIdentityType(0);
    }

    /**
     * @param identityType 0：主播 1：观众
     */
    public void setIdentityType(int identityType) {
        this.identityType = identityType;
        boolean anchor = identityType == 0;
        findViewById(R.id.btn_live_follow).setVisibility(anchor ? GONE : VISIBLE);
        findViewById(R.id.btn_live_chat).setVisibility(anchor ? GONE : VISIBLE);
        findViewById(R.id.btn_live_more).setVisibility(anchor ? VISIBLE : GONE);
        findViewById(R.id.btn_live_message).setVisibility(anchor ? VISIBLE : GONE);
        findViewById(R.id.btn_live_task).setVisibility(anchor ? GONE : VISIBLE);
        findViewById(R.id.btn_live_share).setVisibility(anchor ? GONE : VISIBLE);
        findViewById(R.id.btn_live_gift).setVisibility(anchor ? GONE : VISIBLE);
        findViewById(R.id.btn_live_like).setVisibility(anchor ? GONE : VISIBLE);
        if (!anchor) findViewById(R.id.ll_live_menu_panel).setVisibility(GONE);
    }

    public int getIdentityType() {
        return identityType;
    }

    /**
     * 主播资料
     */
    public void setAnchorUserData(UserInfo userInfo) {
        if (userInfo == null) return;
        ((TextView) findViewById(R.id.tv_live_anchor_name)).setText(userInfo.getNickname());
        AvatarLoader.loadAvatar(getContext(), (ImageView) findViewById(R.id.iv_live_anchor_head), userInfo.getAvatar(), R.drawable.ic_user_head_default);
    }

    /**
     * 直播时长、在线人数、主播头像
     */
    public void initLiveInfo(String liveTime, String onlineNumber, String avatar) {
        ((TextView) findViewById(R.id.tv_live_time)).setText(liveTime);
        ((TextView) findViewById(R.id.tv_live_online_number)).setText(onlineNumber);
        AvatarLoader.loadAvatar(getContext(), (ImageView) findViewById(R.id.iv_live_anchor_head), avatar, R.drawable.ic_user_head_default);
    }

    /**
     * 主播昵称、在线人数、主播头像
     */
    public void setUserInfo(String nickname, String onlineNumber, String avatar) {
        ((TextView) findViewById(R.id.tv_live_anchor_name)).setText(nickname);
        ((TextView) findViewById(R.id.tv_live_online_number)).setText(onlineNumber);
        AvatarLoader.loadAvatar(getContext(), (ImageView) findViewById(R.id.iv_live_anchor_head), avatar, R.drawable.ic_user_head_default);
    }

    /**
     * 房间信息，null 时清空
     */
    public void updateRoomInfo(CreateRoomInfo roomInfo) {
        ((TextView) findViewById(R.id.tv_live_room_id)).setText(roomInfo == null ? "" : "房间号:" + roomInfo.getRoomid());
    }

    public void updateNumber(String userId, String groupId, NumberChangedInfo data) {
        if (data == null) return;
        ((TextView) findViewById(R.id.tv_live_online_number)).setText(String.format(Locale.CHINA, "%d观众", data.getOnlineNumer()));
    }

    /**
     * 关注状态 1：已关注
     */
    public void setFollowState(int followState) {
        findViewById(R.id.btn_live_follow).setVisibility(identityType == 0 || followState == 1 ? GONE : VISIBLE);
    }

    public void setItemIcon(int itemId, int drawableRes) {
        if (itemId == 4) ((ImageView) findViewById(R.id.btn_live_flash)).setImageResource(drawableRes);
    }

    /**
     * 显示或收起主播的更多菜单
     */
    public void toggleMenu() {
        View panel = findViewById(R.id.ll_live_menu_panel);
        panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void startLiveTimer() {
        liveStartTime = SystemClock.elapsedRealtime();
        timerRunning = true;
        mHandler.removeCallbacks(timerRunnable);
        mHandler.post(timerRunnable);
    }

    public void onLiveStop() {
        timerRunning = false;
        mHandler.removeCallbacks(timerRunnable);
    }

    public void showControllers() {
        findViewById(R.id.ll_live_top_bar).setVisibility(VISIBLE);
        findViewById(R.id.ll_live_bottom).setVisibility(VISIBLE);
    }

    public void showController() {
        setVisibility(VISIBLE);
        showControllers();
    }

    public void hideController() {
        findViewById(R.id.ll_live_bottom).setVisibility(GONE);
    }

    public void setConntrollerAlpha(float alpha) {
        setAlpha(alpha);
    }

    /**
     * 软键盘弹出时输入框随之上移
     */
    public void onKeyboardChanged(boolean shown, int keyboardHeight) {
        findViewById(R.id.ll_live_bottom).setTranslationY(shown ? -keyboardHeight : 0);
        if (!shown) {
            findViewById(R.id.ll_live_input_bar).setVisibility(GONE);
            findViewById(R.id.ll_live_bottom_bar).setVisibility(VISIBLE);
        }
    }

    /**
     * 房间消息：弹幕消息飘过屏幕，其余进入聊天列表
     */
    public void addMessage(CustomMsgInfo msgInfo) {
        if (msgInfo == null) return;
        if (msgInfo.isTanmu()) {
            mDanmakuHelper.postTextDanmaku(new SpannableString(msgInfo.getSendUserName() + ": " + msgInfo.getMsgContent()));
        } else {
            mChatAdapter.addMessage(msgInfo);
        }
    }

    /**
     * 换到另一个房间时清空上一个房间的消息和计时
     */
    public void resetState(UserInfo anchor) {
        onLiveStop();
        mChatAdapter.setNewData(null);
        ((TextView) findViewById(R.id.tv_live_time)).setText("");
        setAnchorUserData(anchor);
    }

    public void onResume() {
        mDanmakuHelper.resume();
    }

    public void onPause() {
        mDanmakuHelper.pause();
    }

    public void release() {
        onLiveStop();
        mChatAdapter.onDestroy();
    }

    public void onDestroy() {
        release();
        mDanmakuHelper.destroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_live_chat) {
            findViewById(R.id.ll_live_bottom_bar).setVisibility(GONE);
            findViewById(R.id.ll_live_input_bar).setVisibility(VISIBLE);
            findViewById(R.id.et_live_input).requestFocus();
        } else if (id == R.id.btn_live_send) {
            sendInput();
        } else if (id == R.id.btn_live_close) {
            if (mClickListener != null) {
                if (identityType == 0) mClickListener.onExitClick();
                else mClickListener.onBackClick();
            }
        } else if (mClickListener != null) {
            int item = itemOf(id);
            if (item >= 0) mClickListener.onItemClick(item);
        }
    }

    private int itemOf(int viewId) {
        if (viewId == R.id.btn_live_more) return 0;
        if (viewId == R.id.btn_live_message) return 1;
        if (viewId == R.id.btn_live_exposure) return 3;
        if (viewId == R.id.btn_live_flash) return 4;
        if (viewId == R.id.btn_live_switch_camera) return 5;
        if (viewId == R.id.btn_live_beauty) return 6;
        if (viewId == R.id.btn_live_gift) return 8;
        if (viewId == R.id.btn_live_share) return 9;
        if (viewId == R.id.btn_live_like) return 10;
        if (viewId == R.id.btn_live_task) return 11;
        if (viewId == R.id.btn_live_follow) return 12;
        if (viewId == R.id.iv_live_anchor_head) return 13;
        if (viewId == R.id.tv_live_online_number) return 14;
        return -1;
    }

    /**
     * 发送输入框的文字，空内容不发送
     */
    private void sendInput() {
        EditText input = (EditText) findViewById(R.id.et_live_input);
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showCenterToast("说点什么吧");
            return;
        }
        input.setText("");
        if (mClickListener != null) {
            mClickListener.onSendMessage(text, ((CheckBox) findViewById(R.id.cb_live_danmaku)).isChecked());
        }
    }

    public void setOnViewClickListener(ControllerClickListener listener) {
        mClickListener = listener;
    }

    public void setOnFuctionListsner(FunctionListener listener) {
        mFunctionListener = listener;
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        mMessageClickListener = listener;
    }

    /**
     * 点击聊天列表里的一条消息
     */
    public interface OnMessageClickListener {
        void onMessageClick(CustomMsgInfo msgInfo);
    }

    /**
     * 控制器的点击事件
     */
    public abstract static class ControllerClickListener {
        public void onItemClick(int id) {
        }

        //主播结束直播
        public void onExitClick() {
        }

        //观众离开房间
        public void onBackClick() {
        }

        //发送聊天消息，danmaku 为弹幕
        public void onSendMessage(String text, boolean danmaku) {
        }
    }

    /**
     * 控制器的功能回调
     */
    public abstract static class FunctionListener {
        public void onFunctionClick() {
        }
    }
}
