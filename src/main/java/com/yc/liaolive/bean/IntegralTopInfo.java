package com.yc.liaolive.bean;

import java.util.List;

/**
 * Points ranking: the current user's points and the list of users.
 */
public class IntegralTopInfo {

    private IntegralUser info;
    private List<FansInfo> list;

    public IntegralUser getInfo() {
        return info;
    }

    public void setInfo(IntegralUser info) {
        this.info = info;
    }

    public List<FansInfo> getList() {
        return list;
    }

    public void setList(List<FansInfo> list) {
        this.list = list;
    }
}
