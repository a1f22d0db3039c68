/*
 * Stand-in for the Tencent IM SDK, old API (not served by a registry): a message made of
 * elements. Sending or receiving it through the in-memory TIMManager/TIMConversation sets its
 * conversation, sender, direction, time (seconds) and id.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {

    private static final AtomicLong SEQ = new AtomicLong();

    private final List<TIMElem> elems = new ArrayList<>();
    private TIMConversation conversation;
    private String sender = "";
    private boolean self = true;
    private long timestamp = System.currentTimeMillis() / 1000;
    private String msgId = "";
    private int customInt;
    private String customStr = "";
    private TIMGroupReceiveMessageOpt recvFlag = TIMGroupReceiveMessageOpt.ReceiveAndNotify;

    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        synchronized (elems) {
            elems.add(elem);
        }
        return 0;
    }

    public TIMElem getElement(int i) {
        synchronized (elems) {
            return i >= 0 && i < elems.size() ? elems.get(i) : null;
        }
    }

    public int getElementCount() {
        synchronized (elems) {
            return elems.size();
        }
    }

    /** A message that was never sent or received belongs to an Invalid conversation. */
    public TIMConversation getConversation() {
        TIMConversation c = conversation;
        return c != null ? c : new TIMConversation(TIMConversationType.Invalid, "");
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setCustomInt(int value) {
        customInt = value;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomStr(String value) {
        customStr = value == null ? "" : value;
    }

    public String getCustomStr() {
        return customStr;
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return recvFlag;
    }

    /** Removes the message from its conversation's local store. */
    public boolean remove() {
        TIMConversation c = conversation;
        return c != null && c.removeMessage(this);
    }

    void attach(TIMConversation conversation, String sender, boolean self) {
        this.conversation = conversation;
        this.sender = sender == null ? "" : sender;
        this.self = self;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.msgId = timestamp + "-" + SEQ.incrementAndGet();
    }
}
