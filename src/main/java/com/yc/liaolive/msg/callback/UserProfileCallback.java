/*
 * Callback contract delivering a list of loaded user profiles.
 */
package com.yc.liaolive.msg.callback;

import com.tencent.TIMUserProfile;

import java.util.List;

public interface UserProfileCallback {
    void onProfilesLoaded(List<TIMUserProfile> profiles);
}
