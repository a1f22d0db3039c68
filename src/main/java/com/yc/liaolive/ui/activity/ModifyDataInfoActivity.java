package com.yc.liaolive.ui.activity;

import android.app.Activity;

/**
 * The older code's name of the profile editor: hands on to
 * {@link com.yc.liaolive.user.ui.ModifyDataInfoActivity}.
 */
public class ModifyDataInfoActivity {

    public static void start(Activity activity, String title, String value, int maxLength, String hint, String key) {
        com.yc.liaolive.user.ui.ModifyDataInfoActivity.start(activity, title, value, maxLength, hint, key);
    }
}
