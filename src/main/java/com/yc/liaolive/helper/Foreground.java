package com.yc.liaolive.helper;

import com.yc.liaolive.observer2.ActivityLifecycleTracker;

/**
 * Tells whether the app is in the foreground, i.e. one of its activities is resumed. Reads the
 * state kept by ActivityLifecycleTracker, which the application registers at start.
 */
public class Foreground {

    private static final Foreground INSTANCE = new Foreground();

    private Foreground() {
    }

    public static Foreground get() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return ActivityLifecycleTracker.getInstance().isResumed();
    }
}
