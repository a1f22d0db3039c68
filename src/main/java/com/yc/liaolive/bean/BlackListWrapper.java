/*
 * Holds one list of FansInfo entries for a blacklist page.
 */
package com.yc.liaolive.bean;

import java.util.List;

/**
 * One page of the blacklist.
 */
public class BlackListWrapper {

    private List<FansInfo> list;

    public List<FansInfo> getList() {
        return list;
    }

    public void setList(List<FansInfo> list) {
        this.list = list;
    }
}
