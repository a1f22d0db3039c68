package com.yc.liaolive.bean;

import java.util.List;

/**
 * A customer service account; identify is its IM id. server_list holds the accounts when this
 * object is the list itself.
 */
public class ServerListBean {

    private String identify;
    private String nickname;
    private String avatar;
    private List<ServerListBean> server_list;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<ServerListBean> getServer_list() {
        return server_list;
    }

    public void setServer_list(List<ServerListBean> server_list) {
        this.server_list = server_list;
    }
}
