/*
 * Holds two calls: a multipart upload of one file, whose answer is parsed into UploadInfo, and a
 * submission of real-name details as plain form fields. Both send the inherited headers through a
 * new GenericHttpRequest.
 */
package com.yc.liaolive.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.kk.securityhttp.net.entry.UpFileInfo;
import com.yc.liaolive.api.HttpConstants;
import com.yc.liaolive.bean.UploadInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UploadRequest extends BaseRequest {
    public UploadRequest(Context context) {
        super(context);
    }

    public Observable<ResultInfo<UploadInfo>> uploadFile(String userId, File file){
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        UpFileInfo fileParam = new UpFileInfo();
        // A new File is built from the path of the given one; a null file throws here before any
        // request starts.
        fileParam.file = new File(file.getPath());
        //将要上传的文件对应的参数，如：后台处理文件参数为token，此处name则为token
        fileParam.name = fileParam.file.getName();
        // The form field name and the file name are both the file's own name, so photo.jpg is sent
        // under the field photo.jpg.
        fileParam.filename = fileParam.file.getName();
        return GenericHttpRequest.create(mContext).upload(HttpConstants.UPLOAD_FILE, new TypeToken<ResultInfo<UploadInfo>>(){}.getType(),fileParam, params,getHeaders(),showError);
    }



    /**
     * card_front and card_back are passed as strings, not files, so this call uploads no file
     * itself.
     */
    public Observable<ResultInfo<String>> submitRealNameAuth(String userId,String name,String idNumber,String expirationDate,String cardFront,String cardBack){
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("name", name);
        params.put("id_number", idNumber);
        params.put("expiration_date", expirationDate);
        params.put("card_front", cardFront);
        params.put("card_back", cardBack);
        return GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(HttpConstants.SUBMIT_REAL_NAME_AUTH,new TypeToken<ResultInfo<String>>(){}.getType(), params, getHeaders(),shouldCache,showLoading,showError);
    }

}
