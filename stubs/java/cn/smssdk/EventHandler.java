/*
 * Stand-in for the Mob SMSSDK (vendor repository only, not served): hears the result of an SMSSDK
 * call, on a background thread.
 */
package cn.smssdk;

public abstract class EventHandler {

    /**
     * @param event  the call, e.g. SMSSDK.EVENT_GET_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
     * @param data   on error a Throwable whose message is JSON with a "description"
     */
    public abstract void afterEvent(int event, int result, Object data);
}
