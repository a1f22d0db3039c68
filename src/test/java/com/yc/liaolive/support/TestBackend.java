package com.yc.liaolive.support;

import android.os.Looper;

import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' side of the backend stand-in, which BackendRunListener starts outside Robolectric's
 * sandbox before any application starts: points the app at it, runs the stand-in's hooks, and runs
 * the main looper until a condition holds (answers arrive on background threads and are handed to
 * the main thread).
 */
public class TestBackend {

    public static void start() {
        if (System.getProperty("liaolive.api.url") == null) {
            throw new IllegalStateException("the backend stand-in is not running (BackendRunListener)");
        }
        ServerUrlConfig.getInstance().initApiUrl();
    }

    /**
     * Calls a hook of the stand-in's state with string arguments: "method" on stubserver.Backend,
     * or "area.method" on one of its areas (e.g. "pay.markOrderPaid").
     */
    public static Object hook(String name, String... args) {
        try {
            Class<?> listener = ClassLoader.getSystemClassLoader().loadClass(BackendRunListener.class.getName());
            Object server = listener.getMethod("server").invoke(null);
            Object backend = server.getClass().getField("backend").get(server);
            Object target = backend;
            int dot = name.indexOf('.');
            if (dot > 0) {
                target = backend.getClass().getField(name.substring(0, dot)).get(backend);
                name = name.substring(dot + 1);
            }
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            Method method = target.getClass().getMethod(name, types);
            synchronized (backend) {
                return method.invoke(target, (Object[]) args);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the guest account of this device on the stand-in and signs it in, as the splash does. */
    public static void registerGuest() {
        final boolean[] done = {false};
        UserManager.getInstance().registerGuestAccount(new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> done[0]);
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
