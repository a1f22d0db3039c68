/*
 * Holds one tab's int id, title and type string, each with a getter and setter; type is free text
 * and nothing here checks its value.
 */
package com.yc.liaolive.bean;

public class IndexTabInfo {

    private int id;
    private String title;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
