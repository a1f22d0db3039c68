/*
 * Process-wide singleton that routes room-change events through one MessageDispatcher. Observers
 * register and unregister on that dispatcher, and notifyChange hands any object to its publish
 * method.
 */
package com.yc.liaolive.live.manager;

import com.yc.liaolive.observer.MessageDispatcher;

import java.util.Observer;

/**
 * 观察者通知分发
 */

public class RoomChangeNotifier {
    /**
     * Created with the notifier, so every observer added through this singleton lands on the same
     * dispatcher.
     */
    private final MessageDispatcher observable = new MessageDispatcher();
    private static RoomChangeNotifier instance;

    public static synchronized RoomChangeNotifier getInstance() {
        synchronized (RoomChangeNotifier.class) {
            if (instance == null) {
                instance = new RoomChangeNotifier();
            }
        }
        return instance;
    }
    public void addObserver(Observer observer) {
        if(observable!=null)observable.addObserver(observer);
    }
    public void removeObserver(Observer observer) {
        if(observable!=null)observable.deleteObserver(observer);
    }
    public void notifyChange(Object object) {
        if(observable!=null) observable.publish(object);
    }
}
