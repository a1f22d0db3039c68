/*
 * Runs the broadcaster's side of a live room along two routes. In the newer route a subclass calls
 * onRoomCreated, the room info is stored and the LiveRoomFactory room pushes, with events coming
 * back through roomListener; exitRoom ends it. The older route, taken by startPublish while no
 * room info exists, creates a room through mLiveRoom, reports through the ILiveRoomListener
 * methods and ends in stopPublish. mRoomInfo marks the newer route as live and mPublishing the
 * older. The back key, the exit dialogs and onDestroy check these to decide what to close.
 */
package com.yc.liaolive.base;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.CreateRoomInfo;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.bean.RoomOutBean;
import com.yc.liaolive.live.bean.RoomExtra;
import com.yc.liaolive.live.callback.PhoneCallStateListener;
import com.yc.liaolive.live.listener.ILiveRoomListener;
import com.yc.liaolive.live.manager.LiveRoomFactory;
import com.yc.liaolive.live.manager.LiveRoomManager;
import com.yc.liaolive.live.room.LivePusher;
import com.yc.liaolive.live.room.LiveRoom;
import com.yc.liaolive.live.ui.dialog.RoomOutDialog;
import com.yc.liaolive.live.view.VideoLiveControllerView;
import com.yc.liaolive.ui.dialog.ConfirmDialog;
import com.yc.liaolive.ui.dialog.NoticeDialog;
import com.yc.liaolive.ui.dialog.QuireDialog;
import com.yc.liaolive.ui.fragment.LiveUserDetailsFragment;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ToastUtils;

import java.util.List;

/**
 * 主播端直播间基类：setContentView 通过 data binding 加载布局，把直播间控制器 controllerView 放进
 * R.id.video_controller，再调用 initViews、initData。房间创建后(onRoomCreated)开始推流，推流开始时
 * onLiveReady、showRuleNotice；房间消息进入控制器的聊天列表；退出时关闭房间并显示本场直播的总结。
 * 旧版私人房间(mLiveRoom)：startPublish 在取得权限后 startPublishImpl，用服务端给的房间号创建房间并推流
 * (onCreateRoomSucess)，房间事件回到 ILiveRoomListener 的方法；Intent 的 "roomExtra" 是房间信息。
 */
public abstract class BaseLiveActivity<V extends ViewDataBinding> extends TopBaseActivity implements ILiveRoomListener {

    protected V binding;
    /**
     * Two names for the same controller, both set in initViews.
     */
    protected VideoLiveControllerView controllerView, mLiveControllerView;
    protected LiveRoom mLiveRoom;
    /**
     * True only between a successful older-route createRoom and stopPublish.
     */
    private boolean mPublishing;
    /**
     * Set when the older route was asked to start before camera and microphone permissions were
     * granted; hasPermissChildAction consumes it.
     */
    private boolean mPublishPending;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected CreateRoomInfo mRoomInfo;
    private PhoneCallStateListener phoneCallStateListener;

    /**
     * Kept in a field so onDestroy can check, by identity, whether the shared room still points at
     * this activity.
     */
    private final LivePusher.RoomListener roomListener = new LivePusher.RoomListener() {
        @Override
        public void onRoomMessage(CustomMsgInfo msgInfo) {
            // false: a message received from the room is only shown, not sent back to it.
            addMessage(msgInfo, false);
        }

        @Override
        public void onNumberChanged(String userId, String groupId, String message) {
            BaseLiveActivity.this.onNumberChanged(userId, groupId, message);
        }

        @Override
        public void onRoomError(int errorCode, String errorInfo) {
            BaseLiveActivity.this.onRoomError(errorCode, errorInfo);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        mLiveRoom = LiveRoomManager.getLiveRoom();
    }

    @Override
    public void setContentView(int layoutResID) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        super.setContentView(binding.getRoot());
        // Both hooks run inside setContentView, initViews first, so anything initViews needs must
        // be ready before a subclass calls setContentView.
        initViews();
        initData();
    }

