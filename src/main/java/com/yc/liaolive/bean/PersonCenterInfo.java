/*
 * Holds the data of a personal page: the user's profile as a FansInfo, and the list of that user's
 * published photos and videos as PrivateMedia entries.
 */
package com.yc.liaolive.bean;

import java.util.List;

public class PersonCenterInfo {

    private FansInfo userinfo;
    private List<PrivateMedia> list;

    public FansInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(FansInfo userinfo) {
        this.userinfo = userinfo;
    }

    public List<PrivateMedia> getList() {
        return list;
    }

    public void setList(List<PrivateMedia> list) {
        this.list = list;
    }
}
