/*
 * Fetches the data for the settings "more" menu from the menu endpoint as an Observable of
 * ResultInfo wrapping SettingActivityMenuBean. It builds form parameters from the current user id,
 * device id and channel id. Headers and the cache, loading and error flags are passed through from
 * BaseRequest.
 */
package com.yc.liaolive.user.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.request.BaseRequest;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.model.bean.SettingActivityMenuBean;
import com.yc.liaolive.util.ChannelManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class SettingMenuModel extends BaseRequest {

    public SettingMenuModel(Context mContext) {
        super(mContext);
    }

    /**
     * 加载设置更多菜单数据
     */
    public Observable<ResultInfo<SettingActivityMenuBean>> loadSettingMenu() {
        // The device id is sent twice, under both "equipment" and "imeil".
        Map<String,String> parameters = new HashMap<>();
        parameters.put("userid", UserManager.getInstance().getUserId());
        parameters.put("equipment", VideoApplication.deviceId);
        parameters.put("agent_id", ChannelManager.getInstance().getChannelId());
        parameters.put("imeil", VideoApplication.deviceId);
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the response can
        // be parsed into ResultInfo<SettingActivityMenuBean> and not a raw type.
        Type type = new TypeToken<ResultInfo<SettingActivityMenuBean>>(){}.getType();
        return GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.URL_SETTING_MENU,type,parameters,getHeaders(),shouldCache,showLoading,showError);
    }

}
