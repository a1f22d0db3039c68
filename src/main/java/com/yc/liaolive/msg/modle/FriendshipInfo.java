/*
 * Holds the current user's friend identifiers in one lazily created instance, using double-checked
 * locking on a volatile field. Both methods synchronize on it, so isFriend never sees a
 * half-replaced set. setFriends(null) just clears the set, and isFriend(null) returns false.
 */
package com.yc.liaolive.msg.modle;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The current user's friends, by identifier.
 */
public class FriendshipInfo {

    private static volatile FriendshipInfo instance;
    private final Set<String> friends = new HashSet<>();

    private FriendshipInfo() {
    }

    public static FriendshipInfo getInstance() {
        if (instance == null) {
            synchronized (FriendshipInfo.class) {
                if (instance == null) {
                    instance = new FriendshipInfo();
                }
            }
        }
        return instance;
    }

    public synchronized boolean isFriend(String identify) {
        return identify != null && friends.contains(identify);
    }

    public synchronized void setFriends(Collection<String> identifies) {
        friends.clear();
        if (identifies != null) friends.addAll(identifies);
    }
}
