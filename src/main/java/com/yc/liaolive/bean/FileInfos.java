/*
 * Holds facts about one local file (size, width, height, video duration and rotation), each with a
 * getter and setter and no checks.
 */
package com.yc.liaolive.bean;

/**
 * Local file facts: size in KB, duration in ms, rotation in degrees.
 */
public class FileInfos {

    /**
     * Held as a long, so the int range limit does not apply to the size.
     */
    private long fileSize;
    /**
     * Width and height are stored as given; nothing here decides whether they are measured before
     * or after rotation.
     */
    private int fileWidth;
    private int fileHeight;
    private long videoDurtion;
    /**
     * Kept as an int with no normalising, so values outside 0 to 359 pass through unchanged.
     */
    private int videoRotation;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileWidth() {
        return fileWidth;
    }

    public void setFileWidth(int fileWidth) {
        this.fileWidth = fileWidth;
    }

    public int getFileHeight() {
        return fileHeight;
    }

    public void setFileHeight(int fileHeight) {
        this.fileHeight = fileHeight;
    }

    public long getVideoDurtion() {
        return videoDurtion;
    }

    public void setVideoDurtion(long videoDurtion) {
        this.videoDurtion = videoDurtion;
    }

    public int getVideoRotation() {
        return videoRotation;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }
}
