/*
 * Holds one notice and implements Serializable, so whole instances, the read flag included, can be
 * written out with Java serialization.
 */
package com.yc.liaolive.bean;

import java.io.Serializable;

/**
 * One notice; read is kept locally and cached with the list.
 */
public class HomeNoticeInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape, and changing
     * the fields can make stored copies unreadable.
     */
    private int announce_id;
    private String title;
    private String content;
    private long addtime;
    /**
     * Defaults to false, so every notice starts unread until setRead(true) is called.
     */
    private boolean read;

    public int getAnnounce_id() {
        return announce_id;
    }

    public void setAnnounce_id(int announce_id) {
        this.announce_id = announce_id;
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

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
