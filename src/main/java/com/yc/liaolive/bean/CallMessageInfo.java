/*
 * Holds one call message entry in plain mutable fields, each with a getter and setter and no
 * checks, so any value, null strings included, is kept as set. It implements MultiItemEntity
 * through getItemType, which returns the itemType field unchanged.
 */
package com.yc.liaolive.bean;

import com.yc.liaolive.basedapter.entity.MultiItemEntity;

/**
 * One entry of the call message header list.
 */
public class CallMessageInfo implements MultiItemEntity {

    private int id;
    private String title;
    private String content;
    private String icon;
    /**
     * Defaults to 0 until setNum is called, and no range check is applied.
     */
    private int num;
    /**
     * Returned as is by getItemType and 0 until set, so any entry that needs a nonzero type must
     * have setItemType called.
     */
    private int itemType;
    //点击后打开的列表地址
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
