/*
 * Stand-in for the Tencent IM SDK, old API (not served by a registry): a small in-memory IM in
 * this process. Conversations are created on demand per (type, peer); listeners are told of new
 * messages on the main thread. receiveMessage() is a test hook that plays a message arriving from
 * someone else; reset() clears conversations and the login.
 */
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser = "";
    private Context context;
    private TIMLogLevel logLevel = TIMLogLevel.DEBUG;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(TIMLogLevel level) {
        logLevel = level;
    }

    public void disableAutoReport() {
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void login(String identifier, String userSig, final TIMCallBack callback) {
        loginUser = identifier == null ? "" : identifier;
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        loginUser = "";
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** The identifier given to login, or "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        if (peer == null) peer = "";
        synchronized (conversations) {
            String key = key(type, peer);
            TIMConversation c = conversations.get(key);
            if (c == null) {
                c = new TIMConversation(type, peer);
                conversations.put(key, c);
            }
            return c;
        }
    }

    public List<TIMConversation> getConversationList() {
        synchronized (conversations) {
            return new ArrayList<>(conversations.values());
        }
    }

    public long getConversationCount() {
        synchronized (conversations) {
            return conversations.size();
        }
    }

    /** Removes the conversation and its messages; false if there was none. */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        synchronized (conversations) {
            return conversations.remove(key(type, peer == null ? "" : peer)) != null;
        }
    }

    /**
     * Test hook: msg arrives in the (type, peer) conversation from sender. It is stored as not
     * self, raises the unread count, and every TIMMessageListener gets it on the main thread.
     */
    public void receiveMessage(TIMConversationType type, String peer, String sender, TIMMessage msg) {
        if (msg == null) return;
        TIMConversation c = getConversation(type, peer);
        msg.attach(c, sender, false);
        c.addIncoming(msg);
        final List<TIMMessage> batch = Collections.singletonList(msg);
        post(new Runnable() {
            @Override
            public void run() {
                dispatchNewMessages(batch);
            }
        });
    }

    /** Test hook: forgets every conversation and the login; listeners stay registered. */
    public void reset() {
        synchronized (conversations) {
            conversations.clear();
        }
        loginUser = "";
    }

    void dispatchNewMessages(List<TIMMessage> msgs) {
        for (TIMMessageListener l : listeners) {
            l.onNewMessages(msgs);
        }
    }

    private static String key(TIMConversationType type, String peer) {
        return type + "/" + peer;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
