/*
 * Callback contract receiving a friend request item together with a request count.
 */
package com.yc.liaolive.msg.callback;

import com.tencent.TIMFriendFutureItem;

public interface FriendRequestCallback {

    void onFriendRequestReceived(TIMFriendFutureItem item, long reqCount);

}
