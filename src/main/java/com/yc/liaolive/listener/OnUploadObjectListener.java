/*
 * Upload callbacks: start, progress as a long percent, failure with type and error text, and
 * success with UploadObjectInfo plus object name.
 */
package com.yc.liaolive.listener;

import com.yc.liaolive.bean.UploadObjectInfo;

/**
 * 文件上传回调监听
 */

public interface OnUploadObjectListener {
    void onStart();
    void onProgress(long percent);
    void onFail(int type, String error);
    void onSuccess(UploadObjectInfo res, String objectName);
}
