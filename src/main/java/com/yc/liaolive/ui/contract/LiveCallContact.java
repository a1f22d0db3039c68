/*
 * Declares the callbacks a video-call screen gets for the anchor's package, order settlement,
 * order cancellation and anchor state updates. The last two report only a success flag, while the
 * package and settlement failures also carry a code and a message.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.live.bean.VideoCallOlder;

/**
 * 视频通话: 主播套餐、通话结算、订单取消与主播状态
 */
public interface LiveCallContact {

    /**
     * Adds the completion callback from pull-to-refresh on top of BaseContract.View2.
     */
    interface View extends BaseContract.View2, PullChangeListener.OnCompleteListener {

        //加载失败视图
        void showErrorView();

        /**
         * 主播设定的套餐
         * @param chatDeplete 每分钟消耗
         * @param chatMinite 分钟数
         */
        void showAnchorPackage(int chatDeplete, int chatMinite);

        //套餐获取失败
        void showAnchorPackageError(int code, String errorMsg);

        //结算(下单)成功
        void showSettlementResult(VideoCallOlder data);

        //结算(下单)失败
        void showSettlementError(int code, String errorMsg);

        //取消订单结果
        void showCancelVideoCallOlderResult(boolean isSuccess);

        //更新主播状态结果
        void showUpdataAnchorStateResult(boolean isSuccess);
    }
}
