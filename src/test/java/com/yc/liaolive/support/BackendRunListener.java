package com.yc.liaolive.support;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubserver.BackendServer;

/**
 * Starts the backend stand-in before any test (outside Robolectric's sandbox, so that one server
 * serves every test) and points the app at it with the liaolive.api.url setting, which
 * ServerUrlConfig.initApiUrl reads when the application starts.
 */
public class BackendRunListener extends RunListener {

    private static BackendServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            server = new BackendServer();
            System.setProperty("liaolive.api.url", server.start());
        }
        return server;
    }

    /** The running server, for the tests' hooks (called reflectively from inside the sandbox). */
    public static BackendServer server() {
        return server;
    }
}
