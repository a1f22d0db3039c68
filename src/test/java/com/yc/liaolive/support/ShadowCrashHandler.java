package com.yc.liaolive.support;

import com.yc.liaolive.mode.CrashHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The app's CrashHandler ends the process on an uncaught exception of any thread; under the tests that
 * process is the whole test run, so the exception is printed instead (robolectric.properties). The start
 * (AppLauncher, which sets liaolive.start) hands it on to the app's CrashHandler.
 */
@Implements(CrashHandler.class)
public class ShadowCrashHandler {

    @RealObject
    private CrashHandler realHandler;

    @Implementation
    protected void uncaughtException(Thread t, Throwable e) {
        if (Boolean.getBoolean("liaolive.start")) {
            Shadow.directlyOn(realHandler, CrashHandler.class, "uncaughtException",
                    ClassParameter.from(Thread.class, t), ClassParameter.from(Throwable.class, e));
            return;
        }
        System.err.println("Uncaught on " + t.getName() + ":");
        e.printStackTrace();
    }
}
