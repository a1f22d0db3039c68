/*
 * Builds form parameter maps for profile edits and a city lookup, and posts each through
 * HttpCoreEngin. Each call returns an Observable that parses the reply into a ResultInfo of the
 * requested bean type. Headers and the request flags come from BaseEngine.
 */
package com.yc.liaolive.engine;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.kk.securityhttp.engin.HttpCoreEngin;
import com.yc.liaolive.bean.CityBean;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.ResultInfo;
import com.yc.liaolive.contants.NetContants;
import com.yc.liaolive.live.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ModifyInfoEngine extends BaseEngine{

    public ModifyInfoEngine(Context context) {
        super(context);
    }

    /**
     * 上传用户信息
     */
    public Observable<ResultInfo<FansInfo>> updateInfo(String usrid, String nickname, String position, String signature) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", usrid);
        // Empty or null optional fields are left out of the map rather than sent blank, so the
        // request carries only the fields that are set; userid is put every time, even when null.
        if(!TextUtils.isEmpty(nickname))params.put("nickname", nickname);
        if(!TextUtils.isEmpty(position))params.put("position", position);
        if(!TextUtils.isEmpty(signature))params.put("signature", signature);
        return HttpCoreEngin.get(mContext).rxpost(NetContants.URL_UPLOAD_USER_INFO, new TypeReference<ResultInfo<FansInfo>>(){}.getType(), params, getHeaders(), isrsa, iszip, isEncrypt);
    }

    /**
     * 更新性别
     */
    public Observable<ResultInfo<FansInfo>> updateSex(String usrid, String sex){
        Map<String, String> params = new HashMap<>();
        params.put("userid", usrid);
        params.put("sex", sex);
        return HttpCoreEngin.get(mContext).rxpost(NetContants.URL_EDIT_SEX, new TypeReference<ResultInfo<FansInfo>>(){}.getType(), params, getHeaders(), isrsa, iszip, isEncrypt);
    }

    /**
     * 根据经纬度获取所在城市
     */
    public Observable<ResultInfo<CityBean>> getCityInfo(){
        Map<String, String> params = new HashMap<>();
        // Coordinates are read from UserManager at call time and sent as strings, so the result
        // depends on whatever location UserManager holds when this runs.
        params.put("latitude", String.valueOf(UserManager.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(UserManager.getInstance().getLongitude()));
        // Unlike the two calls above, this one passes false for the rsa and zip flags while
        // keeping isEncrypt.
        return HttpCoreEngin.get(mContext).rxpost(NetContants.URL_COORDINATE_CITY, new TypeReference<ResultInfo<CityBean>>(){}.getType(), params, getHeaders(), false, false, isEncrypt);
    }
}
