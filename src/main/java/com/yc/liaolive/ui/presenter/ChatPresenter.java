/*
 * Binds one Tencent IM conversation, chosen by type and peer id, to a TIMMessageContract view and
 * feeds it history, new messages, drafts and send errors. It observes two java.util.Observable
 * singletons, MessageEvent for messages and ConversationObservable for sync, and reacts to both in
 * update. start must run first: it registers the observer, loads a history page and restores any
 * draft, and stop unregisters. Sending posts the outgoing message to MessageEvent, so the same
 * update path that shows incoming messages also shows the sender's own.
 */
package com.yc.liaolive.ui.presenter;

import android.support.annotation.Nullable;
import android.util.Log;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMValueCallBack;
import com.yc.liaolive.event.MessageEvent;
import com.yc.liaolive.msg.model.MessageItem;
import com.yc.liaolive.observer.ConversationObservable;
import com.yc.liaolive.ui.contract.TIMMessageContract;
import com.yc.liaolive.util.LogUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天Presenter
 */

public class ChatPresenter implements Observer {

    private TIMMessageContract view;
    private TIMConversation conversation;
    /**
     * Guards loadHistory so only one page fetch runs at a time; reset in both callbacks of
     * getMessage.
     */
    private boolean historyLoading = false;
    // 每页拉取聊天记录条数
    private final int pageSize = 20;

    @Override
    public void update(Observable o, Object arg) {
        Log.e("ChatPresenter", "update  " + arg);
        // A message from MessageEvent is shown only if it belongs to this conversation. A
        // null message passes, and sendMessage posts null after a successful send so the view
        // refreshes.
        if (o instanceof MessageEvent) {
            TIMMessage message = (TIMMessage) arg;
            // The test reads as null OR (same peer AND same type); a matching message is shown and
            // also marks the conversation read, while a message from another peer is dropped
            // without marking anything.
            if (message == null ||
                    message.getConversation().getPeer().equals(conversation.getPeer()) &&
                    message.getConversation().getType() == conversation.getType()) {
                if (view != null) {
                    view.onMessageReceived(message);
                }
                markRead();
            }
        } else if (o instanceof ConversationObservable) {

            // A sync change reloads history with no anchor message; the reload is skipped if a
            // fetch is already running.
            if (view != null) view.onSyncStart();
            loadHistory(null);
        }
    }

    /**
     * 构造函数
     *
     * @param identify 聊天对象标识，C2C为对方id，Group为群id
     * @param type     会话类型，C2C 或者 Group
     */
    public ChatPresenter(TIMMessageContract view, String identify, TIMConversationType type) {
        LogUtils.d("ChatPresenter", "identify:" + identify);
        this.view = view;
        // The conversation is fetched once here and used by every later call.
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    public void start() {
        // Both registrations must be undone by stop, or the singletons keep calling update on this
        // presenter.
        MessageEvent.getInstance().addObserver(this);
        ConversationObservable.getInstance().addObserver(this);
        loadHistory(null);
        // A draft is shown only when the conversation reports one and a view exists.
        if (conversation.hasDraft() && view != null) {
            view.showDraft(conversation.getDraft());
        }
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        ConversationObservable.getInstance().deleteObserver(this);
    }

    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {
                LogUtils.d("ChatPresenter", "发送消息失败：code:" + code + ",desc:" + desc);
                if (view != null) view.onSendError(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                LogUtils.d("ChatPresenter", "发送消息成功");
                // Null passes the conversation check in update, so a successful send just
                // refreshes the view and marks the conversation read.
                MessageEvent.getInstance().onNewMessage(null);
            }
        });
        // Posted right after the send is handed to the conversation, without waiting for the
        // callback, so the view gets the outgoing message through update; a failure is reported
        // separately through onSendError.
        MessageEvent.getInstance().onNewMessage(message);
    }

    /**
     * 发送在线消息，不存离线
     */
    public void sendOnlineMessage(final TIMMessage message) {
        // Success is ignored; only a failure reaches the view, and nothing is posted to
        // MessageEvent.
        conversation.sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendError(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
    }

    public void loadHistory(@Nullable TIMMessage message) {
        if (!historyLoading) {
            // Set before the request so a second call while one is pending does nothing; the
            // message argument is the anchor passed to getMessage together with pageSize.
            historyLoading = true;
            conversation.getMessage(pageSize, message, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {
                    historyLoading = false;
                    Log.e("ChatPresenter", "get message error" + s);
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    historyLoading = false;
                    if (view != null) {
                        view.showMessages(timMessages);
                    }
                }
            });
        }
    }

    public void markRead() {
        conversation.setReadMessage();
    }

    public void saveDraft(final TIMMessage draft) {
        // Clearing first means a null or empty draft leaves the conversation with no draft rather
        // than the old one.
        conversation.setDraft(null);
        if (draft == null || draft.getElementCount() <= 0) {
            return;
        }
        TIMMessageDraft timMessageDraft = new TIMMessageDraft();
        // Each element is copied, in order, into a new TIMMessageDraft.
        for (int i = 0; i < draft.getElementCount(); ++i) {
            TIMElem elem = draft.getElement(i);
            timMessageDraft.addElem(elem);
        }
        conversation.setDraft(timMessageDraft);
    }

    public void deleteMessages(List<MessageItem> items) {
        if (items != null) {
            for (MessageItem item : items) {
                // Each item removes itself; a null list does nothing.
                item.remove();
            }
        }
    }
}
