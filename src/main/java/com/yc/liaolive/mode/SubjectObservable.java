/*
 * Marks itself changed before notifying, since Observable skips notifyObservers unless a change is
 * set.
 */
package com.yc.liaolive.mode;

import java.util.Observable;

/**
 * <p>描述：被观察者</p>
 */
public class SubjectObservable extends Observable {

    public void updataSubjectObserivce(Object objEvent) {
        setChanged();
        notifyObservers(objEvent);
    }
}
