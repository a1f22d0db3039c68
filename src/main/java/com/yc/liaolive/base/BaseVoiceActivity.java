/*
 * Ties the shared LiveRoom to a seat panel, a chat list and a presenter for one voice-room host
 * screen. onCreate has to run before setContentView, because initViews registers this activity as
 * the room listener on the mLiveRoom that onCreate fetches. mPublishing holds the live state: it
 * turns true only once the room server confirms the new room, and stopPublish clears it before
 * exiting, so back, errors, room closure and onDestroy can all call stopPublish freely. Room
 * messages, local sends and system notices all end in addMessage, and audience joins or leaves
 * there refresh the online count on the seat panel.
 */
package com.yc.liaolive.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.live.adapter.LiveRoomListViewChatAdapter;
import com.yc.liaolive.live.bean.CustomMsgExtra;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.bean.RoomExtra;
import com.yc.liaolive.live.im.IMMessageMgr;
import com.yc.liaolive.live.listener.ILiveRoomListener;
import com.yc.liaolive.live.manager.LiveRoomManager;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.live.room.LiveRoom;
import com.yc.liaolive.live.util.LiveUtils;
import com.yc.liaolive.live.view.VoiceLinMicController;
import com.yc.liaolive.msg.ui.fragment.ChatMessageFragment;
import com.yc.liaolive.ui.contract.RoomContract;
import com.yc.liaolive.ui.contract.VicoeLiveRoomContract;
import com.yc.liaolive.ui.dialog.InputKeyBoardDialog;
import com.yc.liaolive.ui.dialog.QuireDialog;
import com.yc.liaolive.ui.presenter.VicoeLiveRoomPresenter;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.ToastUtils;

import java.util.List;
import java.util.Locale;

/**
 * 语音房间主播端基类: setContentView 通过 data binding 加载布局，把麦位面板放进 R.id.linkmic_view，
 * 再调用 initViews、initData。startPublish 在取得权限后开播: 取房间号并在房间服务上创建房间(
 * onCreateRoomSucess)；房间里的消息进入 R.id.listview_message 的聊天列表，主播也可以发言；
 * 退出时关闭房间。Intent 的 "roomExtra" 是房间标题等信息(RoomExtra)。
 */
