/*
 * Wraps an IM user profile for lists. Each getter returns an empty string when the profile is
 * null, and getName picks the first non-empty value of remark and nickname, otherwise the
 * identifier. selected is a local flag that is not stored in the profile.
 */
package com.yc.liaolive.msg.model;

import com.tencent.TIMUserProfile;

/**
 * A friend's IM profile plus a local selected flag. Missing values read as empty strings.
 */
public class FriendProfileModel {

    private TIMUserProfile profile;
    private boolean selected;

    public FriendProfileModel(TIMUserProfile profile) {
        this.profile = profile;
    }

    public TIMUserProfile getProfile() {
        return profile;
    }

    public String getIdentify() {
        return profile == null ? "" : profile.getIdentifier();
    }

    /**
     * Remark first, then nickname, then the identifier.
     */
    public String getName() {
        if (profile == null) return "";
        if (!isEmpty(profile.getRemark())) return profile.getRemark();
        if (!isEmpty(profile.getNickName())) return profile.getNickName();
        // Like getIdentify, this returns the identifier exactly as the profile gives it.
        return profile.getIdentifier();
    }

    public String getAvatarUrl() {
        return profile == null || profile.getFaceUrl() == null ? "" : profile.getFaceUrl();
    }

    public String getRemark() {
        return profile == null || profile.getRemark() == null ? "" : profile.getRemark();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
