/*
 * Registered as the application's activity lifecycle callback through a lazily created singleton,
 * it records whether an activity is currently resumed and which one. onActivityResumed sets the
 * flag and stores the activity. onActivityPaused clears both, so getCurrentActivity returns null
 * between a pause and the next resume. The started flag changes only through setStarted, and no
 * lifecycle callback here touches it. Only the resume and pause callbacks have bodies.
 */
package com.yc.liaolive.observer2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 跟踪活动页面生活周期
 */

public  class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleTracker instance;
    private boolean resumed;
    private boolean started;
    private Activity currentActivity;

    public static synchronized ActivityLifecycleTracker getInstance(){
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
        }
        return instance;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.setResumed(true);
        this.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.setResumed(false);
        this.setCurrentActivity(null);
        if (this.isStarted()) {
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Unregisters the current singleton and drops it. A later getInstance builds a fresh tracker
     * with resumed false and no activity, and that tracker has to be registered again before it
     * sees any callbacks.
     */
    public static void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(instance);
        instance = null;
    }



}
