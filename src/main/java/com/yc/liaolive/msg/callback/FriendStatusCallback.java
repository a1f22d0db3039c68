/*
 * Callback contract reporting a friend status change, a change with a remark name, or a removal.
 */
package com.yc.liaolive.msg.callback;

import com.tencent.TIMFriendStatus;

public interface FriendStatusCallback {

    void onFriendStatusChanged(TIMFriendStatus status);

    void onFriendStatusChangedWithRemark(TIMFriendStatus status, String remarkName);

    void onFriendStatusRemoved(TIMFriendStatus status);

}
