/*
 * Describes one share menu entry: a label, an int icon and the Umeng SHARE_MEDIA platform it sends
 * to.
 */
package com.yc.liaolive.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareMenuItemInfo {

    private String title;
    private int icon;
    private SHARE_MEDIA platform;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    /**
     * The only constructor, so every item is created with all three values given; the setters can
     * change them later.
     */
    public ShareMenuItemInfo(String title, int icon, SHARE_MEDIA platform) {
        this.title = title;
        this.icon = icon;
        this.platform = platform;
    }
}
