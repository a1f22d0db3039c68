/*
 * Declares the voice live room view: failure of room setup, follow results, the current follow
 * status as an int code, and the online audience list with its empty case. The follow,
 * follow-status and audience callbacks each have an error counterpart taking a code and message.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.UserInfo;

import java.util.List;

/**
 * 语音直播间
 */
public interface VicoeLiveRoomContract {

    interface View extends BaseContract.View2, PullChangeListener.OnCompleteListener {

        //直播间初始化失败
        void showInitResultError(int code, String msg);

        //关注结果
        void showFollowUserResult(String data);

        //关注失败
        void showFollowUserError(int code, String msg);

        //是否已关注
        void showIsFollow(int code);

        //关注状态获取失败
        void showIsFollowError(int code, String msg);

        //在线观众
        void showAudienceList(List<UserInfo> data);

        //没有在线观众
        void showAudienceEmpty();

        //观众获取失败
        void showAudienceError(int code, String errorMsg);
    }
}
