/*
 * Describes one local image folder with a name, path, cover path, count and selected flag, each
 * with a getter and setter.
 */
package com.yc.liaolive.bean;

/**
 * A folder of local images; filePath is its cover image.
 */
public class ImageDirInfo {

    private String dirName;
    private String dirPath;
    private String filePath;
    /**
     * An int that defaults to 0 and is never recomputed from the folder; it holds whatever was
     * set.
     */
    private int count;
    /**
     * The selection flag lives on the object, so it lasts only as long as this instance does.
     */
    private boolean selected;

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
