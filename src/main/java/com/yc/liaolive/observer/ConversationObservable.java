/*
 * One shared Observable for conversation sync. Its notifyObservers marks it changed first, so
 * every call reaches the registered observers without a separate setChanged.
 */
package com.yc.liaolive.observer;

import java.util.Observable;

/**
 * 会话同步通知：本地会话存储同步后通知观察者（聊天页据此重新加载消息）
 */
public class ConversationObservable extends Observable {

    private static ConversationObservable instance;

    /**
     * Synchronized so two threads asking at the same moment still get one instance.
     */
    public static synchronized ConversationObservable getInstance() {
        if (instance == null) {
            instance = new ConversationObservable();
        }
        return instance;
    }

    /**
     * notifyObservers does nothing unless setChanged is called first.
     */
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
