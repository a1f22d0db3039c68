package com.yc.liaolive.support;

import android.os.Looper;

import com.yc.liaolive.observer2.ServerUrlConfig;

import java.util.concurrent.Callable;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once and points the app at it; runs the main looper until a
 * condition holds (answers arrive on background threads and are handed to the main thread).
 */
public class TestBackend {

    private static BackendServer server;

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = new BackendServer();
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        ServerUrlConfig.getInstance().setApiUrl(server.apiUrl());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
