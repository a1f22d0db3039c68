package com.yc.liaolive.request;

import android.content.Context;

import com.kk.securityhttp.domain.ResultInfo;
import com.kk.securityhttp.engin.HttpCoreEngin;
import com.kk.securityhttp.net.entry.UpFileInfo;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Observable;

/**
 * Base of the app's HTTP requests: posts the params (and headers) to getUrl() through the HTTP
 * engine, which decodes the JSON answer into the given type. The flags are the engine's encryption
 * and display options; requests to the app's server go as plain forms.
 */
public abstract class AbstractHttpRequest<T> {

    protected Context mContext;

    public AbstractHttpRequest(Context context) {
        this.mContext = context;
    }

    public abstract String getUrl();

    protected Observable<ResultInfo<T>> request(Type resultType, Map<String, String> params, Map<String, String> headers, boolean isPost) {
        return HttpCoreEngin.get(mContext).rxpost(getUrl(), resultType, params, headers, false, false, false);
    }

    protected Observable<ResultInfo<T>> requestWithFlags(Type resultType, Map<String, String> params, Map<String, String> headers,
                                                         boolean isPost, boolean isShowError, boolean isShowLoading) {
        return request(resultType, params, headers, isPost);
    }

    protected Observable<T> requestUpload(Type resultType, UpFileInfo fileInfo, Map<String, String> params, Map<String, String> headers, boolean isShowError) {
        return HttpCoreEngin.get(mContext).rxuploadFile(getUrl(), resultType, fileInfo, params, headers, false);
    }
}
