/*
 * Carries a live room's instant messages over the TIM SDK. The constructor registers the object as
 * an SDK message listener, login signs in through TIMManager, and jionGroup and quitGroup only set
 * or clear mGroupID. Outgoing text is a Gson CommonJson envelope, put as UTF-8 bytes into one
 * custom element; group sends need mGroupID set first. onNewMessages decodes custom elements from
 * other users, and dispatch routes them to IMMessageListener by conversation type and cmd.
 */
package com.yc.liaolive.live.im;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;
import com.yc.liaolive.live.bean.CommonJson;
import com.yc.liaolive.live.room.CustomMessage;

import java.nio.charset.Charset;
import java.util.List;

/**
 * 直播间的IM: 登录，加入/退出房间群组，发送群文本、群自定义和C2C自定义消息。
 * 消息体是 CommonJson: cmd 为 CustomTextMsg / CustomCmdMsg 的群消息，notifyPusherChange 的群通知
 * 和 cmd 为 linkmic 的连麦C2C消息。收到别人发来的这些消息时转给 IMMessageListener。
 */
public class IMMessageMgr implements TIMMessageListener {

    /**
     * Used both to encode outgoing payloads and to decode incoming ones, so text round-trips
     * between clients.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String CMD_TEXT = "CustomTextMsg";
    private static final String CMD_CUSTOM = "CustomCmdMsg";
    private static final String CMD_PUSHER_CHANGE = "notifyPusherChange";
    private static final String CMD_LINK_MIC = "linkmic";

    public interface Callback {
        void onError(int code, String errInfo);

        void onSuccess(Object... args);
    }

    /**
     * 房间消息事件
     */
    public interface IMMessageListener {
        void onConnected();

        void onDisconnected();

        void onPusherChanged();

        void onGroupDestroyed(String groupID);

        void onGroupTextMessage(String roomID, String userID, String userName, String headPic, String textMessage);

        void onGroupCustomMessage(String roomID, String userID, String customMessage);

        void onC2CCustomMessage(String sendId, String customMessage);

        void onDebugLog(String log);

        void onGroupSystemMsg(String groupID, String sender, String message);

        void onGroupSystemMsgNumber(String groupId, String sender, String toJson);
    }

    /**
     * Main-thread handler that delivers results decided locally, such as join success or the 10010
     * error, instead of calling back inside the method.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IMMessageListener mListener;
    /**
     * Group currently treated as joined; while it is null, group sends fail with 10010 and every
     * incoming group message is dropped.
     */
    private String mGroupID;

    public IMMessageMgr(IMMessageListener listener) {
        this.mListener = listener;
        TIMManager.getInstance().addMessageListener(this);
    }

