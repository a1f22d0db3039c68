/*
 * Wraps a list of T that stays null until setList is called, so callers must allow for that.
 */
package com.yc.liaolive.bean;

import java.util.List;

/**
 * One page of results.
 */
public class ResultList<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
