/*
 * Supplies the OSS SDK with temporary STS credentials held in the UploadAuthenticationInfo given
 * to the constructor; each call to getFederationToken builds a token from that info's access key
 * id, secret, security token and expiration.
 */
package com.yc.liaolive.upload;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.yc.liaolive.bean.UploadAuthenticationInfo;

/**
 * OSS上传的用于获取STS鉴权的类
 */

public class UploadCredentialProvider extends OSSFederationCredentialProvider {

    private final UploadAuthenticationInfo authenticationInfo;

    public UploadCredentialProvider(UploadAuthenticationInfo authenticationInfo) {
        this.authenticationInfo = authenticationInfo;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // Returns null when no info was supplied; otherwise a new token is built on every call
        // from the getters' values at that moment.
        return authenticationInfo!=null?new OSSFederationToken(authenticationInfo.getAccessKeyId(), authenticationInfo.getAccessKeySecret(), authenticationInfo.getSecurityToken(),authenticationInfo.getExpiration()):null;
    }
}
