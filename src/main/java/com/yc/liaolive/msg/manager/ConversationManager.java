/*
 * Singleton around the IM SDK's conversation list. It builds the sorted chat list with names and
 * avatars from FriendCache, deletes one-to-one conversations along with their local messages, and
 * loads peer profiles from the app server into FriendCache. loadProfile shares profileRequests,
 * keyed by peer id, between calls, so overlapping requests for one peer wait on a single query.
 */
package com.yc.liaolive.msg.manager;

import android.text.TextUtils;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.msg.model.FriendProfileModel;
import com.yc.liaolive.msg.model.MessageParser;
import com.yc.liaolive.msg.model.bean.Conversation;
import com.yc.liaolive.msg.model.bean.FriendInfo;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话管理器
 */

public class ConversationManager {
    public static ConversationManager instance;
    //正在查询资料的用户
    /** The callbacks waiting for each profile request in flight. */
    private final Map<String, List<CallbackContracts.OperationCallback>> profileRequests = new HashMap<>();

    public static synchronized ConversationManager getInstance() {
        synchronized (ConversationManager.class) {
            if (instance == null) {
                instance = new ConversationManager();
            }
        }
        return instance;
    }

    /**
     * 删除会话
     */
    public boolean deleteC2CConversation(String identify){
        // The SDK's boolean result is passed back unchanged.
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, identify);
    }

    /**
     * 会话列表：有消息的单聊会话，最后一条消息越新越靠前。名称、头像取自本机好友缓存，没有缓存时名称为对方ID
     */
    public List<Conversation> getConversations() {
        List<Conversation> conversations = new ArrayList<>();
        for (TIMConversation timConversation : TIMManager.getInstance().getConversationList()) {
            // Group and other conversation types are skipped, as are conversations whose
            // last-message lookup returns nothing.
            if (timConversation.getType() != TIMConversationType.C2C) continue;
            List<TIMMessage> lastMessages = timConversation.getLastMsgs(1);
            if (lastMessages.isEmpty()) continue;
            TIMMessage lastMessage = lastMessages.get(0);
            Conversation conversation = new Conversation();
            conversation.setIdentify(timConversation.getPeer());
            conversation.setName(timConversation.getPeer());
            // When the cache has a profile, its name and avatar replace the peer-id default;
            // otherwise the avatar stays unset.
            FriendProfileModel profile = FriendCache.getInstance().loadFriend(timConversation.getPeer());
            if (profile != null) {
                conversation.setName(profile.getName());
                conversation.setAvatar(profile.getAvatarUrl());
            }
            conversation.setLastMessageSummary(MessageParser.parse(lastMessage).getSummary());
            conversation.setLastMessageTime(lastMessage.timestamp());
            conversation.setUnreadNum(timConversation.getUnreadMessageNum());
            conversations.add(conversation);
        }
        // Sorted descending by timestamp: times 200 and 100 put the 200 conversation first.
        // Long.compare avoids the overflow that a subtraction cast to int could cause.
        Collections.sort(conversations, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation o1, Conversation o2) {
                return Long.compare(o2.getLastMessageTime(), o1.getLastMessageTime());
            }
        });
        return conversations;
    }

    /**
     * 向服务器查询对方资料（昵称、头像）并存入本机好友缓存；同一用户的查询未返回前不重复发起
     */
    public void loadProfile(final String identify, final CallbackContracts.OperationCallback callback) {
        if (TextUtils.isEmpty(identify)) return;
        // If two calls for the same peer arrive before the reply, the first registers a list and
        // queries, the second only appends its callback, and both are notified by the single
        // response.
        List<CallbackContracts.OperationCallback> waiting = profileRequests.get(identify);
        if (waiting != null) {
            waiting.add(callback);
            return;
        }
        // The list is registered before the query, so calls made while it is in flight join it
        // instead of querying again.
        profileRequests.put(identify, waiting = new ArrayList<>());
        waiting.add(callback);
        UserManager.getInstance().queryUserInfo(UserManager.getInstance().getUserId(), identify, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                FansInfo user = (FansInfo) data;
                FriendInfo friend = new FriendInfo();
                friend.setIdentify(identify);
                // These fallbacks keep every stored string non-null: an empty nickname becomes the
                // peer id and a missing avatar becomes an empty string, because
                // FriendCache.loadFriend calls getBytes on name, avatar and remark.
                friend.setName(TextUtils.isEmpty(user.getNickname()) ? identify : user.getNickname());
                friend.setAvatarUrl(user.getAvatar() == null ? "" : user.getAvatar());
                friend.setRemark("");
                FriendCache.getInstance().saveFriend(identify, friend);
                // Removing the entry before notifying means the next loadProfile for this peer
                // starts a fresh query; null callbacks are skipped.
                for (CallbackContracts.OperationCallback each : profileRequests.remove(identify)) {
                    if (each != null) each.onSuccess(friend);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Failures clear the entry the same way, so a later call retries.
                for (CallbackContracts.OperationCallback each : profileRequests.remove(identify)) {
                    if (each != null) each.onError(code, message);
                }
            }
        });
    }
}
