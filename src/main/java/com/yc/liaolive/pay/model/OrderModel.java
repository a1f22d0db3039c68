/*
 * Sends the pay flow's order queries to the server. Each method puts the order number under
 * order_sn and sends it through GenericHttpRequest with headers and cache, loading and error flags
 * from BaseRequest. It returns an Observable that parses the reply as ResultInfo of the given
 * type. queryOrder gives back the order details. confirmOrder also sends the current user's id and
 * gives back a string.
 */
package com.yc.liaolive.pay.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.pay.alipay.OrderInfo;
import com.yc.liaolive.request.BaseRequest;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.user.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class OrderModel extends BaseRequest{
    public OrderModel(Context context) {
        super(context);
    }

    /**
      * 查询订单
     */
    public Observable<ResultInfo<OrderInfo>> queryOrder(String chargeNo){
        Map<String ,String>map=new HashMap<>();
        map.put("order_sn",chargeNo);
        // The anonymous TypeToken subclass keeps the generic type ResultInfo<OrderInfo>, so the
        // reply can be parsed into it.
        return GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(
                ApiConstants.ORDER_QUERY, new TypeToken<ResultInfo<OrderInfo>>() {}.getType(),
                map, getHeaders(),shouldCache, showLoading, showError);
    }

    /**
      * 确认订单
     */
    public Observable<ResultInfo<String>> confirmOrder(String chargeNo){
        Map<String ,String>map=new HashMap<>();
        map.put("order_sn",chargeNo);
        // The user id is read when this is called, so confirming uses whichever user is current at
        // that time.
        map.put("userid", UserManager.getUserInfo().getUserId());
        return GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(
                ApiConstants.ORDER_CONFIRM, new TypeToken<ResultInfo<String>>() {}.getType(),
                map, getHeaders(),shouldCache, showLoading, showError);
    }
}
