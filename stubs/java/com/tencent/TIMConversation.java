/*
 * Stand-in for the Tencent IM SDK, old API (not served by a registry): one conversation kept in
 * memory by TIMManager. Sent and received messages are stored in order; callbacks run on the main
 * thread.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps one conversation's messages in an in-memory list guarded by the list's own lock; stored
 * messages are appended without duplicates, queries walk the list from its newest end, and
 * callbacks are posted to the main looper.
 */
public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long unread;
    private TIMMessageDraft draft;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer == null ? "" : peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Sending never touches a network here: the message is stamped, stored and reported as a
     * success, while the real SDK delivers it through its server.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        send(msg, callback, true);
    }

    /** Like sendMessage, but the message is not kept in the conversation. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        send(msg, callback, false);
    }

    /**
     * Up to count stored messages, newest first; with last given, only those stored before it
     * (none if last is not in this conversation).
     */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (messages) {
            int end = messages.size();
            if (last != null) end = messages.indexOf(last);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /** Up to count stored messages, newest first, read at once from the local store. */
    public List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> result = new ArrayList<>();
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        return result;
    }

    public void setReadMessage() {
        synchronized (messages) {
            unread = 0;
        }
    }

    public long getUnreadMessageNum() {
        synchronized (messages) {
            return unread;
        }
    }

    public void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    public boolean hasDraft() {
        return draft != null;
    }

    public TIMMessageDraft getDraft() {
        return draft;
    }

    private void send(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback, boolean store) {
        if (msg == null || msg.getElementCount() == 0 || type == TIMConversationType.Invalid) {
            if (callback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(-1, "invalid message or conversation");
                    }
                });
            }
            return;
        }
        final TIMManager manager = TIMManager.getInstance();
        String user = manager.getLoginUser();
        msg.attach(this, user, true);
        if (store) addMessage(msg);
        final boolean loopBack = type == TIMConversationType.Group
                || (type == TIMConversationType.C2C && !user.isEmpty() && user.equals(peer));
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(msg);
                if (loopBack) manager.dispatchNewMessages(Collections.singletonList(msg));
            }
        });
    }

    void addMessage(TIMMessage msg) {
        synchronized (messages) {
            if (!messages.contains(msg)) messages.add(msg);
        }
    }

    void addIncoming(TIMMessage msg) {
        synchronized (messages) {
            if (!messages.contains(msg)) messages.add(msg);
            unread++;
        }
    }

    boolean removeMessage(TIMMessage msg) {
        synchronized (messages) {
            return messages.remove(msg);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
