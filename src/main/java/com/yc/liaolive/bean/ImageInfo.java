/*
 * Holds one local image entry with its path, name, add time, selection state and position. It
 * implements MultiItemEntity through getItemType, which returns itemType as stored.
 */
package com.yc.liaolive.bean;

import com.yc.liaolive.basedapter.entity.MultiItemEntity;

/**
 * A local image; itemType 1 is the camera entry.
 */
public class ImageInfo implements MultiItemEntity {

    private String filePath;
    private String fileName;
    private long addTime;
    /**
     * The flag is kept on the object itself, so the selection state follows the instance wherever
     * it sits in a list.
     */
    private boolean selector;
    /**
     * A stored index only; it is not updated when the list around it changes.
     */
    private int position;
    /**
     * Defaults to 0 until setItemType is called, so the camera entry must be given 1 explicitly.
     */
    private int itemType;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
