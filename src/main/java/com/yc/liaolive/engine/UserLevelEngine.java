/*
 * Asks the server for one user's level. The user id is the only form parameter, and it is sent
 * through HttpCoreEngin.rxpost to the configured API base URL plus "user/level". The headers,
 * mContext and the isrsa, iszip and isEncrypt flags are inherited from BaseEngine.
 */
package com.yc.liaolive.engine;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.kk.securityhttp.engin.HttpCoreEngin;
import com.yc.liaolive.bean.ResultInfo;
import com.yc.liaolive.bean.UserLevelInfo;
import com.yc.liaolive.observer2.ServerUrlConfig;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 用户等级
 */
public class UserLevelEngine extends BaseEngine {

    public UserLevelEngine(Context context) {
        super(context);
    }

    /**
     * 获取用户等级，结果在主线程送达
     */
    public Observable<ResultInfo<UserLevelInfo>> getUserLevel(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        // The anonymous TypeReference subclass keeps the generic type, so the reply is parsed as a
        // ResultInfo wrapping a UserLevelInfo.
        Observable<ResultInfo<UserLevelInfo>> observable = HttpCoreEngin.get(mContext).rxpost(ServerUrlConfig.getInstance().getApiUrl() + "user/level",
                new TypeReference<ResultInfo<UserLevelInfo>>(){}.getType(), params, getHeaders(), isrsa, iszip, isEncrypt);
        return observable.observeOn(AndroidSchedulers.mainThread());
    }
}
