package com.yc.liaolive.manager;

import com.yc.liaolive.observer2.CacheManager;

import java.util.Observer;

/**
 * The older code's observer hub: hands on to {@link CacheManager}, so the older and the newer
 * screens hear the same updates.
 */
public class ApplicationManager {

    private static ApplicationManager instance;

    public static synchronized ApplicationManager getInstance() {
        if (instance == null) {
            instance = new ApplicationManager();
        }
        return instance;
    }

    public void addObserver(Observer observer) {
        CacheManager.getInstance().addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        CacheManager.getInstance().removeObserver(observer);
    }

    /** Tells every observer about the update (e.g. "bind_phone_get_task_success"). */
    public void observerUpdata(Object update) {
        CacheManager.getInstance().notifyObservers(update);
    }
}
