package com.yc.liaolive.live.bean;

import java.io.Serializable;

/**
 * A gift category; the list of these is cached.
 */
public class GiftTypeInfo implements Serializable {

    private int id;
    private String title;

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
}
