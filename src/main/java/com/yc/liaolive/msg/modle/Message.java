package com.yc.liaolive.msg.modle;

import com.tencent.TIMMessage;

/**
 * Base of the message wrappers: holds the IM message to send.
 */
public abstract class Message {

    protected TIMMessage message;

    public TIMMessage getMessage() {
        return message;
    }
}
