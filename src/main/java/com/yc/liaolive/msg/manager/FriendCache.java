/*
 * Stores friend profiles as JSON strings in one private SharedPreferences file keyed by user id,
 * and rebuilds them on read as a FriendProfileModel wrapping a TIMUserProfile. The instance is a
 * lazily created double-checked singleton over a volatile field.
 */
package com.yc.liaolive.msg.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.TIMUserProfile;
import com.tencent.imcore.FriendProfile;
import com.yc.liaolive.AppCacheManager;
import com.yc.liaolive.msg.model.FriendProfileModel;
import com.yc.liaolive.msg.model.bean.FriendInfo;

/**
 * FriendCache--本机好友关系缓存管理
 */

public class FriendCache {
    private static volatile FriendCache instance;
    private SharedPreferences.Editor editor; //只一个 Preferences 文件用来保存所有用户的好友资料
    private SharedPreferences preferences;

    private FriendCache() {
        // The file name is the package name followed by friend_ship; one editor is kept and reused
        // for every write.
        preferences = AppCacheManager.getApplication().getSharedPreferences(AppCacheManager.getApplication().getPackageName() +"friend_ship", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static FriendCache getInstance() {
        if (instance == null) {
            synchronized (FriendCache.class) {
                if (instance == null) {
                    instance = new FriendCache();
                }
            }
        }
        return instance;
    }

    /*缓存好友资料*/
    public void saveFriend(String identify,FriendInfo friendProfile){
        if (friendProfile!=null){
            // A null profile is ignored; commit writes synchronously before returning.
            editor.putString(identify,new Gson().toJson(friendProfile));
            editor.commit();
        }
    }

    /*加载好友资料*/
    public FriendProfileModel loadFriend(String identify){
        FriendProfileModel friendProfileModel = null;
        // An unknown id yields the empty default, so the method returns null.
        String friendStr = preferences.getString(identify, "");
        if (!TextUtils.isEmpty(friendStr)){
            FriendInfo info = new Gson().fromJson(friendStr, FriendInfo.class);
            FriendProfile friendProfile = new FriendProfile();
            // Avatar, name and remark must be non-null strings in the JSON, which
            // ConversationManager.loadProfile ensures for the entries it saves.
            friendProfile.setSFaceURL(info.getAvatarUrl().getBytes());
            friendProfile.setSIdentifier(info.getIdentify());
            friendProfile.setSNickname(info.getName().getBytes());
            friendProfile.setSRemark(info.getRemark().getBytes());
            TIMUserProfile userProfile = new TIMUserProfile(friendProfile);
            friendProfileModel=new FriendProfileModel(userProfile);
            // The selected flag is copied onto the model separately from the SDK profile.
            friendProfileModel.setSelected(info.isSelected());
        }
        return friendProfileModel;
    }

    /*清除好友关系缓存*/
    public void removeFriend(String identify){
        editor.remove(identify);
        editor.commit();
    }
}
