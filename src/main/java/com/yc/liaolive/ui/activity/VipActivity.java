/*
 * Has only a static start method; the private constructor stops instances, and the index passes
 * through unchanged.
 */
package com.yc.liaolive.ui.activity;

import android.app.Activity;

/**
 * 充值中心的旧入口名，转交给 recharge.ui.VipActivity
 */
public final class VipActivity {

    private VipActivity() {
    }

    public static void start(Activity activity, int index) {
        com.yc.liaolive.recharge.ui.VipActivity.start(activity, index);
    }
}
