/*
 * Wraps AbstractHttpRequest so each call can name its own address. Every fetch or upload method
 * stores the url in a field, then delegates to the matching base request method, and getUrl
 * returns that stored value. fetch and fetchWithFlags pass null headers on to the fuller variants.
 * Callers use create, which returns a fresh instance each time, so the url stored by one call is
 * not held by an instance shared with another.
 */
package com.yc.liaolive.request;

import android.content.Context;

import com.kk.securityhttp.domain.ResultInfo;
import com.kk.securityhttp.net.entry.UpFileInfo;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Observable;

public class GenericHttpRequest<T> extends AbstractHttpRequest<T> {
    public static GenericHttpRequest instance = null;
    private String url;

    public GenericHttpRequest(Context context) {
        super(context);
    }

    public static GenericHttpRequest create(Context context) {
        return new GenericHttpRequest<>(context);
    }

    public Observable<ResultInfo<T>> fetch(String url, Type resultType, Map<String, String> param, boolean isPost) {
        return this.fetchWithHeaders(url,resultType,param,null,isPost);
    }

    public Observable<ResultInfo<T>> fetchWithHeaders(String url, Type resultType, Map<String, String> param, Map<String, String> headers, boolean isPost) {
        // The url must be stored before the super call, because getUrl is how this class supplies
        // the address for the request.
        this.url = url;
        return super.request(resultType, param, headers, isPost);
    }

    public Observable<T> fetchWithFlags(String url, Type resultType, Map param, boolean isPost, boolean isShowError, boolean isShowLoading) {
        return (Observable<T>) this.fetchWithHeadersAndFlags(url, resultType, param, null, isPost, isShowError, isShowLoading);
    }

    public Observable<ResultInfo<T>> fetchWithHeadersAndFlags(String url, Type resultType, Map<String, String> param, Map<String, String> headers, boolean isPost, boolean isShowError, boolean isShowLoading) {
        this.url = url;
        return super.requestWithFlags(resultType, param, headers, isPost, isShowError, isShowLoading);
    }

    public Observable<T> upload(String url, Type resultType, UpFileInfo requestvo, Map<String, String> param, Map<String, String> headers, boolean isShowError) {
        this.url = url;
        return super.requestUpload(resultType, requestvo, param, headers, isShowError);
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
