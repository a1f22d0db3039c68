/*
 * Holds one VIP entry as three strings: icon, title and description; unlike the int icon fields of
 * other beans here, this icon is text.
 */
package com.yc.liaolive.bean;

public class VipInfoBean {

    private String icon;
    private String title;
    private String desp;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }
}
