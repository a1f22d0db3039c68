/*
 * Fetches one page of diamond records for a user, filtered by record type and asset type, as an
 * Observable that yields a DiamondInfoWrapper inside a ResultInfo.
 */
package com.yc.liaolive.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.HttpConstants;
import com.yc.liaolive.bean.DiamondInfoWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class DiamondRecordRequest extends BaseRequest {
    public DiamondRecordRequest(Context context) {
        super(context);
    }

    /**
     * 获取钻石记录接口
     * 请求接口地址 DIAMOND_RECORDS
     * @param userId  用户ID
     * @param type    记录类型
     * @param page   获取列表的页码
     * @param assetsType  资产类型
     */
    public Observable<ResultInfo<DiamondInfoWrapper>> getDiamondRecords(String userId,String type,int page,int assetsType){
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("type", type);
        params.put("assets_type", String.valueOf(assetsType));
        params.put("page", page+"");
        // The page size is fixed at 50 rather than passed in, so callers page only by number.
        params.put("page_size", "50");
        // The anonymous TypeToken subclass keeps the generic result type at runtime, so the
        // response can be parsed into DiamondInfoWrapper.
        return GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(HttpConstants.DIAMOND_RECORDS,new TypeToken<ResultInfo<DiamondInfoWrapper>>(){}.getType(),params, getHeaders(),shouldCache,showLoading,showError);
    }
}