    /**
     * 创建直播间控制器
     */
    protected void initViews() {
        mLiveControllerView = controllerView = new VideoLiveControllerView(this);
        // The layout given to setContentView must contain a ViewGroup with id video_controller;
        // the controller fills it.
        ViewGroup controllerLayout = (ViewGroup) findViewById(R.id.video_controller);
        controllerLayout.addView(controllerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controllerView.setOnMessageClickListener(new VideoLiveControllerView.OnMessageClickListener() {
            @Override
            public void onMessageClick(CustomMsgInfo msgInfo) {
                // Clicks are ignored before a room exists and for messages with no sender id.
                if (mRoomInfo == null || TextUtils.isEmpty(msgInfo.getSendUserID())) return;
                LiveUserDetailsFragment.newInstanceWithRoom(msgInfo.getSendUserID(), 1, mRoomInfo.getRoomid()).show(getSupportFragmentManager(), "user_details");
            }
        });
        // Registers on the shared room; onDestroy removes this same listener object again.
        LiveRoomFactory.getInstance().getLiveRoom().setRoomListener(roomListener);
        //来电时暂停推流
        phoneCallStateListener = new PhoneCallStateListener(LiveRoomFactory.getInstance().getLiveRoom());
        // Starts call-state listening; onDestroy stops it with LISTEN_NONE.
        listenCallState(PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void listenCallState(int events) {
        try {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneCallStateListener, events);
        } catch (SecurityException e) {
            //没有读取通话状态的权限时听不到来电
        }
    }

    public void initData() {
    }

    /**
     * 直播参数是否准备好：摄像头、麦克风权限已授予；未授予时申请，授予后 hasPermissChildAction
     */
    protected boolean isLiveParamsReady() {
        return checkPermissions();
    }

    @Override
    protected void hasPermissChildAction() {
        super.hasPermissChildAction();
        // Preview restarts on every grant. The pending flag is cleared before startPublishImpl so
        // that a later grant does not start a second room.
        onReenterPreview();
        if (mPublishPending) {
            mPublishPending = false;
            startPublishImpl();
        }
    }

    /**
     * 重新开始预览
     */
    protected void onReenterPreview() {
    }

    /**
     * 直播间已在服务端创建，开始推流
     */
    protected void onRoomCreated(CreateRoomInfo roomInfo) {
        mRoomInfo = roomInfo;
        // The room id is also stored on UserManager; exitRoom clears it again.
        UserManager.getInstance().setRoomID(roomInfo.getRoomid());
        if (controllerView != null) controllerView.updateRoomInfo(roomInfo);
        // With mRoomInfo now set, startPublish takes the newer route.
        startPublish();
    }

    protected void startPublish() {
        // No room info means the older route. If permissions are not yet granted, the start is
        // deferred to hasPermissChildAction.
        if (mRoomInfo == null) {
            if (isLiveParamsReady()) startPublishImpl();
            else mPublishPending = true;
            return;
        }
        LiveRoomFactory.getInstance().getLiveRoom().startPush(mRoomInfo, new LivePusher.LiveRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The push may succeed after the user has left; a finishing activity gets no ready
                // callback and no notice.
                if (isFinishing()) return;
                onLiveReady();
                showRuleNotice("直播已开始，请遵守平台直播规范");
            }

            @Override
            public void onError(int errCode, String errInfo) {
                onRoomError(errCode, errInfo);
            }
        });
    }

    /**
     * 旧版私人房间：用 getRoomIDByServer 取得的房间号创建房间并开始推流
     */
    protected void startPublishImpl() {
        // Prevents creating a second room when called again while already publishing or while
        // closing.
        if (mPublishing || isFinishing()) return;
        mLiveRoom.setLiveRoomListener(this);
        RoomExtra roomExtra = (RoomExtra) getIntent().getSerializableExtra("roomExtra");
        // The intent's RoomExtra, if present, goes to the room as JSON, otherwise an empty string.
        // The room id is the one stored on UserManager.
        mLiveRoom.createRoom(UserManager.getInstance().getRoomID(), roomExtra == null ? "" : new Gson().toJson(roomExtra), new LiveRoom.CreateRoomCallback() {
            @Override
            public void onSuccess(String roomID) {
                if (isFinishing()) return;
                // Set only on success, so after a failed create the back key and stopPublish treat
                // the room as not started.
                mPublishing = true;
                onCreateRoomSucess();
            }

            @Override
            public void onError(int errCode, String errInfo) {
                showErrorAndQuit(errCode, "创建房间失败:" + errInfo);
            }
        });
    }

