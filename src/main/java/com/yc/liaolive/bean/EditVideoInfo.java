/*
 * Mutable holder for a video's path, a long frame value and a description text. Setters store
 * values unchecked and getters return them exactly as stored.
 */
package com.yc.liaolive.bean;

public class EditVideoInfo {

    private String path;
    private long frame;
    private String videoDesp;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getFrame() {
        return frame;
    }

    public void setFrame(long frame) {
        this.frame = frame;
    }

    public String getVideoDesp() {
        return videoDesp;
    }

    public void setVideoDesp(String videoDesp) {
        this.videoDesp = videoDesp;
    }
}
