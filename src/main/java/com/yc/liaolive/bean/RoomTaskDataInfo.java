/*
 * Pairs a heading with the TaskInfo entries listed under it; each TaskInfo carries its own flags
 * and coin amount, and the list is null until set.
 */
package com.yc.liaolive.bean;

import java.util.List;

/**
 * A group of room tasks under one title.
 */
public class RoomTaskDataInfo {

    private String title;
    private List<TaskInfo> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TaskInfo> getList() {
        return list;
    }

    public void setList(List<TaskInfo> list) {
        this.list = list;
    }
}
