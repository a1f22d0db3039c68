/*
 * Callback interface with start and stop notifications for a listener.
 */
package com.yc.liaolive.callback;

public interface LifecycleCallback {

    void onStart();

    void onStop();
}
