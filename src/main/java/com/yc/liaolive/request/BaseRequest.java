/*
 * Base for the request classes: it holds the Context that is passed to GenericHttpRequest and
 * three flags, true by default, that subclasses pass on with each call, and it supplies the
 * headers from UserManager.
 */
package com.yc.liaolive.request;

import android.content.Context;

import com.yc.liaolive.user.manager.UserManager;

import java.util.Map;

public class BaseRequest {
    public Context mContext;
    protected boolean shouldCache = true;
    protected boolean showLoading = true;
    protected boolean showError = true;
    public BaseRequest(Context context) {
        this.mContext = context;

        if ("tice".equals("release")) {
            shouldCache = false;
            showLoading = false;
            showError = false;
        }
    }

    public Map<String, String> getHeaders() {
        return UserManager.getInstance().getHeaders();
    }
}
