/*
 * Pairs a single DiamondInfo with a list of them. Both start null and are stored and returned by
 * reference through the setters and getters.
 */
package com.yc.liaolive.bean;

import java.util.List;

public class DiamondInfoWrapper {
    private DiamondInfo info;
    private List<DiamondInfo> list;

    public List<DiamondInfo> getList() {
        return list;
    }

    public void setList(List<DiamondInfo> list) {
        this.list = list;
    }

    public DiamondInfo getInfo() {
        return info;
    }

    public void setInfo(DiamondInfo info) {
        this.info = info;
    }
}
