/*
 * Drives one live room for either side: the anchor's camera, beauty settings and stream push
 * through TXLivePusher, the room's group chat through the IM SDK, and room requests through
 * LiveRoomRepository. startPush or enterRoom sets the room id and group id, and sendRoomMessage,
 * onNewMessages and exitRoom then rely on them; exitRoom clears the room id on success. Custom
 * elements arriving in the current group are decoded from UTF-8 JSON into CustomMsgInfo and passed
 * to the RoomListener. Entry or leave commands also trigger a server query for the online count. A
 * muted-user set, a fan list and a room list are kept in memory for the screens to read and
 * update.
 */
package com.yc.liaolive.live.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.bean.CreateRoomInfo;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.NumberChangedInfo;
import com.yc.liaolive.live.bean.CustomMsgExtra;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.live.manager.LiveRoomRepository;
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.ui.contract.FansPageContract;
import com.yc.liaolive.user.manager.UserManager;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 直播间: 主播端的摄像头、美颜和推流，当前房间(主播或观众所在)的群消息，以及房间的服务端请求(LiveRoomRepository)。
 * 整个应用共用一个(LiveRoomFactory)，事件交给当前界面的 RoomListener。
 * 群消息是自定义消息，内容是 CustomMsgInfo 的 JSON；有人进出房间时重新向服务端查询在线人数。
 */
public class LivePusher implements ITXLivePushListener, TIMMessageListener {

    /**
     * Command strings carried as the child cmd of a CustomMsgInfo; the same value also goes into
     * the IM element's description when sent.
     */
    public static final String CMD_TEXT = "msg_custom_text";            //文字消息
    public static final String CMD_ADD_USER = "msg_custom_add_user";    //进入房间
    public static final String CMD_LEAVE_USER = "msg_custom_leave_user";//离开房间
    public static final String CMD_PRAISE = "msg_custom_praise";        //点赞
    public static final String CMD_GIFT = "msg_custom_gift";            //礼物
    public static final String CMD_FOLLOW = "msg_custom_follow";        //关注主播

    /**
     * 请求结果回调
     */
    public interface LiveRequestCallback {
        void onSuccess(Object data);

        void onError(int errCode, String errInfo);
    }

    /**
     * 房间事件
     */
    public interface RoomListener {
        //收到房间消息
        void onRoomMessage(CustomMsgInfo msgInfo);

        //在线人数变化，message 为 NumberChangedInfo 的 JSON
        void onNumberChanged(String userId, String groupId, String message);

        //推流出错
        void onRoomError(int errorCode, String errorInfo);
    }

    private final TXLivePusher mTXLivePusher;
    private final TXLivePushConfig mPushConfig = new TXLivePushConfig();
    private final LiveRoomRepository mRepository = new LiveRoomRepository();
    private final Gson mGson = new Gson();
    /**
     * User ids treated as muted on this device; filled from setFansList and addMutedUser, and
     * emptied as a whole only by onCreate.
     */
    private final Set<String> mMutedUsers = new HashSet<>();
    private RoomListener mListener;
    /**
     * Pending startPush callback; it is cleared once it fires or when startPusher fails, so it is
     * answered at most once.
     */
    private LiveRequestCallback mPushCallback;
    /**
     * Set only by startPush; exitRoom treats a non-null value as meaning this device is the
     * anchor.
     */
    private CreateRoomInfo mRoomInfo;
    private String mRoomId;
    /**
     * Id of the IM group whose messages are accepted and to which room messages are sent; null or
     * empty means no room has been joined.
     */
    private String mGroupId;
    private boolean mPushing;
    private int mBeautyMode;
    private List<FansInfo> mFansList;
    private List<RoomList> mRoomList;

    /**
     * The same config object is applied here and must be applied again with setConfig after any
     * change, as setPauseImage does.
     */
    public LivePusher(Context context) {
        mTXLivePusher = new TXLivePusher(context);
        mTXLivePusher.setConfig(mPushConfig);
        mTXLivePusher.setPushListener(this);
    }

