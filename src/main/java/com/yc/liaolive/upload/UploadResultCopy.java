/*
 * Builds a new CompleteMultipartUploadResult by reading each field of an existing result through
 * its getters and passing it to the matching setter.
 */
package com.yc.liaolive.upload;

import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;

/**
 * 复制一个分片上传完成的结果
 */

public class UploadResultCopy extends CompleteMultipartUploadResult {

    /**
     * A null result fails with a NullPointerException at the first getter call.
     */
    public UploadResultCopy(CompleteMultipartUploadResult result){
        super();
        setBucketName(result.getBucketName());
        setObjectKey(result.getObjectKey());
        setETag(result.getETag());
        setLocation(result.getLocation());
        setRequestId(result.getRequestId());
        setResponseHeader(result.getResponseHeader());
        setStatusCode(result.getStatusCode());
        setServerCallbackReturnBody(result.getServerCallbackReturnBody());
    }

}