    /**
     * 房间已创建，正在推流
     */
    protected void onCreateRoomSucess() {
    }

    /**
     * 结束推流，退出并关闭房间
     */
    protected void stopPublish() {
        // A second call returns at once, so showErrorAndQuit and onDestroy can both call it.
        if (!mPublishing) return;
        mPublishing = false;
        mLiveRoom.exitRoom(null);
        // The listener is cleared after exiting so later room events no longer reach this
        // activity.
        mLiveRoom.setLiveRoomListener(null);
    }

    /**
     * 结束直播并提示原因，关闭提示后退出界面
     */
    protected void showErrorAndQuit(int errorCode, String errorMsg) {
        stopPublish();
        // Publishing is stopped even when the activity is already closing; only the notice is
        // skipped.
        if (isFinishing()) return;
        showEndNotice(errorMsg);
    }

    /**
     * 确认结束直播；还没开播时直接关闭
     */
    protected void showComfirmDialog(String msg, boolean cancelable) {
        // This dialog covers the older route only; with nothing published it just finishes.
        if (!mPublishing) {
            finish();
            return;
        }
        QuireDialog.getInstance(this).setTitleText("结束直播").setContentText(msg).setSubmitTitleText("结束直播").setCancelTitleText("继续直播")
                .setDialogCancelable(cancelable).setOnQueraConsentListener(new QuireDialog.OnQueraConsentListener() {
                    @Override
                    public void onConsent() {
                        stopPublish();
                        finish();
                    }

                    @Override
                    public void onRefuse() {
                    }
                }).show();
    }

    /**
     * 显示在控制器的聊天列表
     */
    protected void newSystemCustomMessage(CustomMsgInfo msgInfo, boolean isSend) {
        if (msgInfo != null && mLiveControllerView != null) mLiveControllerView.newSystemCustomMessage(msgInfo, isSend);
    }

    /**
     * 推流已开始
     */
    public void onLiveReady() {
    }

