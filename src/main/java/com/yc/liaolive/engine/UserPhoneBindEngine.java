/*
 * Binds a phone number to a user. The user id, phone number, zone and SMS code go as form
 * parameters through HttpCoreEngin.rxpost to the fixed ApiConstants.USER_BIND_PHONE address, not
 * to the server-configured base URL the other engines use. The reply is parsed as a ResultInfo
 * wrapping FansInfo, using the headers and the isrsa, iszip and isEncrypt flags inherited from
 * BaseEngine.
 */
package com.yc.liaolive.engine;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.kk.securityhttp.engin.HttpCoreEngin;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.ResultInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 绑定手机号码
 */
public class UserPhoneBindEngine extends BaseEngine {

    public UserPhoneBindEngine(Context context) {
        super(context);
    }

    /**
     * 以短信验证码绑定手机号，结果（绑定后的用户信息）在主线程送达
     */
    public Observable<ResultInfo<FansInfo>> bindPhone(String userId, String phone, String zone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("phone", phone);
        params.put("zone", zone);
        params.put("code", code);
        // Each of the four values is sent as given; empty or null values are not checked here.
        Observable<ResultInfo<FansInfo>> observable = HttpCoreEngin.get(mContext).rxpost(ApiConstants.USER_BIND_PHONE,
                new TypeReference<ResultInfo<FansInfo>>(){}.getType(), params, getHeaders(), isrsa, iszip, isEncrypt);
        return observable.observeOn(AndroidSchedulers.mainThread());
    }
}
