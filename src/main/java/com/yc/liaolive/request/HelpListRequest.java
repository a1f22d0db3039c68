/*
 * Fetches the help list for a given user, sending only the user id, and returns the server's
 * answer parsed into a HelpInfoWrapper inside ResultInfo, using the inherited headers and flags.
 */
package com.yc.liaolive.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.HttpConstants;
import com.yc.liaolive.bean.HelpInfoWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class HelpListRequest extends BaseRequest{
    public HelpListRequest(Context context) {
        super(context);
    }
    public Observable<ResultInfo<HelpInfoWrapper>> getHelpList(String userId){
        Map<String, String> params = new HashMap<>();
        params.put("userid",userId);
        return GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(HttpConstants.GET_HELP_LIST,new TypeToken<ResultInfo<HelpInfoWrapper>>(){}.getType(),
                params,getHeaders(),shouldCache,showLoading,showError);
    }

}