    /**
     * 新开一场直播前调用: 清除上一场的房间、禁言和粉丝数据
     */
    public void onCreate() {
        // The group id and the IM listener are not touched here; clearGroup resets those.
        mRoomInfo = null;
        mRoomId = null;
        mPushing = false;
        mPushCallback = null;
        mFansList = null;
        mMutedUsers.clear();
    }

    public void setRoomListener(RoomListener listener) {
        mListener = listener;
    }

    public RoomListener getRoomListener() {
        return mListener;
    }

    //==================================摄像头、美颜=============================================

    public void startPreview(TXCloudVideoView view) {
        mTXLivePusher.startCameraPreview(view);
    }

    public void stopPreview() {
        mTXLivePusher.stopCameraPreview(true);
    }

    /**
     * 暂停推流时推送的画面
     */
    public void setPauseImage(Bitmap bitmap) {
        // A change to the config only takes effect once it is passed to setConfig again on the
        // next line.
        mPushConfig.setPauseImg(bitmap);
        mTXLivePusher.setConfig(mPushConfig);
    }

    public void setBeautyMode(int mode) {
        // The mode is only stored for callers to read back; the SDK filter is set separately
        // through setBeautyFilter.
        mBeautyMode = mode;
    }

    public int getBeautyMode() {
        return mBeautyMode;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return mTXLivePusher.setBeautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
    }

    public void setFaceSlimLevel(int level) {
        mTXLivePusher.setFaceSlimLevel(level);
    }

    public void setEyeScaleLevel(int level) {
        mTXLivePusher.setEyeScaleLevel(level);
    }

    public void setFilter(Bitmap bitmap) {
        mTXLivePusher.setFilter(bitmap);
    }

    public void setMotionTmpl(String path) {
        mTXLivePusher.setMotionTmpl(path);
    }

    public boolean setGreenScreenFile(String path) {
        return mTXLivePusher.setGreenScreenFile(path);
    }

    public void setExposureCompensation(float value) {
        mTXLivePusher.setExposureCompensation(value);
    }

    public boolean turnOnFlashLight(boolean on) {
        return mTXLivePusher.turnOnFlashLight(on);
    }

    public void switchCamera() {
        mTXLivePusher.switchCamera();
    }

    //==================================推流===================================================

    /**
     * 开始推流，推流开始后 callback 收到房间信息
     */
    public void startPush(CreateRoomInfo roomInfo, LiveRequestCallback callback) {
        mRoomInfo = roomInfo;
        mRoomId = roomInfo.getRoomid();
        // The group id is recorded before the push starts, so room messages can be sent and
        // received even if startPusher then fails.
        joinGroup(roomInfo.getGroup_id());
        mPushCallback = callback;
        // A non-zero return means the push could not start; success is reported later and
        // asynchronously through onPushEvent.
        int result = mTXLivePusher.startPusher(roomInfo.getPush_stream());
        if (result != 0) {
            mPushCallback = null;
            if (callback != null) callback.onError(result, "推流地址不正确");
        }
    }

    public boolean isPushing() {
        return mPushing;
    }

    public void pausePusher() {
        mTXLivePusher.pausePusher();
    }

    public void resumePusher() {
        mTXLivePusher.resumePusher();
    }

    /**
     * 来电时暂停推流
     */
    public void pausePush() {
        pausePusher();
    }

    public void resumePush() {
        resumePusher();
    }

    public boolean pauseBGM() {
        return mTXLivePusher.pauseBGM();
    }

