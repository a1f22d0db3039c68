package com.yc.liaolive.support;

import com.yc.liaolive.mode.CrashHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The app's CrashHandler ends the process on an uncaught exception of any thread; under the tests that
 * process is the whole test run, so the exception is printed instead (robolectric.properties).
 */
@Implements(CrashHandler.class)
public class ShadowCrashHandler {

    @Implementation
    protected void uncaughtException(Thread t, Throwable e) {
        System.err.println("Uncaught on " + t.getName() + ":");
        e.printStackTrace();
    }
}
