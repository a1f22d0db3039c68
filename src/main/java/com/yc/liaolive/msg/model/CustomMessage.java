package com.yc.liaolive.msg.model;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import java.nio.charset.Charset;

/**
 * An IM message carrying the app's own data (a JSON string) in a custom element.
 */
public class CustomMessage extends MessageItem {

    public enum Type {
        CALL,   //视频通话信令
    }

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Type type;
    private String data;

    public CustomMessage(Type type, String data) {
        super(new TIMMessage());
        this.type = type;
        this.data = data;
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data == null ? new byte[0] : data.getBytes(UTF_8));
        elem.setDesc(type == null ? "" : type.name());
        message.addElement(elem);
    }

    /**
     * Wraps a received message; data is the text of its first custom element.
     */
    public CustomMessage(TIMMessage message) {
        super(message);
        if (message == null) return;
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem != null && elem.getType() == TIMElemType.Custom) {
                TIMCustomElem customElem = (TIMCustomElem) elem;
                data = new String(customElem.getData(), UTF_8);
                for (Type t : Type.values()) {
                    if (t.name().equals(customElem.getDesc())) type = t;
                }
                break;
            }
        }
    }

    public Type getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    /**
     * Custom messages are signalling, not text; they have no summary.
     */
    @Override
    public String getSummary() {
        return "";
    }
}