    public boolean resumeBGM() {
        return mTXLivePusher.resumeBGM();
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // PUSH_BEGIN marks the stream as live; the stored callback is taken and cleared before
        // use, so a repeated begin event does not answer it twice.
        if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
            mPushing = true;
            LiveRequestCallback callback = mPushCallback;
            mPushCallback = null;
            if (callback != null) callback.onSuccess(mRoomInfo);
        } else if (event < 0 && mListener != null) {
            mListener.onRoomError(event, "推流失败，请检查网络");
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    //==================================房间===================================================

    /**
     * 观众进入主播的房间：向服务端请求房间(成为观众)，加入房间群组并通知房间内的人
     */
    public void enterRoom(String anchorId, final LiveRequestCallback callback) {
        // Clearing room info and the push flag marks this device as a viewer for a later exitRoom.
        mRoomInfo = null;
        mPushing = false;
        mRepository.loadUserRoom(anchorId, new FansPageContract.Callback() {
            @Override
            public void onSuccess(Object data) {
                RoomList room = (RoomList) data;
                mRoomId = room.getRoomid();
                // The room id returned by the server is also used as the IM group id.
                joinGroup(room.getRoomid());
                CustomMsgExtra extra = new CustomMsgExtra();
                extra.setCmd(CMD_ADD_USER);
                extra.setMsgContent("进入了直播间");
                // The join notice is sent without a callback, so a send failure is silent, and the
                // caller's success does not wait for it.
                sendRoomMessage(AvatarLoader.createCustomMsg(extra, null), null);
                if (callback != null) callback.onSuccess(room);
            }

            @Override
            public void onFansPageFailed(int code, String msg) {
                if (callback != null) callback.onError(code, msg);
            }
        });
    }

    /**
     * 退出当前房间：主播结束推流并关闭房间，观众离开房间；成功时 callback 收到 RoomOutBean
     */
    public void exitRoom(final LiveRequestCallback callback) {
        // Example: an anchor after startPush has mRoomInfo set, so anchor is true even before
        // PUSH_BEGIN sets mPushing; a viewer after enterRoom has both cleared, so anchor is false.
        final boolean anchor = mPushing || mRoomInfo != null;
        if (anchor) {
            // Pushing and preview stop locally before the server call, so they stay stopped even
            // if the server request fails.
            mTXLivePusher.stopPusher();
            mTXLivePusher.stopCameraPreview(true);
            mPushing = false;
        }
        if (mRoomId == null) {
            if (callback != null) callback.onError(-1, "直播间不存在");
            return;
        }
        mRepository.exitRoom(mRoomId, UserManager.getInstance().getUserId(), new LiveRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // Only viewers announce leaving; the message can still go out because exitRoom
                // does not clear mGroupId.
                if (!anchor) {
                    CustomMsgExtra extra = new CustomMsgExtra();
                    extra.setCmd(CMD_LEAVE_USER);
                    extra.setMsgContent("离开了直播间");
                    sendRoomMessage(AvatarLoader.createCustomMsg(extra, null), null);
                }
                // The room id is cleared only after the server confirms; on error it remains, so
                // exitRoom can be called again.
                mRoomInfo = null;
                mRoomId = null;
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                if (callback != null) callback.onError(errCode, errInfo);
            }
        });
    }

    public String getRoomId() {
        return mRoomId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    /**
     * 加入房间群组，开始接收群消息
     */
    public void joinGroup(String groupId) {
        mGroupId = groupId;
        // Removing first keeps a single registration when joinGroup runs again for a new room; no
        // server-side group join is made here.
        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * 离开群组，不再接收群消息
     */
    public void clearGroup() {
        TIMManager.getInstance().removeMessageListener(this);
        mGroupId = null;
    }

    /**
     * 发送房间消息
     */
    public void sendRoomMessage(final CustomMsgInfo msgInfo, final LiveRequestCallback callback) {
        if (TextUtils.isEmpty(mGroupId)) {
            if (callback != null) callback.onError(-1, "还未进入直播间");
            return;
        }
        // Changes the passed message itself, so receivers see the group it was sent to.
        msgInfo.setAccapGroupID(mGroupId);
        TIMCustomElem elem = new TIMCustomElem();
        // Receivers in onNewMessages decode these bytes as UTF-8 JSON back into CustomMsgInfo.
        elem.setData(mGson.toJson(msgInfo).getBytes(Charset.forName("UTF-8")));
        elem.setDesc(msgInfo.getChildCmd());
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, mGroupId).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (callback != null) callback.onSuccess(msgInfo);
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            // Skips this device's own messages, everything while no group is joined, and any
            // conversation other than the current group.
            if (msg.isSelf() || mGroupId == null || msg.getConversation().getType() != TIMConversationType.Group
                    || !mGroupId.equals(msg.getConversation().getPeer())) {
                continue;
            }
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMCustomElem) {
                    onRoomCustomMessage(msg.getSender(), new String(((TIMCustomElem) elem).getData(), Charset.forName("UTF-8")));
                }
            }
        }
        // Returning false leaves the messages available to the other registered IM listeners.
        return false;
    }

    private void onRoomCustomMessage(String sender, String data) {
        CustomMsgInfo msgInfo;
        try {
            // Malformed JSON is dropped silently; a null result from Gson is handled on the
            // following check.
            msgInfo = mGson.fromJson(data, CustomMsgInfo.class);
        } catch (RuntimeException e) {
            return;
        }
        if (msgInfo == null) return;
        // Example: a leave message only triggers the count refresh, while an add message both
        // refreshes the count and reaches the listener as a room message.
        if (CMD_ADD_USER.equals(msgInfo.getChildCmd()) || CMD_LEAVE_USER.equals(msgInfo.getChildCmd())) {
            refreshOnlineNumber(sender);
        }
        if (mListener != null && !CMD_LEAVE_USER.equals(msgInfo.getChildCmd())) {
            mListener.onRoomMessage(msgInfo);
        }
    }

    /**
     * 向服务端查询当前房间的在线人数
     */
    private void refreshOnlineNumber(final String userId) {
        if (mRoomId == null) return;
        // The group id is captured now, so the reported value matches the group at the time of the
        // event even if the room changes before the reply.
        final String groupId = mGroupId;
        mRepository.loadUserRoom(mRoomId, new FansPageContract.Callback() {
            @Override
            public void onSuccess(Object data) {
                NumberChangedInfo info = new NumberChangedInfo();
                // Only the online count is filled in; a failed request is ignored and no change is
                // reported.
                info.setOnlineNumer(((RoomList) data).getOnline());
                if (mListener != null) mListener.onNumberChanged(userId, groupId, mGson.toJson(info));
            }

            @Override
            public void onFansPageFailed(int code, String msg) {
            }
        });
    }

    //==================================禁言、粉丝===============================================

    /**
     * 禁言(1)或解除禁言(0)
     */
    public void muteUser(String userId, int status, FansPageContract.Callback callback) {
        // Only the server state changes here; callers keep the local set in step with addMutedUser
        // or removeMutedUser.
        mRepository.setUserGag(userId, status, callback);
    }

    public boolean isMuted(String userId) {
        // A null id is never muted; the answer comes from the local set only, not from the server.
        return userId != null && mMutedUsers.contains(userId);
    }

    public void addMutedUser(String userId) {
        mMutedUsers.add(userId);
    }

    public void removeMutedUser(String userId) {
        mMutedUsers.remove(userId);
    }

    /**
     * 房间里被禁言的用户
     */
    public void loadFans(String roomId, FansPageContract.Callback2 callback) {
        mRepository.loadFans(roomId, callback);
    }

    public List<FansInfo> getFansList() {
        return mFansList;
    }

    public void setFansList(List<FansInfo> fansList) {
        // Each listed user is added to the muted set; users from an earlier list are not removed
        // here.
        mFansList = fansList;
        if (fansList == null) return;
        for (FansInfo fansInfo : fansList) {
            mMutedUsers.add(fansInfo.getUserid());
        }
    }

    //==================================房间列表(上下滑动切换)======================================

    public List<RoomList> getRoomList() {
        return mRoomList;
    }

    public void setRoomList(List<RoomList> roomList) {
        // Kept for switching rooms by swiping; the list is stored as given.
        mRoomList = roomList;
    }
}
