package com.yc.liaolive.live.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.GiveGiftResultInfo;
import com.yc.liaolive.live.ui.view.GiftContract;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.request.GenericHttpRequest;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 赠送礼物：userid 把 num 个 gift_id 送给 to_userid，服务器扣除发送者的钻石（单价 × 数量）。
 * The answer goes to the view on the main thread: sent (with the sender's balances after the
 * send), too few diamonds (onGiftListEmpty, which opens the recharge prompt), or failed.
 */
public class GiftSendPresenter extends BasePresenter2<GiftContract.GiftContractView> {

    private static final String GIVE_GIFT_PATH = "gift/give";
    /** The code the server refuses a send with when the sender has too few diamonds. */
    private static final int CODE_NOT_ENOUGH_DIAMONDS = 2;

    /**
     * @param sendSource where the gift is given: the room, call group or media id
     * @param apiMode    the scene of the send (1 call, 3 photo or video, ...), handed to the server
     */
    public void giveGift(final GiftInfo giftInfo, String toUserId, String giftId, final int count, String sendSource,
                         final boolean isFreeGift, int apiMode) {
        Map<String, String> map = getDefaultParams(GIVE_GIFT_PATH);
        map.put("to_userid", toUserId);
        map.put("gift_id", giftId);
        map.put("num", String.valueOf(count));
        map.put("source_id", sendSource == null ? "" : sendSource);
        map.put("type", String.valueOf(apiMode));
        addSubscribe(GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(ServerUrlConfig.getInstance().getApiUrl() + GIVE_GIFT_PATH,
                new TypeToken<ResultInfo<GiveGiftResultInfo>>() {}.getType(),
                map,
                getHeaders(),
                isRsa,
                isZip,
                isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<GiveGiftResultInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) mView.onSendFailed(-1, "请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<GiveGiftResultInfo> info) {
                        if (mView == null) return;
                        if (info == null) {
                            mView.onSendFailed(-1, "请求失败,请检查网络连接状态");
                        } else if (1 == info.getCode() && info.getData() != null) {
                            mView.onGiftSent(giftInfo, count, info.getData(), isFreeGift);
                        } else if (CODE_NOT_ENOUGH_DIAMONDS == info.getCode()) {
                            mView.onGiftListEmpty();
                        } else {
                            mView.onSendFailed(info.getCode(), info.getMsg());
                        }
                    }
                }));
    }
}