    /**
     * 显示警告信息
     */
    protected void showRuleNotice(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    /**
     * 在线人数变化，message 为 NumberChangedInfo 的 JSON
     */
    public void onNumberChanged(String userId, String groupId, String message) {
    }

    /**
     * 连麦与群组事件：公开直播间没有连麦，子类需要时覆盖
     */
    public void onPusherChanged(PusherInfo newPusher) {
    }

    public void onGroupEvent(String groupId, String userid, String message) {
    }

    public void onLinkStateChanged() {
    }

    public void onLinkEnded(String groupId, String userid, String message) {
    }

    /**
     * 直播出错：提示后关闭直播间
     */
    protected void onRoomError(int errorCode, String errorInfo) {
        if (isFinishing()) return;
        // exitRoom gets no callback here, so no summary is shown; dismissing the notice closes the
        // screen.
        exitRoom(null);
        NoticeDialog noticeDialog = NoticeDialog.create(this).setContent("直播已中断", errorInfo, "确定");
        noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        noticeDialog.show();
    }

    /**
     * 关闭直播间(结束推流)，callback 收到本场直播的 RoomOutBean
     */
    protected void exitRoom(final LivePusher.LiveRequestCallback callback) {
        // Cleared first, so from here on a back press finishes directly and message clicks are
        // ignored, even before the room answers.
        mRoomInfo = null;
        LiveRoomFactory.getInstance().getLiveRoom().exitRoom(callback);
        UserManager.getInstance().setRoomID(null);
    }

    /**
     * 确认结束直播；直播还没开始时直接关闭
     */
    protected void showExitDialog(String msg) {
        // This dialog belongs to the newer route; with no room info there is nothing to close.
        if (mRoomInfo == null) {
            finish();
            return;
        }
        ConfirmDialog.create(this).setTitle("结束直播").setMessage(msg).setConfirmText("结束直播").setCancelText("继续直播")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        showProgressDialog("正在结束直播...", false);
                        exitRoom(new LivePusher.LiveRequestCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                closeProgressDialog();
                                // The group is cleared and the controller stopped before the
                                // summary. data is cast to RoomOutBean, so the room's exitRoom has
                                // to deliver one on success.
                                LiveRoomFactory.getInstance().getLiveRoom().clearGroup();
                                if (controllerView != null) controllerView.onLiveStop();
                                RoomOutDialog roomOutDialog = RoomOutDialog.create(BaseLiveActivity.this, UserManager.getInstance().getUserId(), 0, (RoomOutBean) data, null);
                                roomOutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                                roomOutDialog.show();
                            }

                            @Override
                            public void onError(int errCode, String errInfo) {
                                closeProgressDialog();
                                ToastUtils.showToast(errInfo);
                                // On failure the error is shown and the screen still closes;
                                // exitRoom had already cleared the room state.
                                finish();
                            }
                        });
                    }
                }).show();
    }

    /**
     * 更多功能菜单
     */
    protected void showMoreMenu() {
        if (controllerView != null) controllerView.toggleMenu();
    }

    /**
     * 消息显示在聊天列表，sendToRoom 时同时发给房间里的人
     */
    protected void addMessage(CustomMsgInfo msgInfo, boolean sendToRoom) {
        if (msgInfo == null) return;
        if (controllerView != null) controllerView.addMessage(msgInfo);
        // Sending passes no callback, so a failed send is not reported here.
        if (sendToRoom) LiveRoomFactory.getInstance().getLiveRoom().sendRoomMessage(msgInfo, null);
    }

    //=============================== 旧版房间事件(ILiveRoomListener) ===============================

    @Override
    public void onGetPusherList(List<PusherInfo> pusherList) {
        // Each pusher in the list goes through onPusherJoin; the list must not be null.
        for (PusherInfo pusherInfo : pusherList) onPusherJoin(pusherInfo);
    }

    @Override
    public void onPusherJoin(PusherInfo pusherInfo) {
    }

    @Override
    public void onPusherQuit(PusherInfo pusherInfo) {
    }

    @Override
    public void onRecvJoinPusherRequest(String userID, String userName, String userAvatar) {
    }

    @Override
    public void onKickOut() {
    }

    @Override
    public void onCancelLinkMic(String userID, String userName, String userAvatar) {
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        // Text messages are parsed the same way as custom ones; the name and avatar (and, for
        // custom messages, cmd) are not used.
        onGroupSystemMsg(roomID, userID, message);
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        onGroupSystemMsg(roomID, userID, message);
    }

    @Override
    public void onGroupSystemMsg(String groupID, String sender, String message) {
        try {
            // Gson returns null for a null message, which newSystemCustomMessage then ignores.
            // Malformed JSON throws a RuntimeException that the catch drops. "{}" becomes an empty
            // CustomMsgInfo tagged with the group id and is shown.
            CustomMsgInfo msgInfo = new Gson().fromJson(message, CustomMsgInfo.class);
            if (msgInfo != null) msgInfo.setAccapGroupID(groupID);
            newSystemCustomMessage(msgInfo, true);
        } catch (RuntimeException e) {
            //不是房间消息的格式
        }
    }

    @Override
    public void onGroupSystemMsgNumber(String groupID, String sender, String message) {
    }

    @Override
    public void onRoomClosed(String roomID) {
        // A closed room ends publishing with code 0 and a closed-room notice.
        showErrorAndQuit(0, "房间已关闭");
    }

    @Override
    public void onDebugLog(String log) {
    }

    @Override
    public void onError(int errCode, String errInfo) {
        // Errors from the older route stop publishing and show the error text before the screen
        // closes.
        showErrorAndQuit(errCode, errInfo);
    }

    @Override
    public void onBackPressed() {
        // The older route is checked first, then the newer; with neither live, back simply
        // finishes.
        if (mPublishing && !isFinishing()) {
            showComfirmDialog("当前正在直播，确定要结束直播吗？", true);
        } else if (mRoomInfo != null && !isFinishing()) {
            showExitDialog("当前正在直播，确定要结束直播吗？");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // stopPublish does nothing unless the older route is still publishing.
        stopPublish();
        if (phoneCallStateListener != null) listenCallState(PhoneStateListener.LISTEN_NONE);
        // The factory room is shared, so the listener is removed only if it is still this
        // activity's, leaving one set by a newer screen in place.
        if (LiveRoomFactory.getInstance().getLiveRoom().getRoomListener() == roomListener) {
            LiveRoomFactory.getInstance().getLiveRoom().setRoomListener(null);
        }
        super.onDestroy();
    }
}
