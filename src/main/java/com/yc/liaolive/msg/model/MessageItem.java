package com.yc.liaolive.msg.model;

import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * Wraps one IM message. getSummary gives the text shown in notifications and lists: the text of
 * the text elements, or an empty string when there is none.
 */
public class MessageItem {

    protected TIMMessage message;

    public MessageItem(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage toTIMMessage() {
        return message;
    }

    public String getSender() {
        return message == null ? "" : message.getSender();
    }

    public boolean isSelf() {
        return message != null && message.isSelf();
    }

    public String getSummary() {
        if (message == null) return "";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem != null && elem.getType() == TIMElemType.Text) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        return text.toString();
    }

    /**
     * Removes the message from its conversation's local store.
     */
    public void remove() {
        if (message != null) message.remove();
    }
}
