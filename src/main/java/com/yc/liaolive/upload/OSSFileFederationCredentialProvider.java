/*
 * Supplies the OSS client with STS federation credentials taken from one UploadAuthenticationInfo
 * that is fixed at construction.
 */
package com.yc.liaolive.upload;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.yc.liaolive.bean.UploadAuthenticationInfo;

public class OSSFileFederationCredentialProvider extends OSSFederationCredentialProvider {

    private final UploadAuthenticationInfo mUploadAuthenticationInfo;

    public OSSFileFederationCredentialProvider(UploadAuthenticationInfo uploadAuthenticationInfo) {
        this.mUploadAuthenticationInfo = uploadAuthenticationInfo;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // Builds a new token on each call from the stored key id, secret, security token and
        // expiration, or returns null when no info was given.
        return mUploadAuthenticationInfo != null ? new OSSFederationToken(
                mUploadAuthenticationInfo.getAccessKeyId(),
                mUploadAuthenticationInfo.getAccessKeySecret(),
                mUploadAuthenticationInfo.getSecurityToken(),
                mUploadAuthenticationInfo.getExpiration()) : null;
    }
}
