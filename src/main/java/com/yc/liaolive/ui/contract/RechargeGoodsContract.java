/*
 * Declares a single view callback that receives the list of recharge goods; no error or empty
 * callback is declared.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.recharge.model.bean.RechargeGoodsInfo;

import java.util.List;

public interface RechargeGoodsContract {
    interface View2 extends PullChangeListener.OnCompleteListener {
        void showRechargeGoods(List<RechargeGoodsInfo> data);
    }
}
