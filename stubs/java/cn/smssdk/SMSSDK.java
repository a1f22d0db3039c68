/*
 * Stand-in for the Mob SMSSDK (vendor repository only, not served). A plain stand-in of an SMS
 * verification service, which is a sign-in-type outside service and must not pretend success:
 * no code is ever sent. getVerificationCode answers every registered handler, on a background
 * thread, with RESULT_ERROR and a Throwable whose message is JSON {"description": ...} saying that
 * no SMS service is available.
 */
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    /** The description in the error's JSON message. */
    static final String NO_SERVICE = "短信验证服务不可用 (no SMS service is available)";

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null) {
            HANDLERS.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    /** Sends no code: the handlers hear RESULT_ERROR (no SMS service). */
    public static void getVerificationCode(String templateCode, String country, String phone) {
        final List<EventHandler> handlers = new ArrayList<>(HANDLERS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable error = new Throwable("{\"description\":\"" + NO_SERVICE + "\"}");
                for (EventHandler handler : handlers) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error);
                }
            }
        }, "SMSSDK").start();
    }
}
