/*
 * Stand-in for the Getui push SDK (vendor repository only, not served): a notification message.
 * Plain data; with no push service only a test builds one.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {

    private String messageId;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
