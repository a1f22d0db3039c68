/*
 * Holds one local video entry as a path, file name, duration and creation time, each with a getter
 * and setter.
 */
package com.yc.liaolive.bean;

public class LoactionVideoInfo {

    private String videoPath;
    private String fileName;
    /**
     * Duration and creation time are raw longs, and this class applies no unit and no conversion
     * to them.
     */
    private long videoDortion;
    private long videoCreazeTime;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getVideoDortion() {
        return videoDortion;
    }

    public void setVideoDortion(long videoDortion) {
        this.videoDortion = videoDortion;
    }

    public long getVideoCreazeTime() {
        return videoCreazeTime;
    }

    public void setVideoCreazeTime(long videoCreazeTime) {
        this.videoCreazeTime = videoCreazeTime;
    }
}
