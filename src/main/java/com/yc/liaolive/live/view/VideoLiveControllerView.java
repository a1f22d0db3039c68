/*
 * Drives a room overlay inflated from one layout: anchor header, online count, elapsed time, chat
 * list, danmaku, input bar and menu buttons, with taps routed to host listeners. With applyMode 0,
 * taps go through itemOf to ControllerClickListener; once setApplyMode sets another value, they go
 * to OnViewClickListener and OnFuctionListsner. Both timers are one-second tasks that repost
 * themselves on one main-thread Handler: the live timer from startLiveTimer and the call timer
 * from startReckonTime. For a paying caller (mode 3), the call timer renews through
 * LiveCallPresenter or ends the call. onDestroy clears pending tasks and detaches the presenter.
 */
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
import com.yc.liaolive.live.bean.VideoCallOlder;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.live.ui.activity.VideoRoomPullActivity;
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.live.view.span.DanmakuHelper;
import com.yc.liaolive.ui.contract.LiveCallContact;
import com.yc.liaolive.ui.presenter.LiveCallPresenter;
import com.yc.liaolive.util.ToastUtils;

import java.util.Locale;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * 直播间控制器：主播信息、在线人数、直播时长、聊天列表、弹幕、输入框和底部菜单。
 * 主播端(identity 0)显示更多、消息菜单，观众端(identity 1)显示关注、任务、分享、礼物、点赞。
 * 点击的菜单以编号交给 ControllerClickListener.onItemClick：
 * 0 更多 1 消息 3 曝光 4 闪光灯 5 翻转摄像头 6 美颜 8 礼物 9 分享 10 点赞 11 任务 12 关注 13 主播头像 14 在线人数(贡献榜)
 * 旧版私人视频房间用 setApplyMode，点击交给 OnViewClickListener / OnFuctionListsner，通话计时见 startReckonTime。
 */
public class VideoLiveControllerView extends RelativeLayout implements View.OnClickListener {

    /**
     * A main-looper handler shared by both timers; removeCallbacksAndMessages in onDestroy clears
     * whatever they still have queued.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ChatMsgAdapter mChatAdapter;
    private final DanmakuHelper mDanmakuHelper;
    private ControllerClickListener mClickListener;
    private FunctionListener mFunctionListener;
    private OnMessageClickListener mMessageClickListener;
    /**
     * 0 means anchor and any other value means audience; the close handling and setFollowState
     * read it.
     */
    private int identityType;
    private long liveStartTime;
    private boolean timerRunning;
    private OnViewClickListener mViewClickListener;
    private OnFuctionListsner mFuctionListener;
    /**
     * 0 for normal rooms; any other value sends every click to the private room handler.
     */
    private int applyMode;
    private UserInfo mAnchor;
    /**
     * The price shown by the call timer (diamonds per some number of minutes) and the paid-minute
     * budget; mChatMinute grows with each successful renewal.
     */
    private int mToUserChatDeplete, mToUserChatMinite, mChatMinute;
    /**
     * mRenewing stays true while a settlement request is pending and stops the per-second check
     * from sending another.
     */
    private boolean mAutoFee, mRenewing;
    /**
     * The call timer's base is taken from elapsedRealtime, so changes to the wall clock do not
     * skew it.
     */
    private long reckonStartTime;
    private LiveCallPresenter mCallPresenter;

