/*
 * Builds the two blacklist calls: fetching a page of blocked users and adding one user to the
 * list. Each method fills a string map of form parameters and hands it to a new
 * GenericHttpRequest, together with the Gson TypeToken for the expected result and the inherited
 * headers and flags. It returns that request's Observable for the caller to subscribe to.
 */
package com.yc.liaolive.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.HttpConstants;
import com.yc.liaolive.bean.BlackListWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class BlackListRequest extends BaseRequest{

    public BlackListRequest(Context context) {
        super(context);
    }

    /**
     * 获取黑名单列表
     */
    public Observable<ResultInfo<BlackListWrapper>> getBlackList(String userId, int page, int pageSize){
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        // Page numbers are sent as decimal strings because the parameter map holds only strings;
        // for example, page 2 with size 20 sends "2" and "20".
        params.put("page", page+"");
        params.put("page_size", pageSize+"");
        return GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(HttpConstants.GET_BLACK_LIST,new TypeToken<ResultInfo<BlackListWrapper>>(){}.getType(),params,
                getHeaders(), shouldCache,showLoading,showError);
    }

    /**
     * 添加到黑名单
     */
    public Observable<ResultInfo<String>> addBlackList(String userId,String toUserId){
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("black_userid", toUserId);
        return GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(HttpConstants.ADD_BLACK_LIST,new TypeToken<ResultInfo<String>>(){}.getType(),params,
                getHeaders(), shouldCache,showLoading,showError);
    }
}
