package com.yc.liaolive.ui.activity;

import android.app.Activity;

/**
 * The older code's name of the bind-phone screen: hands on to
 * {@link com.yc.liaolive.user.ui.BindPhoneTaskActivity}.
 */
public class BindPhoneTaskActivity {

    public static void start(Activity activity) {
        com.yc.liaolive.user.ui.BindPhoneTaskActivity.start(activity);
    }
}
