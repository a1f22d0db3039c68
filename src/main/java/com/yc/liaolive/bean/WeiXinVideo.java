/*
 * Holds a found video's file name, path, duration, creation time and a selection flag.
 */
package com.yc.liaolive.bean;

/**
 * A video found in the WeChat folder; duration in ms, creation time in ms.
 */
public class WeiXinVideo {

    private String fileName;
    private String videoPath;
    /**
     * An int of milliseconds tops out at 2147483647, which is about 24.8 days.
     */
    private int videoDortion;
    private long videoCreazeTime;
    private boolean selector;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getVideoDortion() {
        return videoDortion;
    }

    public void setVideoDortion(int videoDortion) {
        this.videoDortion = videoDortion;
    }

    public long getVideoCreazeTime() {
        return videoCreazeTime;
    }

    public void setVideoCreazeTime(long videoCreazeTime) {
        this.videoCreazeTime = videoCreazeTime;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    /**
     * Writes the same selector field as setSelector, so either name can be used.
     */
    public void setIsSelector(boolean selector) {
        this.selector = selector;
    }
}
