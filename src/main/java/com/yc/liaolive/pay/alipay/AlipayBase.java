/*
 * Base for payment helpers: the activity is per instance, while the order, app id, callback and
 * paying flag are static and shared by all subclasses.
 */
package com.yc.liaolive.pay.alipay;

import android.app.Activity;
import android.os.Handler;

/**
 * 支付基类
 */

public abstract class AlipayBase {

    public AlipayBase(Activity activity) {
        this.activity = activity;
    }

    protected Activity activity;

    public static OrderInfo orderInfo;

    public static String appid ;
    public static PayCallback callback ;

    /**
     * new Handler() binds to the constructing thread's looper, so subclasses must be created on a
     * looper thread.
     */
    public Handler mHandler = new Handler();

    protected static boolean paying = false;
}
