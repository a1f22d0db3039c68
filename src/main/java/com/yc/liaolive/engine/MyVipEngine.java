/*
 * Asks the server for the VIP details of one user on behalf of another. The caller's id goes as
 * userid and the looked-up user's id goes as to_userid, both as form parameters. They are sent
 * through HttpCoreEngin.rxpost to the configured API base URL plus "user/vip_info". The headers,
 * mContext and the isrsa, iszip and isEncrypt flags are inherited from BaseEngine.
 */
package com.yc.liaolive.engine;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.kk.securityhttp.engin.HttpCoreEngin;
import com.yc.liaolive.bean.MyVipInfo;
import com.yc.liaolive.bean.ResultInfo;
import com.yc.liaolive.observer2.ServerUrlConfig;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 我的VIP
 */
public class MyVipEngine extends BaseEngine {

    public MyVipEngine(Context context) {
        super(context);
    }

    /**
     * 获取 to_userid 的 VIP 信息，结果在主线程送达
     */
    public Observable<ResultInfo<MyVipInfo>> getMyVipInfo(String userId, String toUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("to_userid", toUserId);
        // The anonymous TypeReference subclass keeps the full generic type, so the reply is parsed
        // as a ResultInfo holding a MyVipInfo rather than a raw map.
        Observable<ResultInfo<MyVipInfo>> observable = HttpCoreEngin.get(mContext).rxpost(ServerUrlConfig.getInstance().getApiUrl() + "user/vip_info",
                new TypeReference<ResultInfo<MyVipInfo>>(){}.getType(), params, getHeaders(), isrsa, iszip, isEncrypt);
        return observable.observeOn(AndroidSchedulers.mainThread());
    }
}
