/*
 * Holds the Context and the rsa, zip and encrypt flags that subclasses pass to HttpCoreEngin
 * requests, and supplies request headers from the UserManager singleton.
 */
package com.yc.liaolive.engine;

import android.content.Context;

import com.yc.liaolive.live.manager.UserManager;

import java.util.Map;

public class BaseEngine {
    protected boolean isrsa = true;//是否是Rsa请求
    protected boolean iszip = true;//是否启用Zip压缩
    protected boolean isEncrypt = true;//是否需要启用Aes加密
    public Context mContext;

    public BaseEngine(Context context) {
        this.mContext = context;
    }

    public Map<String,String> getHeaders(){
        return UserManager.getInstance().getHeaders();
    }

}
