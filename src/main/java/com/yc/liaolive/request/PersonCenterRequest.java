/*
 * Fetches personal-center data for to_userid on behalf of userid and returns it parsed into
 * PersonCenterInfo inside ResultInfo, using the inherited headers and flags.
 */
package com.yc.liaolive.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.HttpConstants;
import com.yc.liaolive.bean.PersonCenterInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PersonCenterRequest extends BaseRequest {
    public PersonCenterRequest(Context context) {
        super(context);
    }
    /**
     * 获取个人中心信息
     */
    public Observable<ResultInfo<PersonCenterInfo>> getPersonCenterInfo(String userId, String toUserId){
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("to_userid", toUserId);
        // data_more is always sent as "1"; callers have no way to change it.
        params.put("data_more", "1");
        return GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(HttpConstants.PERSON_CENTER_INFO,new TypeToken<ResultInfo<PersonCenterInfo>>(){}.getType(),params, getHeaders(),shouldCache,showLoading,showError);
    }
}
