package com.yc.liaolive.support;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Umeng's served "common" jar holds classes without stack map frames, which the JVM's verifier refuses
 * (Android never runs that verifier); the pages' counts are dropped in the tests (robolectric.properties).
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
