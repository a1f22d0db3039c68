package com.yc.liaolive.callback;

import com.yc.liaolive.bean.UploadObjectInfo;

/**
 * onProgress gives the amount uploaded so far, not a percentage; ratios must be computed against
 * the total.
 */
public interface UploadCallback {

    /**
     * 上传已开始
     */
    void onStart();

    /**
     * 上传进度
     * @param currentSize   当前上传的值
     */
    void onProgress(long currentSize);

    /**
     * 上传已完成
     * @param uploadObjectInfo
     * @param redirectUrl
     */
    void onSuccess(UploadObjectInfo uploadObjectInfo,String redirectUrl);

    /**
     * 上传失败
     * @param errorCode
     * @param errorMsg
     */
    void onFail(int errorCode,String errorMsg);
}
