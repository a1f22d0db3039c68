/*
 * Plain holder for a friend's profile as cached locally. ChatActivity casts the success data of
 * ConversationManager.loadProfile to this type and reads name and avatarUrl from it. selected is a
 * local flag, like the one in FriendProfileModel.
 */
package com.yc.liaolive.msg.model.bean;

/**
 * A friend's profile as cached locally (JSON).
 */
public class FriendInfo {

    private String identify;
    private String name;
    private String avatarUrl;
    private String remark;
    private boolean selected;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
