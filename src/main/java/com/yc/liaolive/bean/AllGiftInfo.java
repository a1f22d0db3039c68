package com.yc.liaolive.bean;

import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.GiftTypeInfo;

import java.util.List;

/**
 * All gifts in one response: the gift types and the full gift list.
 */
public class AllGiftInfo {

    private List<GiftTypeInfo> type;
    private List<GiftInfo> list;

    public List<GiftTypeInfo> getType() {
        return type;
    }

    public void setType(List<GiftTypeInfo> type) {
        this.type = type;
    }

    public List<GiftInfo> getList() {
        return list;
    }

    public void setList(List<GiftInfo> list) {
        this.list = list;
    }
}
