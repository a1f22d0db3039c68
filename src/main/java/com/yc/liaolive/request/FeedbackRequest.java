/*
 * Submits a complaint or feedback with text, contact details and an optional image. With a file,
 * the call goes out as an upload that carries the file beside the same parameters. Without one, it
 * is a plain request to the same address.
 */
package com.yc.liaolive.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.kk.securityhttp.net.entry.UpFileInfo;
import com.yc.liaolive.api.HttpConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class FeedbackRequest extends BaseRequest {
    public FeedbackRequest(Context context) {
        super(context);
    }

    /**
     * 提交投诉反馈
     */
    public Observable<ResultInfo<String>> submitFeedback(String userId,String content,File file,String contact){
        Map<String, String> params = new HashMap<>();
        params.put("userid",userId);
        params.put("content",content);
        params.put("contact",contact);
        // A null file selects the plain request; the upload path takes only the error flag, not
        // the cache or loading flags.
        if(file!=null){
            UpFileInfo fileParam = new UpFileInfo();
            fileParam.file = file;
            fileParam.filename = fileParam.file.getName();
            //将要上传的文件对应的参数，如：后台处理文件参数为token，此处name则为token
            fileParam.name = "image";
            return GenericHttpRequest.create(mContext).upload(HttpConstants.SUBMIT_FEEDBACK, new TypeToken<ResultInfo<String>>(){}.getType(),fileParam, params,getHeaders(),showError);
        }
        return GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(HttpConstants.SUBMIT_FEEDBACK,new TypeToken<ResultInfo<String>>(){}.getType(),params, getHeaders(),shouldCache,showLoading,showError);
    }
}