public abstract class BaseVoiceActivity<V extends ViewDataBinding> extends TopBaseActivity implements ILiveRoomListener,
        View.OnClickListener, VicoeLiveRoomContract.View, RoomContract.View {

    private static final String TAG = "BaseVoiceActivity";
    protected V bindingView;
    protected LiveRoom mLiveRoom;
    protected VoiceLinMicController mLinMicController;
    protected RoomExtra mRoomExtra;
    protected VicoeLiveRoomPresenter mPresenter;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private LiveRoomListViewChatAdapter mChatMsgListAdapter;
    private InputKeyBoardDialog mInputTextMsgDialog;
    /**
     * True from a confirmed room creation until stopPublish; it blocks a second start and decides
     * whether back asks for confirmation.
     */
    private boolean mPublishing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window flags are added before super.onCreate and before any content is attached.
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        // Null when the intent has no "roomExtra"; startPublishImpl then sends an empty extra
        // string instead of JSON.
        mRoomExtra = (RoomExtra) getIntent().getSerializableExtra("roomExtra");
        // The room instance comes from LiveRoomManager, so the profile and identity set next apply
        // to that shared object.
        mLiveRoom = LiveRoomManager.getLiveRoom();
        mLiveRoom.updateSelfUserInfo(UserManager.getInstance().getNickname(), UserManager.getInstance().getAvatar());
        mLiveRoom.setUserIdentity(1);
        mPresenter = new VicoeLiveRoomPresenter();
        // Attached here and detached in onDestroy.
        mPresenter.attachView(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The root is inflated without a parent and handed to the View overload of setContentView;
        // initViews and initData run only after the views exist.
        bindingView = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        super.setContentView(bindingView.getRoot());
        initViews();
        initData();
    }

    /**
     * 麦位面板、聊天列表和音效按钮
     */
    protected void initViews() {
        mLinMicController = new VoiceLinMicController(this);
        // Starts at zero; showAudienceList and showAudienceEmpty rewrite this text later.
        mLinMicController.setOnLineContent(String.format(Locale.CHINA, "%d人在线>", 0));
        ((FrameLayout) findViewById(R.id.linkmic_view)).addView(mLinMicController,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mChatMsgListAdapter = new LiveRoomListViewChatAdapter(this);
        ((ListView) findViewById(R.id.listview_message)).setAdapter(mChatMsgListAdapter);
        // These buttons are optional in a layout: an id that is not found is skipped instead of
        // failing.
        for (int id : new int[]{R.id.btn_audio_ctrl, R.id.btn_audio_effect, R.id.btn_audio_close, R.id.btn_log}) {
            View view = findViewById(id);
            if (view != null) view.setOnClickListener(this);
        }
        // From here room events reach this activity; onDestroy sets the listener back to null.
        mLiveRoom.setLiveRoomListener(this);
    }

    public void initData() {
    }

    /**
     * 消息列表的显示或隐藏
     */
    protected abstract void changedMsgViewShowState(boolean isClick);

    /**
     * 有权限时开播，否则先申请(授予后子类再调用 startPublishImpl)
     */
    protected void startPublish() {
        if (checkPermissions()) startPublishImpl();
    }

    /**
     * 取房间号，在房间服务上创建语音房间并开始推流
     */
    protected void startPublishImpl() {
        // Skips a repeat start while live and any start on a closing screen.
        if (mPublishing || isFinishing()) return;
        showProgressDialog("创建中...", false);
        // Mode and scene are set on the shared room before it asks the server for a room id.
        mLiveRoom.setPublishMode(1);
        mLiveRoom.setRoomPublishScene("av_voice_room");
        // Two steps: the server hands out a room id, then createRoom opens it with the extra
        // serialized as JSON by Gson.
        mLiveRoom.getRoomIDByServer(new RoomContract.OnRoomCallBackListener() {
            @Override
            public void onSuccess(Object object) {
                // The screen may have closed while the id request ran; then no room is created.
                if (isFinishing()) return;
                // The id callback must deliver the room id as a String, since it is cast here.
                mLiveRoom.createRoom((String) object, mRoomExtra == null ? "" : new Gson().toJson(mRoomExtra), new LiveRoom.CreateRoomCallback() {
                    @Override
                    public void onSuccess(String roomID) {
                        if (isFinishing()) return;
                        closeProgressDialog();
                        // Set only here, after creation is confirmed, so stopPublish only ever
                        // exits a room that exists.
                        mPublishing = true;
                        onCreateRoomSucess();
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                        // On either failure mPublishing is still false, so the stopPublish inside
                        // showErrorAndQuit does nothing and only the end notice shows.
                        closeProgressDialog();
                        showErrorAndQuit("创建房间失败:" + errInfo);
                    }
                });
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                closeProgressDialog();
                showErrorAndQuit("创建房间失败:" + errorMsg);
            }
        });
    }

    /**
     * 房间已创建: 显示房间号和系统提示
     */
    protected void onCreateRoomSucess() {
        if (mLinMicController != null) {
            // The host owns this room, so its id fills both the room and the master id of the
            // panel.
            mLinMicController.setRoomID(mLiveRoom.getCurrRoomID());
            mLinMicController.setMasterRoomID(mLiveRoom.getCurrRoomID());
        }
        CustomMsgExtra sysMsg = new CustomMsgExtra();
        sysMsg.setCmd("msg_custom_adduser_sys");
        sysMsg.setMsgContent("系统消息：请不要违规直播，平台会24小时进行巡查。");
        // The notice goes only through addMessage, so it is shown locally and never sent to the
        // room.
        addMessage(LiveUtils.packMessage(sysMsg, null));
    }

    /**
     * 结束直播: 退出并关闭房间
     */
    protected void stopPublish() {
        // Returns early unless live; because the flag is cleared before exitRoom, a second call
        // leaves nothing twice.
        if (!mPublishing) return;
        mPublishing = false;
        // Exit results are only logged; nothing waits for them.
        mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
            @Override
            public void onSuccess() {
                Logger.d(TAG, "exit room success");
            }

            @Override
            public void onError(int errCode, String errInfo) {
                Logger.d(TAG, "exit room error:" + errInfo);
            }
        });
    }

    /**
     * 结束直播并提示原因，关闭提示后退出界面
     */
    protected void showErrorAndQuit(String errorMsg) {
        stopPublish();
        // The room is stopped even on a finishing screen, but the notice shows only on a live one,
        // and dismissing it finishes the activity.
        if (isFinishing()) return;
        showEndNotice(errorMsg);
    }

    @Override
    public void onBackPressed() {
        // Not live yet: back leaves at once with no dialog.
        if (!mPublishing) {
            super.onBackPressed();
            return;
        }
        QuireDialog.getInstance(this).setTitleText("结束直播").setContentText("当前正在直播，确定要结束直播吗？")
                .setSubmitTitleText("结束直播").setCancelTitleText("继续直播")
                .setOnQueraConsentListener(new QuireDialog.OnQueraConsentListener() {
                    @Override
                    public void onConsent() {
                        // stopPublish runs before finish; onDestroy calls it again, but the
                        // cleared flag makes that call a no-op.
                        stopPublish();
                        finish();
                    }

                    @Override
                    public void onRefuse() {
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing in this method.
        switch (v.getId()) {
            case R.id.btn_message_input:
                showInputMsgDialog();
                break;
            case R.id.btn_private_msg:
                ChatMessageFragment.newInstance("消息").show(getSupportFragmentManager(), "msg");
                break;
        }
    }

    private void showInputMsgDialog() {
        // Built once and reused, so the hint and submit listener are set only on the first use.
        if (mInputTextMsgDialog == null) {
            mInputTextMsgDialog = new InputKeyBoardDialog(this);
            mInputTextMsgDialog.setHintText("请输入聊天内容");
            mInputTextMsgDialog.setOnKeyBoardChangeListener(new InputKeyBoardDialog.OnKeyBoardChangeListener() {
                @Override
                public void onSubmit(String msg, boolean showDanmu) {
                    CustomMsgExtra msgCustom = new CustomMsgExtra();
                    msgCustom.setCmd("msg_custom_text");
                    msgCustom.setMsgContent(msg);
                    msgCustom.setTanmu(showDanmu);
                    // The text reaches the chat list only after the room confirms the send.
                    sendMessage(LiveUtils.packMessage(msgCustom, null));
                }
            });
        }
        mInputTextMsgDialog.show();
    }

    /**
     * 发到房间，成功后显示在自己的聊天列表
     */
    protected void sendMessage(final CustomMsgInfo msgInfo) {
        // A message needs at least one cmd: the first one is the command it is sent under, and the
        // whole message goes as JSON.
        if (msgInfo == null || msgInfo.getCmd() == null || msgInfo.getCmd().isEmpty()) return;
        mLiveRoom.sendRoomCustomMsg(msgInfo.getCmd().get(0), JSONArray.toJSON(msgInfo).toString(), new IMMessageMgr.Callback() {
            @Override
            public void onError(int code, String errInfo) {
                ToastUtils.showCenterToast("发送消息失败:" + errInfo);
            }

            @Override
            public void onSuccess(Object... args) {
                // The local copy is added only on success and only while the screen is not
                // finishing.
                if (!isFinishing()) addMessage(msgInfo);
            }
        });
    }

    /**
     * 显示在聊天列表；观众进出房间时重新读取在线观众
     */
    protected void addMessage(CustomMsgInfo msgInfo) {
        // No adapter means initViews has not run yet, so the message is dropped.
        if (msgInfo == null || mChatMsgListAdapter == null) return;
        mChatMsgListAdapter.addData(msgInfo);
        String cmd = msgInfo.getChildCmd();
        // A join or leave reloads page 1 of the audience list for the current room, after which
        // showAudienceList updates the count; other commands, or a room without an id yet, skip
        // the reload.
        if (mPresenter != null && mLiveRoom.getCurrRoomID() != null
                && (TextUtils.equals(cmd, "msg_custom_add_user") || TextUtils.equals(cmd, "msg_custom_reduce_user"))) {
            mPresenter.getAudienceList(1, mLiveRoom.getCurrRoomID());
        }
    }

    private void onRoomMessage(String roomID, String message) {
        try {
            // Text and custom room messages both carry CustomMsgInfo JSON; the sending room's id
            // is stored on it before display.
            CustomMsgInfo msgInfo = new Gson().fromJson(message, CustomMsgInfo.class);
            if (msgInfo != null) msgInfo.setAccapGroupID(roomID);
            addMessage(msgInfo);
        } catch (RuntimeException e) {
            Logger.d(TAG, "bad room message:" + message);
        }
    }

    //=============================== 房间事件 ===============================

    @Override
    public void onGetPusherList(List<PusherInfo> pusherList) {
        // Each pusher in the list goes through onPusherJoin one at a time.
        for (PusherInfo pusherInfo : pusherList) onPusherJoin(pusherInfo);
    }

    @Override
    public void onKickOut() {
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        onRoomMessage(roomID, message);
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        onRoomMessage(roomID, message);
    }

    @Override
    public void onRoomClosed(String roomID) {
        // A room closed by the server ends the show like any error: stop, show the notice, then
        // finish on dismiss.
        showErrorAndQuit("房间已关闭");
    }

    @Override
    public void onDebugLog(String log) {
        Logger.d(TAG, log);
    }

    @Override
    public void onError(int errCode, String errInfo) {
        // Any room error ends the show the same way, with the error text in the notice.
        showErrorAndQuit(errInfo);
    }

    //=============================== 语音房间请求结果 ===============================

    @Override
    public void showInitResultError(int code, String msg) {
        Logger.d(TAG, "init room failed:" + msg);
    }

    @Override
    public void showFollowUserResult(String data) {
    }

    @Override
    public void showFollowUserError(int code, String msg) {
    }

    @Override
    public void showIsFollow(int code) {
    }

    @Override
    public void showIsFollowError(int code, String msg) {
    }

    @Override
    public void showAudienceList(List<UserInfo> data) {
        // The count is the size of the loaded list, e.g. 5 users give "5人在线>".
        if (mLinMicController != null) mLinMicController.setOnLineContent(String.format(Locale.CHINA, "%d人在线>", data.size()));
    }

    @Override
    public void showAudienceEmpty() {
        if (mLinMicController != null) mLinMicController.setOnLineContent(String.format(Locale.CHINA, "%d人在线>", 0));
    }

    @Override
    public void showAudienceError(int code, String errorMsg) {
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy, which closes the progress dialog and removes this
        // activity from ActivityStack.
        stopPublish();
        mLiveRoom.setLiveRoomListener(null);
        if (mPresenter != null) mPresenter.detachView();
        if (mChatMsgListAdapter != null) mChatMsgListAdapter.onDestroy();
        super.onDestroy();
    }
}
