/*
 * Stand-in for the Tencent IM SDK, old API (not served by a registry): a user's profile, built
 * from a com.tencent.imcore.FriendProfile. String getters never return null.
 */
package com.tencent;

import com.tencent.imcore.FriendProfile;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a profile's UTF-8 byte fields into strings once, at construction, turning a null profile
 * or null fields into empty strings; friend groups start empty.
 */
public class TIMUserProfile {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String identifier;
    private final String nickName;
    private final String faceUrl;
    private final String remark;
    private final List<String> friendGroups = new ArrayList<>();

    public TIMUserProfile(FriendProfile profile) {
        identifier = profile == null || profile.getSIdentifier() == null ? "" : profile.getSIdentifier();
        nickName = text(profile == null ? null : profile.getSNickname());
        faceUrl = text(profile == null ? null : profile.getSFaceURL());
        remark = text(profile == null ? null : profile.getSRemark());
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getFriendGroups() {
        return friendGroups;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, UTF8);
    }
}
