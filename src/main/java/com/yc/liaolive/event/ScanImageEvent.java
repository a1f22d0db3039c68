/*
 * Carries a message string and a list of ImageInfo items as a plain event object; both can be set
 * through the two-argument constructor or the setters, and stay null with the empty constructor.
 */
package com.yc.liaolive.event;

import com.yc.liaolive.bean.ImageInfo;

import java.util.List;

public class ScanImageEvent {

    public ScanImageEvent() {
    }

    public ScanImageEvent(String message, List<ImageInfo> weiXinVideos) {
        this.message = message;
        this.mWeiXinVideos = weiXinVideos;
    }

    private List<ImageInfo> mWeiXinVideos;

    private String message;

    public List<ImageInfo> getWeiXinVideos() {
        return mWeiXinVideos;
    }

    public void setWeiXinVideos(List<ImageInfo> mWeiXinVideos) {
        this.mWeiXinVideos = mWeiXinVideos;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
