/*
 * Declares the callbacks a conversation list screen implements using the imported TIM types:
 * conversations, group info, new messages, errors, load completion and a refresh request.
 */
package com.yc.liaolive.ui.contract;

import com.tencent.TIMConversation;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMMessage;

import java.util.List;

public interface TIMConversationContract {

    /**
     * 展示会话
     * @param conversations
     */
    void showConversations(List<TIMConversation> conversations);

    /**
     * 展示群信息
     * @param info
     */
    void showGroupInfo(TIMGroupCacheInfo info);

    /**
     * 展示新消息
     * @param message
     */
    void onNewMessage(TIMMessage message);

    void onConversationError(String errorMsg);

    void onLoadFinished();

    void refresh();
}
