/*
 * Fetches one help entry by id as an Observable of ResultInfo<HelpInfo>. It takes the user id from
 * UserManager instead of a parameter and sends it with that manager's headers.
 */
package com.yc.liaolive.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.HttpConstants;
import com.yc.liaolive.bean.HelpInfo;
import com.yc.liaolive.user.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class HelpInfoRequest extends BaseRequest {
    public HelpInfoRequest(Context context) {
        super(context);
    }

    /**
     * 获取帮助信息
     */
    public Observable<ResultInfo<HelpInfo>> getHelpInfo(String helpId){
        Map<String, String> params = new HashMap<>();
        params.put("help_id",helpId);
        // The user id comes from the UserManager singleton, so the current login state decides
        // which id is sent.
        params.put("userid", UserManager.getInstance().getUserId());
        return GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(HttpConstants.GET_HELP_INFO,new TypeToken<ResultInfo<HelpInfo>>(){}.getType(),
                params,getHeaders(),shouldCache,showLoading,showError);
    }
}
