/*
 * Wraps a TIMUserProfile as a ProfileSummary for display. It supplies a fixed default avatar, the
 * face URL, a display name and the first friend group name, and returns empty strings when no
 * profile is held. A selection flag, which callers set and read, is kept apart from the profile.
 */
package com.yc.liaolive.msg.modle;

import android.content.Context;

import com.tencent.TIMUserProfile;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;

/**
 * 好友信息
 */
public class FriendProfile implements ProfileSummary {

    private TIMUserProfile profile;
    /**
     * Selection state for list UIs; it starts false and is not taken from the profile.
     */
    private boolean isSelected;

    public FriendProfile (TIMUserProfile timUserProfile) {
        profile = timUserProfile;
    }
    /**
     * 好友头像
     */
    @Override
    public int getAvatarRes() {
        return R.drawable.ic_user_head_default;
    }

    @Override
    public String getAvatarUrl() {
        // A missing profile and an empty face URL both yield "", so callers can fall back to
        // getAvatarRes.
        if (profile == null || profile.getFaceUrl().equals("")) {
            return "";
        } else {
            return profile.getFaceUrl();
        }
    }

    /**
     * 好友名称
     */
    @Override
    public String getName() {
        if (profile == null) {
            return "";
        }
        // Name precedence is remark, then nickname, then identifier; an empty remark with nickname
        // "Amy" gives "Amy".
        if (!profile.getRemark().equals("")) {
            return profile.getRemark();
        }
        if (!profile.getNickName().equals("")) {
            return profile.getNickName();
        }
        return profile.getIdentifier();
    }

    /**
     * 好友描述
     */
    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void onClick(Context context) {
        if (FriendshipInfo.getInstance().isFriend(profile.getIdentifier())) {
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getIdentify() {
        if (profile != null) {
            return profile.getIdentifier();
        }
        return "";
    }

    public String getRemark() {
        if (profile != null) {
            return profile.getRemark();
        }
        return "";
    }


    public String getGroupName() {
        if (profile != null) {
            // A friend in no group gets the app's default group name string; otherwise only the
            // first group is reported.
            return profile.getFriendGroups().size()==0? VideoApplication.getContext().getString(R.string.default_group_name) : profile.getFriendGroups().get(0);
        }
        return "";
    }
}
