/*
 * Groups the callback through which follow and unfollow requests report their outcome.
 */
package com.yc.liaolive.user.callback;

/**
 * 关注相关回调
 */
public interface FollowCallbackHolder {

    /**
     * 关注/取消关注结果回调
     */
    interface FollowCallback {

        void onSuccess(Object data);

        void onFailure(int code, String msg);
    }
}