    public void login(String userID, String userSig, final Callback callback) {
        TIMManager.getInstance().login(userID, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                if (mListener != null) mListener.onConnected();
                if (callback != null) callback.onSuccess();
            }
        });
    }

    /**
     * 离开当前群组，不再接收房间消息
     */
    public void logout() {
        // Does not sign out of the SDK. Clearing the group stops group dispatch, and
        // onDisconnected is reported even if no group was set.
        mGroupID = null;
        if (mListener != null) mListener.onDisconnected();
    }

    public void jionGroup(final String groupID, final Callback callback) {
        // Only records the id; no SDK join is made here, and success is posted with groupID as the
        // single argument whenever a callback is given.
        mGroupID = groupID;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(groupID);
            }
        });
    }

    public void quitGroup(final String groupID, final Callback callback) {
        // Clears mGroupID only when it names the same group, ignoring case; quitting any other
        // group still reports success.
        if (groupID != null && groupID.equalsIgnoreCase(mGroupID)) mGroupID = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(groupID);
            }
        });
    }

    public String getGroupID() {
        return mGroupID;
    }

    public void sendGroupTextMessage(String userName, String userAvatar, String text, Callback callback) {
        sendGroupMessage(CMD_TEXT, message(userName, userAvatar, null, text), callback);
    }

    public void sendGroupCustomMessage(String userName, String userAvatar, String cmd, String msg, Callback callback) {
        sendGroupMessage(CMD_CUSTOM, message(userName, userAvatar, cmd, msg), callback);
    }

    /**
     * 通知房间成员推流列表变了
     */
    public void sendPusherChangeNotify(String groupID, Callback callback) {
        // Goes to the given groupID rather than mGroupID. Gson drops the null data by default, so
        // the payload carries only cmd.
        send(TIMConversationType.Group, groupID, pack(CMD_PUSHER_CHANGE, null), callback);
    }

    /**
     * @param data 完整的 CommonJson 消息体
     */
    public void sendC2CCustomMessage(String toUserID, String data, Callback callback) {
        // data is sent unchanged. Receivers forward only cmd linkmic with a data field, so the
        // caller must build that envelope.
        send(TIMConversationType.C2C, toUserID, data, callback);
    }

    private void sendGroupMessage(String cmd, CustomMessage message, Callback callback) {
        if (mGroupID == null) {
            error(callback, 10010, "未加入房间群组");
            return;
        }
        send(TIMConversationType.Group, mGroupID, pack(cmd, message), callback);
    }

    private CustomMessage message(String userName, String userAvatar, String cmd, String msg) {
        CustomMessage message = new CustomMessage();
        message.userName = userName;
        message.userAvatar = userAvatar;
        // Text messages pass a null cmd; custom messages carry the caller's cmd inside the data
        // object.
        message.cmd = cmd;
        message.msg = msg;
        return message;
    }

    private String pack(String cmd, Object data) {
        CommonJson<Object> json = new CommonJson<>();
        json.cmd = cmd;
        json.data = data;
        return new Gson().toJson(json);
    }

    private void send(TIMConversationType type, String peer, String data, final Callback callback) {
        // A null or empty peer fails with -1 before any SDK call.
        if (peer == null || peer.length() == 0) {
            error(callback, -1, "接收者不能为空");
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The whole envelope goes into one custom element as UTF-8 bytes, matching how
        // onNewMessages reads them.
        elem.setData(data.getBytes(UTF_8));
        message.addElement(elem);
        TIMManager.getInstance().getConversation(type, peer).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (callback != null) callback.onSuccess(timMessage);
            }
        });
    }

    private void error(final Callback callback, final int code, final String errInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(code, errInfo);
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            // Own echoes are skipped, and so are all messages while no listener is set.
            if (msg.isSelf() || mListener == null) continue;
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem != null && elem.getType() == TIMElemType.Custom) {
                    // Each custom element is dispatched on its own, so one message with two such
                    // elements produces two events.
                    dispatch(msg, new String(((TIMCustomElem) elem).getData(), UTF_8));
                }
            }
        }
        // Returning false leaves the messages unconsumed, so other registered SDK listeners still
        // receive them.
        return false;
    }

    private void dispatch(TIMMessage msg, String data) {
        JsonObject json;
        try {
            json = new JsonParser().parse(data).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        // A missing or null cmd becomes an empty string, which matches no branch below.
        String cmd = json.has("cmd") && !json.get("cmd").isJsonNull() ? json.get("cmd").getAsString() : "";
        JsonElement body = json.get("data");
        String sender = msg.getSender();
        String peer = msg.getConversation().getPeer();
        if (msg.getConversation().getType() == TIMConversationType.C2C) {
            // In C2C only cmd linkmic is forwarded, with data as raw JSON text; the sender is the
            // SDK's sender id.
            if (CMD_LINK_MIC.equals(cmd) && body != null) mListener.onC2CCustomMessage(sender, body.toString());
            return;
        }
        // Group messages must come from the current group, compared ignoring case; e.g. after
        // quitGroup of the current group nothing more is dispatched.
        if (msg.getConversation().getType() != TIMConversationType.Group || !peer.equalsIgnoreCase(mGroupID)) return;
        if (CMD_PUSHER_CHANGE.equals(cmd)) {
            mListener.onPusherChanged();
        } else if (CMD_CUSTOM.equals(cmd) && body != null) {
            mListener.onGroupCustomMessage(peer, sender, body.toString());
        } else if (CMD_TEXT.equals(cmd) && body != null) {
            // Name, avatar and text come from the message body, while the user id is the SDK
            // sender.
            CustomMessage text = new Gson().fromJson(body, CustomMessage.class);
            mListener.onGroupTextMessage(peer, sender, text.userName, text.userAvatar, text.msg);
        }
    }
}
