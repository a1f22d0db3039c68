package com.yc.liaolive.upload.listener;

import com.yc.liaolive.bean.UploadObjectInfo;

/**
 * Progress is reported as currentSize out of totalSize. uploadSuccess carries its own isSuccess
 * flag, so a call to it does not by itself mean success.
 */
public interface FileUploadListener {
    /**
     * 任务开始
     * @param videoUserInfo 上传文件的对象
     */
    void uploadStart(UploadObjectInfo videoUserInfo);

    /**
     * 上传进度
     * @param videoUserInfo 上传文件的对象
     * @param currentSize 当前进度
     * @param totalSize 总进度
     */
    void uploadProgress(UploadObjectInfo videoUserInfo, int currentSize, int totalSize);

    /**
     * 上传结果
     * @param videoUserInfo 上传文件的对象
     * @param url 上传成功后的访问Url
     * @param isSuccess 是否上传成功
     */
    void uploadSuccess(UploadObjectInfo videoUserInfo, String url, boolean isSuccess);

    /**
     * 上传失败
     * @param videoUserInfo 上传文件的对象
     * @param code 错误码
     * @param errorCode 错误码
     * @param errorMessage 错误描述
     * @param state 状态标记
     */
    void uploadFail(UploadObjectInfo videoUserInfo, int code, int errorCode, String errorMessage, boolean state);
}
