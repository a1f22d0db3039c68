/*
 * Turns an integer touch action code into a readable name for logs, matching codes 0 to 4 to the
 * five named actions.
 */
package com.yc.liaolive.base.adapter.util;

public class TouchEventUtil {
    public static String getTouchAction(int action) {
        // Default for codes the switch does not match, so 7 gives "Unknow:id=7"; only codes 0 to 4
        // overwrite it.
        String actionName = "Unknow:id=" + action;
        switch(action) {
            case 0:
                actionName = "ACTION_DOWN";
                break;
            case 1:
                actionName = "ACTION_UP";
                break;
            case 2:
                actionName = "ACTION_MOVE";
                break;
            case 3:
                actionName = "ACTION_CANCEL";
                break;
            case 4:
                actionName = "ACTION_OUTSIDE";
        }
        return actionName;
    }
    
}
