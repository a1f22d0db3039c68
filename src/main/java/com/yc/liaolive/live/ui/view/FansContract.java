/*
 * Declares the callbacks a follow-status view receives: the nickname, fan-count changes, follow
 * and unfollow failures with a code and message, and the loaded FansInfo.
 */
package com.yc.liaolive.live.ui.view;

import com.yc.liaolive.base.PullChangeListener.OnCompleteListener;
import com.yc.liaolive.bean.FansInfo;

/**
 * 关注状态契约类
 */

public interface FansContract {

    interface FansContractView extends OnCompleteListener {

        //用户昵称
        void showNickname(String name);

        //粉丝数量变化
        void onFansCountChanged(int number);

        //关注失败
        void onFollowFailed(int code,String error);

        //取消关注失败
        void onUnfollowFailed(int code,String error);

        //状态初始化成功
        void onFansLoaded(FansInfo value);

    }
}
