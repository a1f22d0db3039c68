/*
 * Callback interface that reports a named event with an integer code.
 */
package com.yc.liaolive.callback;

public interface EventCallback {

    void onEvent(String eventName,int code);
}
