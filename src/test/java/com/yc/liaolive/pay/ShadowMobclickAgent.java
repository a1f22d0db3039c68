package com.yc.liaolive.pay;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The served Umeng analytics jar needs Umeng's "common" library at run time, which the build does not
 * have; the recharge pages' page counts are dropped in the tests.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    @Implementation
    protected static void onPageStart(String page) {
    }

    @Implementation
    protected static void onPageEnd(String page) {
    }

    @Implementation
    protected static void onEvent(Context context, String event) {
    }
}
