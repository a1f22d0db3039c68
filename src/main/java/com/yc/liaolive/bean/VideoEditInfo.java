package com.yc.liaolive.bean;

/**
 * A frame taken from a video at time (ms), saved at path.
 */
public class VideoEditInfo {

    private String path;
    private long time;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
