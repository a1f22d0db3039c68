/*
 * Reports success with an UpdataApkInfo, or failure with an int code and message.
 */
package com.yc.liaolive.listener;

import com.yc.liaolive.start.model.bean.UpdataApkInfo;

public interface OnUpdataStateListener {
    void onSuccess(UpdataApkInfo info);
    void onFailure(int code, String str);
}