    /**
     * 通话计时：显示通话时长和主播的价格；付费的用户(applyMode 3)用完已付的分钟时续费或结束通话
     */
    private final Runnable reckonRunnable = new Runnable() {
        @Override
        public void run() {
            // Whole seconds since startReckonTime, shown as mm:ss; 125 s gives 02:05, and past 99
            // minutes the minute field simply widens.
            long seconds = (SystemClock.elapsedRealtime() - reckonStartTime) / 1000;
            String time = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
            ((TextView) findViewById(R.id.tv_live_time)).setText(mToUserChatMinite > 0 ? time + " " + mToUserChatDeplete + "钻石/" + mToUserChatMinite + "分钟" : time);
            // The next tick is posted before the budget check, so that quitRoom's removeCallbacks,
            // reached from onChatTimeUsed, cancels it and the timer stops.
            mHandler.postDelayed(this, 1000);
            // Fires on every tick once the paid minutes are used up: 5 paid minutes trip at 300 s,
            // and a budget of 0 trips on the first tick. mRenewing blocks repeats until the
            // request answers.
            if (applyMode == 3 && seconds >= mChatMinute * 60L) onChatTimeUsed();
        }
    };

    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // A second stop condition besides removeCallbacks: once onLiveStop clears the flag,
            // any tick that still runs ends without reposting.
            if (!timerRunning) return;
            // Shown as hh:mm:ss; 3725 s gives 01:02:05.
            long seconds = (SystemClock.elapsedRealtime() - liveStartTime) / 1000;
            ((TextView) findViewById(R.id.tv_live_time)).setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
            mHandler.postDelayed(this, 1000);
        }
    };

    public VideoLiveControllerView(Context context) {
        super(context);
        // Inflates into this view, so every id looked up below must exist in
        // R.layout.view_video_live_controller.
        View.inflate(context, R.layout.view_video_live_controller, this);
        mChatAdapter = new ChatMsgAdapter(context);
        ListView chatList = (ListView) findViewById(R.id.lv_live_chat);
        chatList.setAdapter(mChatAdapter);
        chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener receives the clicked message itself; without a listener, nothing
                // happens.
                CustomMsgInfo msgInfo = (CustomMsgInfo) mChatAdapter.getItem(position);
                if (msgInfo != null && mMessageClickListener != null) mMessageClickListener.onMessageClick(msgInfo);
            }
        });
        mDanmakuHelper = new DanmakuHelper(context);
        mDanmakuHelper.setDanmakuView((IDanmakuView) findViewById(R.id.live_danmaku_view));
        int[] ids = {R.id.iv_live_anchor_head, R.id.tv_live_online_number, R.id.btn_live_follow, R.id.btn_live_close,
                R.id.btn_live_exposure, R.id.btn_live_flash, R.id.btn_live_switch_camera, R.id.btn_live_beauty,
                R.id.btn_live_send, R.id.btn_live_chat, R.id.btn_live_message, R.id.btn_live_task,
                R.id.btn_live_share, R.id.btn_live_gift, R.id.btn_live_like, R.id.btn_live_more,
                R.id.btn_live_start, R.id.btn_live_cancel};
        // One handler serves all the listed views; an id missing from the layout throws a
        // NullPointerException at construction.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Starts in the anchor layout until the host calls setIdentityType or setApplyMode.
        setIdentityType(0);
    }

    /**
     * @param identityType 0：主播 1：观众
     */
    public void setIdentityType(int identityType) {
        this.identityType = identityType;
        // Any value other than 0 gets the audience layout.
        boolean anchor = identityType == 0;
        findViewById(R.id.btn_live_follow).setVisibility(anchor ? GONE : VISIBLE);
        findViewById(R.id.btn_live_chat).setVisibility(anchor ? GONE : VISIBLE);
        findViewById(R.id.btn_live_more).setVisibility(anchor ? VISIBLE : GONE);
        findViewById(R.id.btn_live_message).setVisibility(anchor ? VISIBLE : GONE);
        findViewById(R.id.btn_live_task).setVisibility(anchor ? GONE : VISIBLE);
        findViewById(R.id.btn_live_share).setVisibility(anchor ? GONE : VISIBLE);
        findViewById(R.id.btn_live_gift).setVisibility(anchor ? GONE : VISIBLE);
        findViewById(R.id.btn_live_like).setVisibility(anchor ? GONE : VISIBLE);
        // The audience always starts with the anchor menu panel closed; for the anchor, its
        // visibility is left as it was, and toggleMenu opens it.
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
        // Kept for renewal: onChatTimeUsed needs its user id and RenewView its nickname. A null
        // argument returns early and keeps the previous anchor.
        mAnchor = userInfo;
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

    public void setHeadData(String nickname, String onlineNumber, String avatar) {
        setUserInfo(nickname, onlineNumber, avatar);
    }

    /**
     * 旧版私人视频房间：2 主播的一对一房间，3 付费视频通话的用户(连麦后才显示菜单)。
     * 菜单以编号交给 OnViewClickListener.onClickMenu：0 翻转摄像头 1 美颜 2 闪光灯；关闭为 onBack
     */
    public void setApplyMode(int applyMode) {
        this.applyMode = applyMode;
        // Mode 2 gets the anchor layout and any other mode the audience layout; the lines after
        // this override part of what setIdentityType showed.
        setIdentityType(applyMode == 2 ? 0 : 1);
        findViewById(R.id.btn_live_follow).setVisibility(GONE);
        findViewById(R.id.btn_live_exposure).setVisibility(GONE);
        findViewById(R.id.ll_live_bottom_bar).setVisibility(GONE);
        // Only a mode 2 anchor sees the camera menu at once; a mode 3 caller gets it later through
        // showVideoLiveAnchorButton.
        findViewById(R.id.ll_live_menu_panel).setVisibility(applyMode == 2 ? VISIBLE : GONE);
    }

    //连麦成功后用户也能翻转摄像头、美颜、开闪光灯
    public void showVideoLiveAnchorButton() {
        findViewById(R.id.ll_live_menu_panel).setVisibility(VISIBLE);
    }

    public void setMenuImageRes(int menu, int drawableRes) {
        // Private-room menu 2 is the flash, which is item 4 in the main numbering; other menu
        // values are ignored.
        if (menu == 2) setItemIcon(4, drawableRes);
    }

    public void setRoomID(String roomID) {
        ((TextView) findViewById(R.id.tv_live_room_id)).setText("房间号:" + roomID);
    }

    public void setTips(String tips) {
        TextView tipsView = (TextView) findViewById(R.id.tv_live_tips);
        tipsView.setText(tips);
        tipsView.setVisibility(VISIBLE);
    }

    public void invisibleTips() {
        // INVISIBLE keeps the tips' space in the layout, unlike GONE.
        findViewById(R.id.tv_live_tips).setVisibility(INVISIBLE);
    }

    //开播前的预览：开始一对一(onStartPublish)、取消(onCanalePublish)
    public void showVideoPreview() {
        findViewById(R.id.ll_live_video_preview).setVisibility(VISIBLE);
    }

    public void hideVideoPreview() {
        findViewById(R.id.ll_live_video_preview).setVisibility(GONE);
    }

    public void showControllerView() {
        showController();
    }

    /**
     * isSend does not change the handling; sent and received messages both go through addMessage.
     */
    public void newSystemCustomMessage(CustomMsgInfo msgInfo, boolean isSend) {
        addMessage(msgInfo);
    }

    public void onNewMinMessage(String groupId, String cmd, NumberChangedInfo data) {
        // Only the count in data is used; cmd plays no part.
        updateNumber(null, groupId, data);
    }

    //主播的价格：每 toUserChatMinite 分钟 toUserChatDeplete 钻石
    public void setToUserChatDeplete(int toUserChatDeplete) {
        mToUserChatDeplete = toUserChatDeplete;
    }

    public void setToUserChatMinite(int toUserChatMinite) {
        mToUserChatMinite = toUserChatMinite;
    }

    //已用完付费分钟时自动续费
    public void setAutoFee(boolean autoFee) {
        mAutoFee = autoFee;
    }

    //已付费的通话分钟数
    public void setChatMinute(int chatMinute) {
        mChatMinute = chatMinute;
    }

    public void startReckonTime() {
        // Restarts the count from zero; removing pending runs first keeps two tick chains from
        // running at the same time.
        reckonStartTime = SystemClock.elapsedRealtime();
        mHandler.removeCallbacks(reckonRunnable);
        mHandler.post(reckonRunnable);
    }

    public void stopReckonTime() {
        mHandler.removeCallbacks(reckonRunnable);
    }

    /**
     * 已付的分钟用完：自动扣费时按主播的套餐再付一次，否则(或付费失败)结束通话
     */
    private void onChatTimeUsed() {
        // A request is already pending, and its answer decides what happens next.
        if (mRenewing) return;
        // Without auto renewal, or without an anchor to pay, the call simply ends.
        if (!mAutoFee || mAnchor == null) {
            ToastUtils.showCenterToast("通话时长已用完");
            quitRoom();
            return;
        }
        mRenewing = true;
        // The presenter is created once and reused for later renewals; onDestroy detaches it.
        if (mCallPresenter == null) {
            mCallPresenter = new LiveCallPresenter();
            mCallPresenter.attachView(new RenewView());
        }
        // Settles one more package with the anchor, passing the two zero arguments as they stand;
        // the answer arrives in RenewView.
        mCallPresenter.callSettlement(UserManager.getInstance().getUserId(), mAnchor.getUserid(), 0, 0);
    }

    private void quitRoom() {
        // Stops the call timer before telling the host, so no further ticks run while the room
        // closes.
        stopReckonTime();
        if (mFuctionListener != null) mFuctionListener.onQuitRoom();
    }

    /**
     * 续费的结果：成功时加上付费的分钟并通知房间
     */
    private class RenewView implements LiveCallContact.View {
        @Override
        public void showSettlementResult(VideoCallOlder data) {
            mRenewing = false;
            // Adds the renewed minutes to the budget: 5 paid plus 5 renewed gives 10, so the check
            // moves from 300 s to 600 s and stops firing for now.
            mChatMinute += data.getChat_minute();
            // The continuation notice is sent only when the hosting context is that activity.
            if (getContext() instanceof VideoRoomPullActivity) {
                ((VideoRoomPullActivity) getContext()).sendContinuationNotice(mAnchor.getUserid(), mAnchor.getNickname(), data.getChat_deplete());
            }
        }

        @Override
        public void showSettlementError(int code, String errorMsg) {
            // The flag is cleared before quitting, and quitRoom stops the timer, so the check does
            // not run again.
            mRenewing = false;
            ToastUtils.showCenterToast(errorMsg);
            quitRoom();
        }

        /**
         * The remaining callbacks play no part in renewal and do nothing.
         */
        @Override
        public void showErrorView() {
        }

        @Override
        public void complete() {
        }

        @Override
        public void showAnchorPackage(int chatDeplete, int chatMinite) {
        }

        @Override
        public void showAnchorPackageError(int code, String errorMsg) {
        }

        @Override
        public void showCancelVideoCallOlderResult(boolean isSuccess) {
        }

        @Override
        public void showUpdataAnchorStateResult(boolean isSuccess) {
        }
    }

    /**
     * 房间信息，null 时清空
     */
    public void updateRoomInfo(CreateRoomInfo roomInfo) {
        ((TextView) findViewById(R.id.tv_live_room_id)).setText(roomInfo == null ? "" : "房间号:" + roomInfo.getRoomid());
    }

    public void updateNumber(String userId, String groupId, NumberChangedInfo data) {
        // A null update is ignored and keeps the last count.
        if (data == null) return;
        ((TextView) findViewById(R.id.tv_live_online_number)).setText(String.format(Locale.CHINA, "%d观众", data.getOnlineNumer()));
    }

    /**
     * 关注状态 1：已关注
     */
    public void setFollowState(int followState) {
        // The anchor never sees the follow button; the audience sees it unless the state is 1
        // (already following).
        findViewById(R.id.btn_live_follow).setVisibility(identityType == 0 || followState == 1 ? GONE : VISIBLE);
    }

    public void setItemIcon(int itemId, int drawableRes) {
        // Only item 4, the flash button, has a settable icon.
        if (itemId == 4) ((ImageView) findViewById(R.id.btn_live_flash)).setImageResource(drawableRes);
    }

    /**
     * 显示或收起主播的更多菜单
     */
    public void toggleMenu() {
        View panel = findViewById(R.id.ll_live_menu_panel);
        // Toggles between shown and hidden; an INVISIBLE panel counts as hidden and becomes
        // VISIBLE.
        panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void startLiveTimer() {
        // Counts from this call, so calling again resets the shown time to zero.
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
        // Hides only the bottom area; the top bar stays, and showControllers brings both back.
        findViewById(R.id.ll_live_bottom).setVisibility(GONE);
    }

    public void setConntrollerAlpha(float alpha) {
        setAlpha(alpha);
    }

    /**
     * 软键盘弹出时输入框随之上移
     */
    public void onKeyboardChanged(boolean shown, int keyboardHeight) {
        // A negative translation lifts the bottom area by the keyboard height, so an 800 px
        // keyboard moves it up 800 px; when the keyboard hides, it returns to 0.
        findViewById(R.id.ll_live_bottom).setTranslationY(shown ? -keyboardHeight : 0);
        // Closing the keyboard also leaves input mode, swapping the input bar back for the menu
        // bar.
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
        // Danmaku text is the sender name, a colon, then the content; such messages are not added
        // to the chat list.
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
        // Stops only the live timer; the call timer is left to stopReckonTime.
        onLiveStop();
        mChatAdapter.setNewData(null);
        ((TextView) findViewById(R.id.tv_live_time)).setText("");
        // A null anchor leaves the previous anchor's name and avatar showing.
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
        // Stops the timer and adapter before detaching the presenter; the final removal drops
        // every pending task, including the call timer.
        release();
        if (mCallPresenter != null) mCallPresenter.detachView();
        mDanmakuHelper.destroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any non-zero applyMode sends every tap to the private room handler, where only start,
        // cancel, close, camera, beauty and flash do anything.
        if (applyMode != 0) {
            onPrivateRoomClick(id);
        } else if (id == R.id.btn_live_chat) {
            // Enters input mode: the menu bar gives way to the input bar, and onKeyboardChanged
            // reverses this when the keyboard closes.
            findViewById(R.id.ll_live_bottom_bar).setVisibility(GONE);
            findViewById(R.id.ll_live_input_bar).setVisibility(VISIBLE);
            findViewById(R.id.et_live_input).requestFocus();
        } else if (id == R.id.btn_live_send) {
            sendInput();
        } else if (id == R.id.btn_live_close) {
            if (mClickListener != null) {
                // Close ends the live for the anchor and leaves the room for the audience.
                if (identityType == 0) mClickListener.onExitClick();
                else mClickListener.onBackClick();
            }
        } else if (mClickListener != null) {
            int item = itemOf(id);
            // Views with no item number, such as start and cancel, are ignored here.
            if (item >= 0) mClickListener.onItemClick(item);
        }
    }

    private void onPrivateRoomClick(int id) {
        if (id == R.id.btn_live_start || id == R.id.btn_live_cancel) {
            // Start and cancel need the function listener; the other taps need the view listener.
            if (mFuctionListener == null) return;
            if (id == R.id.btn_live_start) mFuctionListener.onStartPublish();
            else mFuctionListener.onCanalePublish();
        } else if (mViewClickListener != null) {
            if (id == R.id.btn_live_close) mViewClickListener.onBack();
            else if (id == R.id.btn_live_switch_camera) mViewClickListener.onClickMenu(0);
            else if (id == R.id.btn_live_beauty) mViewClickListener.onClickMenu(1);
            else if (id == R.id.btn_live_flash) mViewClickListener.onClickMenu(2);
        }
    }

    /**
     * Maps a view to the item number passed to onItemClick; views outside the table give -1.
     */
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
        // The text is trimmed first, so input of only spaces counts as empty.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showCenterToast("说点什么吧");
            return;
        }
        // The field is cleared before the callback, so the listener gets the text while the box is
        // already empty.
        input.setText("");
        if (mClickListener != null) {
            // The danmaku checkbox decides whether the text goes out as danmaku.
            mClickListener.onSendMessage(text, ((CheckBox) findViewById(R.id.cb_live_danmaku)).isChecked());
        }
    }

    /**
     * Overloads choose the field by argument type, so passing null needs a cast to pick one.
     */
    public void setOnViewClickListener(ControllerClickListener listener) {
        mClickListener = listener;
    }

    public void setOnFuctionListsner(FunctionListener listener) {
        mFunctionListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        mViewClickListener = listener;
    }

    public void setOnFuctionListsner(OnFuctionListsner listener) {
        mFuctionListener = listener;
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
        /**
         * Receives the item number from itemOf; the empty method bodies let a host override only
         * the callbacks it needs.
         */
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

    /**
     * 旧版私人视频房间的点击：菜单(0 翻转摄像头 1 美颜 2 闪光灯)和关闭
     */
    public abstract static class OnViewClickListener {
        public void onClickMenu(int action) {
        }

        public void onBack() {
        }
    }

    /**
     * 旧版私人视频房间的功能回调：主播开始或取消一对一，用户的通话结束
     */
    public abstract static class OnFuctionListsner {
        public void onStartPublish() {
        }

        public void onCanalePublish() {
        }

        /**
         * Called when a paid call ends, either because the minutes ran out without renewal or
         * because renewal failed.
         */
        public void onQuitRoom() {
        }
    }
}
