package com.yc.liaolive.msg.model;

import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

/**
 * Wraps an IM message in the app's message class: a CustomMessage when it carries a custom
 * element, else a plain MessageItem.
 */
public class MessageParser {

    public static MessageItem parse(TIMMessage message) {
        if (message == null) return null;
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem != null && elem.getType() == TIMElemType.Custom) {
                return new CustomMessage(message);
            }
        }
        return new MessageItem(message);
    }
}
