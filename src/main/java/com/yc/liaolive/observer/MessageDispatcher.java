/*
 * Broadcasts data to observers; setChanged comes first, or notifyObservers delivers nothing.
 */
package com.yc.liaolive.observer;

import java.util.Observable;

/**
 * 消息通知
 */

public class MessageDispatcher extends Observable {

    public void publish(Object data){
        setChanged();
        notifyObservers(data);
    }
}
