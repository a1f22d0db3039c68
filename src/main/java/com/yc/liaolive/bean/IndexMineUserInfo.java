/*
 * Describes one row of the mine page: an itemType for the layout, an int icon, title texts, four
 * boolean flags and an optional list of FansInfo users. It implements MultiItemEntity by returning
 * itemType from getItemType.
 */
package com.yc.liaolive.bean;

import com.yc.liaolive.basedapter.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the "mine" page; itemType 1 to 4 picks the layout.
 */
public class IndexMineUserInfo implements MultiItemEntity {

    /**
     * Defaults to 0, which is outside the 1 to 4 range, so every row needs setItemType before use.
     */
    private int itemType;
    /**
     * Kept as an int rather than a string, so it holds a numeric identifier, not a path or URL.
     */
    private int icon;
    private String title;
    private String subTitle;
    private String moreText;
    /**
     * more, line, space and excuse all default to false, so each one must be set true explicitly.
     */
    private boolean more;
    private boolean line;
    private boolean space;
    private boolean excuse;
    /**
     * Null unless set, so readers must check it before iterating, because rows without users can
     * leave it empty.
     */
    private List<FansInfo> fansInfos;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMoreText() {
        return moreText;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public boolean isLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }

    public boolean isSpace() {
        return space;
    }

    public void setSpace(boolean space) {
        this.space = space;
    }

    public boolean isExcuse() {
        return excuse;
    }

    public void setExcuse(boolean excuse) {
        this.excuse = excuse;
    }

    public List<FansInfo> getFansInfos() {
        return fansInfos;
    }

    public void setFansInfos(List<FansInfo> fansInfos) {
        this.fansInfos = fansInfos;
    }
}
