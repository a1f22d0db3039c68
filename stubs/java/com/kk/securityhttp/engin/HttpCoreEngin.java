/*
 * Stand-in for the kk "securityhttp" HTTP library (private, not served by a registry): the
 * request engine. A small working replacement that hands on to OkHttp 3 and Gson: rxpost POSTs the
 * params as a form, rxuploadFile POSTs them with one file as a multipart form, both with the given
 * headers, on Schedulers.io(); the JSON answer is decoded with Gson into the given type and
 * emitted on the main thread (callers update their views without observeOn). An HTTP error status, an empty body or bad JSON ends in onError. Plain JSON only: the
 * flags isRsa, isZip and isEncryptResponse are accepted and ignored (nothing is encrypted, zipped
 * or decrypted).
 * get(Context) gives the raw type, so a call's result type comes from where it is used.
 */
package com.kk.securityhttp.engin;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.kk.securityhttp.net.entry.UpFileInfo;

import rx.android.schedulers.AndroidSchedulers;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.schedulers.Schedulers;

public class HttpCoreEngin<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Gson GSON = new Gson();
    private static HttpCoreEngin instance;

    private HttpCoreEngin() {
    }

    /** The one engine; it needs nothing of the context. */
    public static synchronized HttpCoreEngin get(Context context) {
        if (instance == null) {
            instance = new HttpCoreEngin();
        }
        return instance;
    }

    /** POSTs params as a form and decodes the JSON answer into type. */
    public Observable<T> rxpost(final String url, final Type type, final Map<String, String> params,
                                final Map<String, String> headers, boolean isRsa, boolean isZip,
                                boolean isEncryptResponse) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (entry.getKey() != null) {
                            form.add(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
                        }
                    }
                }
                return execute(url, form.build(), headers, type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** POSTs params and one file as a multipart form and decodes the JSON answer into type. */
    public Observable<T> rxuploadFile(final String url, final Type type, final UpFileInfo file,
                                      final Map<String, String> params, final Map<String, String> headers,
                                      boolean isRsa) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (entry.getKey() != null) {
                            body.addFormDataPart(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
                        }
                    }
                }
                if (file != null && file.file != null) {
                    File source = file.file;
                    String filename = file.filename != null ? file.filename : source.getName();
                    String contentType = URLConnection.guessContentTypeFromName(filename);
                    MediaType mediaType = MediaType.parse(contentType != null ? contentType : "application/octet-stream");
                    body.addFormDataPart(file.name != null ? file.name : "file", filename,
                            RequestBody.create(mediaType, source));
                }
                return execute(url, body.build(), headers, type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private T execute(String url, RequestBody body, Map<String, String> headers, Type type) throws IOException {
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    request.header(entry.getKey(), entry.getValue());
                }
            }
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            ResponseBody responseBody = response.body();
            String json = responseBody != null ? responseBody.string() : null;
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            if (json == null || json.trim().isEmpty()) {
                throw new IOException("empty answer for " + url);
            }
            T result = GSON.fromJson(json, type);
            if (result == null) {
                throw new IOException("no JSON value in the answer for " + url);
            }
            return result;
        }
    }
}
