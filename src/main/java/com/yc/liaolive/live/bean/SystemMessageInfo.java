/*
 * Pairs a type string and content text with the Tencent IM TIMMessage they came with, all through
 * plain getters and setters.
 */
package com.yc.liaolive.live.bean;

import com.tencent.TIMMessage;

/**
 * A system message from IM: type says what it is, content is its JSON text.
 */
public class SystemMessageInfo {

    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Declared after the accessors above but set together with type and content by the
     * three-argument constructor; null with the empty one.
     */
    private TIMMessage timMessage;

    public SystemMessageInfo() {
    }

    public SystemMessageInfo(String type, String content, TIMMessage timMessage) {
        this.type = type;
        this.content = content;
        this.timMessage = timMessage;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }
}
