/*
 * Stand-in for Tencent CallSDK (not served by a registry): an in-call note sent to the other
 * side with ILVCallManager.postNotification.
 */
package com.tencent.callsdk;

public class ILVCallNotification {

    private String sender;
    private long timeStamp;
    private String userInfo;

    public ILVCallNotification setSender(String sender) {
        this.sender = sender;
        return this;
    }

    public String getSender() {
        return sender;
    }

    public ILVCallNotification setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public ILVCallNotification setUserInfo(String userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public String getUserInfo() {
        return userInfo;
    }
}
