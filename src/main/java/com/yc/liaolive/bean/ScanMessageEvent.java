/*
 * Event object that pairs a message string with a list of WeiXinVideo items. It can be built empty
 * and filled through setters, or built with both values at once.
 */
package com.yc.liaolive.bean;

import java.util.List;

public class ScanMessageEvent {
    private String message;

    /**
     * Stored by reference, so later changes the caller makes to the list show through this event.
     */
    private List<WeiXinVideo> mWeiXinVideos;

    public ScanMessageEvent() {
    }

    public ScanMessageEvent(String message, List<WeiXinVideo> weiXinVideos) {
        this.message = message;
        mWeiXinVideos = weiXinVideos;
    }

    public List<WeiXinVideo> getWeiXinVideos() {
        return mWeiXinVideos;
    }

    public void setWeiXinVideos(List<WeiXinVideo> weiXinVideos) {
        mWeiXinVideos = weiXinVideos;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
