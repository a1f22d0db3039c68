package com.yc.liaolive.bean;

/**
 * Action log uploaded after a call; data carries the call quality figures.
 */
public class ActionLogInfo {

    private CallLogInfo data;

    public CallLogInfo getData() {
        return data;
    }

    public void setData(CallLogInfo data) {
        this.data = data;
    }
}
