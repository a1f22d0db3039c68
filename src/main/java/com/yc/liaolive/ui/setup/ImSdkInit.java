/*
 * Sets up the IM SDK singleton with logging off and automatic reporting disabled, both applied
 * before init is called with the context.
 */
package com.yc.liaolive.ui.setup;

import android.content.Context;

import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;

/**
 * IM 聊天
 */

public class ImSdkInit {

    public static void initImSdk(Context context){
        TIMManager.getInstance().setLogLevel(TIMLogLevel.OFF);
        TIMManager.getInstance().disableAutoReport();//禁掉后台的异常上报功能
        TIMManager.getInstance().init(context);
    }
}
