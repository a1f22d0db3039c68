/*
 * Loads gift data through GenericHttpRequest and then caches it, reports it to a caller-supplied
 * callback, or both. Each method starts from the base presenter's default parameters for its
 * endpoint and sends them with the base presenter's headers and flags. Each subscription is
 * registered with addSubscribe, and the handler unpacks a ResultInfo in which code 1 means
 * success. loadGiftTypes stores the type list in CacheManager's cache under "gift_type" and passes
 * it to its callback; loadGifts only writes one gift type's list into CacheManager and notifies no
 * one; loadAllGifts only forwards the AllGiftInfo to its callback. Only loadAllGifts observes on
 * the Android main thread.
 */
package com.yc.liaolive.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.AllGiftInfo;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.GiftTypeInfo;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.GiftContract;
import com.yc.liaolive.util.LogUtils;

import java.io.Serializable;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GiftPresenter extends BasePresenter2<GiftContract.View2> {

    /**获取礼物分类*/
    public void loadGiftTypes(final GiftContract.Callback2 typeCallback) {
        // The callback comes per call rather than from mView, and it may be null: every branch
        // checks it before calling.
        Map<String, String> map = getDefaultParams(ApiConstants.GIFT_TYPE_LIST);
        // No observeOn is applied, so the cache write and typeCallback run on whatever thread the
        // request delivers on, not necessarily the main thread.
        addSubscribe(GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(ApiConstants.GIFT_TYPE_LIST,
                    new TypeToken<ResultInfo<ResultList<GiftTypeInfo>>>() {}.getType(),
                        map,
                        getHeaders(),
                        isRsa,
                        isZip,
                        isEncryptResponse)
                    .subscribe(new Subscriber<ResultInfo<ResultList<GiftTypeInfo>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures report code -1 with the fixed network message,
                            // the same as a null response below.
                            if (typeCallback != null)
                                typeCallback.onGiftTypeError(-1, "请求失败,请检查网络连接状态");
                        }

                        @Override
                        public void onNext(ResultInfo<ResultList<GiftTypeInfo>> info) {
                            handleGiftTypes(info);
                        }

                        private void handleGiftTypes(ResultInfo<ResultList<GiftTypeInfo>> info) {
                            if (info != null) {
                                if (1 == info.getCode()) {
                                    LogUtils.d("RxBasePresenter", "获取礼物分类列表成功");
                                    if (info.getData() != null && info.getData().getList() != null) {
                                        // The list is cached before the callback runs, so code
                                        // inside onSuccess can already read "gift_type" from the
                                        // cache.
                                        CacheManager.getInstance().getCache().put("gift_type", (Serializable) info.getData().getList());
                                        if (typeCallback != null) {
                                            typeCallback.onSuccess(info.getData().getList());
                                        }
                                    } else {
                                        // Code 1 with missing data or list is reported with code 1
                                        // and the server's message, not a fixed format-error text
                                        // as in loadAllGifts.
                                        if (typeCallback != null)
                                            typeCallback.onGiftTypeError(info.getCode(), info.getMsg());
                                    }
                                } else {
                                    if (typeCallback != null)
                                        typeCallback.onGiftTypeError(info.getCode(), info.getMsg());
                                }
                            } else {
                                if (typeCallback != null)
                                    typeCallback.onGiftTypeError(-1, "请求失败,请检查网络连接状态");
                            }
                        }
                    }));
    }

    /**获取礼物列表数据*/
    public void loadGifts(final String giftType) {
        // Results only go into CacheManager keyed by giftType; no callback or view is notified, so
        // callers have to read the cache to see them.
        Map<String, String> map = getDefaultParams(ApiConstants.GIFT_LIST);
        map.put("gift_type", giftType);
        addSubscribe(GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(ApiConstants.GIFT_LIST,
                    new TypeToken<ResultInfo<ResultList<GiftInfo>>>() {}.getType(),
                    map,
                    getHeaders(),
                    isRsa,
                    isZip,
                    isEncryptResponse)
                    .subscribe(new Subscriber<ResultInfo<ResultList<GiftInfo>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ResultInfo<ResultList<GiftInfo>> info) {
                            handleGifts(info);
                        }

                        private void handleGifts(ResultInfo<ResultList<GiftInfo>> info) {
                            if (info != null) {
                                if (1 == info.getCode()) {
                                    // On code 1, a missing list passes null to putGiftList for
                                    // this giftType; non-1 codes and null responses make no cache
                                    // call at all.
                                    if (info.getData() != null && info.getData().getList() != null) {
                                        CacheManager.getInstance().putGiftList(giftType, info.getData().getList());
                                    } else {
                                        CacheManager.getInstance().putGiftList(giftType, null);
                                    }
                                }
                            }
                        }
                    }));
    }

    /**加载所有列表分类*/
    public void  loadAllGifts(final GiftContract.Callback allGiftsCallback) {
        // This request observes on the main thread, so showAllGifts and onGiftError run there and
        // can touch UI directly.
        Map<String, String> map = getDefaultParams(ApiConstants.ALL_GIFT_LIST);
        addSubscribe(GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(ApiConstants.ALL_GIFT_LIST,
                    new TypeToken<ResultInfo<AllGiftInfo>>() {}.getType(),
                    map,
                    getHeaders(),
                    isRsa,
                    isZip,
                    isEncryptResponse)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResultInfo<AllGiftInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures report -1 with the network message, matching the
                            // null-response branch below.
                            if (allGiftsCallback != null)
                                allGiftsCallback.onGiftError(-1, "请求失败,请检查网络连接状态");
                        }

                        @Override
                        public void onNext(ResultInfo<AllGiftInfo> info) {
                            handleAllGifts(info);
                        }

                        private void handleAllGifts(ResultInfo<AllGiftInfo> info) {
                            if (info != null) {
                                if (1 == info.getCode()) {
                                    LogUtils.d("RxBasePresenter", "getAllGift");
                                    // Success needs only non-null data; with code 1 and null data,
                                    // the error carries code 1 and a fixed format message.
                                    if (info.getData() != null) {
                                        if (allGiftsCallback != null)
                                            allGiftsCallback.showAllGifts(info.getData());
                                    } else {
                                        if (allGiftsCallback != null)
                                            allGiftsCallback.onGiftError(info.getCode(), "服务器返回数据格式不正确");
                                    }
                                } else {
                                    // Non-1 codes pass the server's own code and message through
                                    // unchanged.
                                    if (allGiftsCallback != null)
                                        allGiftsCallback.onGiftError(info.getCode(), info.getMsg());
                                }
                            } else {
                                if (allGiftsCallback != null)
                                    allGiftsCallback.onGiftError(-1, "请求失败,请检查网络连接状态");
                            }
                        }
                    }));
    }
}
