/*
 * Stand-in for the Getui push SDK (vendor repository only, not served): a pass-through message
 * with its payload. Plain data; with no push service only a test builds one.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private String messageId;
    private String taskId;
    private String appid;
    private byte[] payload;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
