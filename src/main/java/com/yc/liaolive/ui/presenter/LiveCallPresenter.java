/*
 * Wraps four liveroom calls: reading an anchor's package, settling a call order, cancelling an
 * order and reporting the anchor's state. Each method builds the base parameters for its address,
 * adds its own fields and passes a Result callback to request(). request() posts, switches to the
 * main thread and splits the reply into success or failure. Success needs code 1 and non-null
 * data, and everything else, including a network error, becomes onFailure with a code and a
 * message. The cancel and state calls report to the view and also to an optional listener.
 */
package com.yc.liaolive.ui.presenter;

import com.alibaba.fastjson.TypeReference;
import com.kk.securityhttp.domain.ResultInfo;
import com.kk.securityhttp.engin.HttpCoreEngin;
import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.contants.NetContants;
import com.yc.liaolive.live.bean.VideoCallOlder;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.ui.contract.LiveCallContact;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 视频通话(私人房间): 主播套餐、下单结算、取消订单、主播状态
 */
public class LiveCallPresenter extends RxBasePresenter<LiveCallContact.View> {

    private static String url(String path) {
        // All four addresses share the liveroom/ prefix under the API address, which is read again
        // on each call.
        return ServerUrlConfig.getInstance().getApiUrl() + "liveroom/" + path;
    }

    /**
     * 主播设定的套餐: 每个套餐的钻石数和分钟数
     */
    public void getAnchorPackage(String anchorID) {
        Map<String, String> params = getDefaultPrames(url("anchor_package"));
        // to_userid carries the anchor id; the same full address is given both to the base
        // parameters and to the post.
        params.put("to_userid", anchorID);
        request(url("anchor_package"), params, new TypeReference<ResultInfo<VideoCallOlder>>() {}.getType(), new Result<VideoCallOlder>() {
            @Override
            void onSuccess(VideoCallOlder data) {
                // Only the cost and minute fields reach the view. data is non-null here because
                // request() checks it.
                if (mView != null) mView.showAnchorPackage(data.getChat_deplete(), data.getChat_minute());
            }

            @Override
            void onFailure(int code, String msg) {
                if (mView != null) mView.showAnchorPackageError(code, msg);
            }
        });
    }

    /**
     * 通话下单，按主播套餐扣除钻石
     *
     * @param duration 通话秒数，0 为一个套餐
     */
    public void callSettlement(String userID, String anchorID, int callType, int duration) {
        Map<String, String> params = getDefaultPrames(url("call_settlement"));
        params.put("userid", userID);
        params.put("to_userid", anchorID);
        params.put("call_type", String.valueOf(callType));
        // Numbers are sent as decimal strings, so a 90-second call sends duration as "90".
        params.put("duration", String.valueOf(duration));
        request(url("call_settlement"), params, new TypeReference<ResultInfo<VideoCallOlder>>() {}.getType(), new Result<VideoCallOlder>() {
            @Override
            void onSuccess(VideoCallOlder data) {
                if (mView != null) mView.showSettlementResult(data);
            }

            @Override
            void onFailure(int code, String msg) {
                if (mView != null) mView.showSettlementError(code, msg);
            }
        });
    }

    /**
     * 取消通话订单，退回钻石
     */
    public void cancelVideoCallOlder(String callID, final OnResqustCallBackListener listener) {
        Map<String, String> params = getDefaultPrames(url("cancel_order"));
        params.put("id", callID);
        // The reply data is read as a plain string, and a reply with code 1 but no data still
        // counts as a failure.
        request(url("cancel_order"), params, new TypeReference<ResultInfo<String>>() {}.getType(), new Result<String>() {
            @Override
            void onSuccess(String data) {
                // The view is told first, then the listener, and either may be absent.
                if (mView != null) mView.showCancelVideoCallOlderResult(true);
                if (listener != null) listener.onSuccess(data);
            }

            @Override
            void onFailure(int code, String msg) {
                if (mView != null) mView.showCancelVideoCallOlderResult(false);
                if (listener != null) listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 上报主播状态: 0 待机，1 忙碌
     */
    public void updataAnchorState(int state, final OnResqustCallBackListener listener) {
        Map<String, String> params = getDefaultPrames(url("anchor_state"));
        // The state is sent as a decimal string, 0 or 1 as described above.
        params.put("state", String.valueOf(state));
        request(url("anchor_state"), params, new TypeReference<ResultInfo<String>>() {}.getType(), new Result<String>() {
            @Override
            void onSuccess(String data) {
                if (mView != null) mView.showUpdataAnchorStateResult(true);
                if (listener != null) listener.onSuccess(data);
            }

            @Override
            void onFailure(int code, String msg) {
                if (mView != null) mView.showUpdataAnchorStateResult(false);
                if (listener != null) listener.onFailure(code, msg);
            }
        });
    }

    /**
     * Package-private callbacks, so the anonymous subclasses in this class can override them. Only
     * one of the two runs for each reply.
     */
    private abstract static class Result<T> {
        abstract void onSuccess(T data);

        abstract void onFailure(int code, String msg);
    }

    private <T> void request(String url, Map<String, String> params, Type type, final Result<T> result) {
        // The subscription is handed to addSubscrebe, and the post options come from fields of the
        // base presenter.
        addSubscrebe(HttpCoreEngin.get(mContext).rxpost(url, type, params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every transport or parse error becomes code -1 with a fixed network
                        // message.
                        result.onFailure(-1, "请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<T> data) {
                        if (data != null && 1 == data.getCode() && data.getData() != null) {
                            result.onSuccess(data.getData());
                        } else {
                            // A null reply also reports -1; otherwise the server's code is kept,
                            // so a code 0 reply without data reaches onFailure as 0.
                            result.onFailure(data == null ? -1 : data.getCode(), NetContants.getErrorMsg(data));
                        }
                    }
                }));
    }
}
