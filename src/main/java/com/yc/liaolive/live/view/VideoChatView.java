package com.yc.liaolive.live.view;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.live.bean.VideoChatInfo;

/**
 * 视频聊天资料视图
 */
public interface VideoChatView extends BaseContract.View2, PullChangeListener.OnCompleteListener {

    //主播的视频聊天资料
    void showChatInfo(VideoChatInfo chatInfo);
}
