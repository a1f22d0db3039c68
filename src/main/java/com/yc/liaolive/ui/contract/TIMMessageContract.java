package com.yc.liaolive.ui.contract;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

/**
 * Has no nested View2. The implementer receives Tencent IM message, draft, sync and connection
 * events directly.
 */
public interface TIMMessageContract {
    /**
     * 展示消息
     * @param messages
     */
    void showMessages(List<TIMMessage> messages);

    /**
     * 展示发送错误
     * @param code
     * @param msg
     */
    void onSendError(int code, String msg,TIMMessage message);

    /**
     * ChatInput calls this form, without arguments, when its voice button is pressed.
     */
    void onSendError();

    /**
     * 展示草稿
     * @param draft
     */
    void showDraft(TIMMessageDraft draft);

    /**
     * 收到消息
     * @param message
     */
    void onMessageReceived(TIMMessage message);

    /**
     * 开始同步本地存储
     */
    void onSyncStart();

    /**
     * 同步本地存储结束
     */
    void onSyncEnd();

    /**
     * 网络重新连接中
     */
    void onReconnecting();

    /**
     * 网络已连接
     */
    void onConnected();

    /**
     * Takes no arguments, unlike the send error callback, which also passes the message.
     */
    void onKickedOff();
}
