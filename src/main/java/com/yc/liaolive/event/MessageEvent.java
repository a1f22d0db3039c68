/*
 * Relays instant-messaging messages from TIMManager to java.util.Observable observers. A lazily
 * created singleton registers itself as the message listener, and each incoming message is passed
 * on through a setChanged and notifyObservers pair. onNewMessage lets callers push a single
 * message through the same path. clear unregisters the listener and drops the singleton, so a
 * later getInstance registers a fresh one. interruptMsg and createCustomMessage rewrite the JSON
 * of a custom element into a UserAction payload.
 */
package com.yc.liaolive.event;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.kk.utils.LogUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.yc.liaolive.live.bean.CommonJson;
import com.yc.liaolive.live.bean.CustomMsgInfo;

import java.util.List;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageEvent extends Observable implements TIMMessageListener {
    private static final String TAG = "MessageEvent";

    private MessageEvent() {
        super();
        //设置消息监听器，收到新消息时，通过此监听器回调
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile MessageEvent instance;

    //获取单例
    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) instance = new MessageEvent();
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            // setChanged is needed before every notifyObservers, because Observable skips
            // notification when the changed flag is clear and resets the flag after each notify;
            // each message in the batch is sent separately.
            setChanged();
            notifyObservers(msg);
        }
        return false;
    }

    public void onNewMessage(TIMMessage timMessage) {
        setChanged();
        notifyObservers(timMessage);
    }

    /**
     * 拦截自定义消息并修改其消息类型，没有可处理的元素时返回null
     */
    private TIMMessage interruptMsg(TIMMessage timMessage) {
        if (timMessage == null) return null;
        // The first element that is not an empty custom payload decides the result: a custom
        // element is rewritten if its cmd matches and the message is returned, and any other type
        // returns the message at once. An empty custom payload skips to the next element; null
        // comes back for a null message or when no element decides.
        for (int j = 0; j < timMessage.getElementCount(); ++j) {
            TIMElem elem = timMessage.getElement(j);
            LogUtil.msg("message:   elem type: " + elem.getType().name());
            //获取当前元素的类型
            TIMElemType elemType = elem.getType();
            switch (elemType) {
                case Custom:
                    //处理自定义消息
                    TIMCustomElem data = (TIMCustomElem) elem;
                    String busData = new String(data.getData());
                    LogUtil.msg("message:   elem type: " + busData);
                    if (TextUtils.isEmpty(busData)) continue;
                    try {
                        CommonJson<CustomMsgInfo> dataInfo = JSON.parseObject(busData, new TypeReference<CommonJson<CustomMsgInfo>>() {
                        }.getType());
                        // For cmd room_group_sys the payload is replaced with JSON carrying
                        // UserAction 300, and for private_live_msg with UserAction 400, and
                        // customInt is set to 1; any other cmd leaves the element unchanged.
                        if (TextUtils.equals("room_group_sys", dataInfo.cmd)) {
                            //普通直播间消息，拦截修改消息类型为UserAction = 300
                            CustomMsgInfo info = dataInfo.data;
                            data.setData(createCustomMessage(info, 300).getBytes());
                            timMessage.addElement(data);
                            timMessage.setCustomInt(1);
                        } else if (TextUtils.equals("private_live_msg", dataInfo.cmd)) {
                            //私房视频直播间消息，拦截修改消息类型为UserAction = 400
                            CustomMsgInfo info = dataInfo.data;
                            data.setData(createCustomMessage(info, 400).getBytes());
                            timMessage.addElement(data);
                            timMessage.setCustomInt(1);
                        }
                    } catch (Exception e) {
                    }
                    // Parse failures are swallowed, so malformed JSON still returns the message as
                    // it was.
                    return timMessage;
                default:
                    return timMessage;
            }
        }
        return null;
    }

    public void clear() {
        // The listener added to TIMManager is removed and the reference dropped; the next
        // getInstance builds and adds a new one.
        TIMManager.getInstance().removeMessageListener(this);
        instance = null;
    }

    private String createCustomMessage(CustomMsgInfo info, int action) {
        JSONObject json = new JSONObject();
        try {
            // For example, a gift message yields UserAction 300 plus name, content, count, vip and
            // sendname; without a gift but with a non-empty cover, only frontCover is added;
            // otherwise only UserAction is sent.
            json.put("UserAction", action);
            if (info.getGift() != null) {
                json.put("name", info.getGift().getTitle());
                json.put("content", info.getMsgContent());
                json.put("count", info.getGift().getDrawTimes());
                json.put("vip", info.getSendUserVIP());
                json.put("sendname", info.getSendUserName());
            } else if (!TextUtils.isEmpty(info.getFontCover())) {
                json.put("frontCover", info.getFontCover());
            }
            return json.toString();
        } catch (JSONException e) {
            Log.d("tencentim", "createUserInfoElem fail" + e.toString());
        }
        // An empty string is returned if building the JSON throws.
        return "";
    }
}
