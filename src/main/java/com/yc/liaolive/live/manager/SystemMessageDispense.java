/*
 * Singleton bridge from the app-wide MessageEvent observable to its own MessageDispatcher.
 * getInstance creates the instance and subscribes it to MessageEvent once. update then filters
 * each notified TIMMessage and publishes matching custom elements as SystemMessageInfo to
 * listeners added with addMessageListener. Only video-call signals from other users pass.
 */
package com.yc.liaolive.live.manager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.yc.liaolive.event.MessageEvent;
import com.yc.liaolive.live.bean.SystemMessageInfo;
import com.yc.liaolive.observer.MessageDispatcher;

import java.nio.charset.Charset;
import java.util.Observable;
import java.util.Observer;

/**
 * 系统指令消息分发: 收到别人发来的自定义消息时，按消息体 CommonJson 的 cmd 包装成 SystemMessageInfo
 * 发给监听者。视频通话信令(cmd "videocall")的类型为 "msg_video_call"，内容为它的 data。
 */
public class SystemMessageDispense implements Observer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static SystemMessageDispense instance;
    private final MessageDispatcher dispatcher = new MessageDispatcher();

    public static synchronized SystemMessageDispense getInstance() {
        if (instance == null) {
            instance = new SystemMessageDispense();
            // Subscribing inside the null check registers the single instance with MessageEvent
            // exactly once.
            MessageEvent.getInstance().addObserver(instance);
        }
        return instance;
    }

    public void addMessageListener(Observer observer) {
        dispatcher.addObserver(observer);
    }

    public void removeMessageListener(Observer observer) {
        dispatcher.deleteObserver(observer);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications that are not a TIMMessage, and the user's own messages, are dropped.
        if (!(data instanceof TIMMessage) || ((TIMMessage) data).isSelf()) return;
        TIMMessage message = (TIMMessage) data;
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem == null || elem.getType() != TIMElemType.Custom) continue;
            try {
                JsonObject json = new JsonParser().parse(new String(((TIMCustomElem) elem).getData(), UTF_8)).getAsJsonObject();
                // e.g. a custom element holding {"cmd":"videocall","data":{...}} publishes one
                // SystemMessageInfo whose content is the data JSON text; other cmds, or a missing
                // data field, publish nothing.
                if (json.has("cmd") && "videocall".equals(json.get("cmd").getAsString()) && json.has("data")) {
                    dispatcher.publish(new SystemMessageInfo("msg_video_call", json.get("data").toString(), message));
                }
            } catch (RuntimeException e) {
                // 不是 JSON 指令的自定义消息不分发
            }
        }
    }
}
