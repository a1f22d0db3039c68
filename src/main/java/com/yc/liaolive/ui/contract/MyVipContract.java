/*
 * Pairs a presenter request for one user's VIP information, keyed by user ID, with the view
 * callback that receives it.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.bean.MyVipInfo;

/**
 * 我的VIP
 */
public interface MyVipContract {

    interface View extends BaseContract.View2 {

        //VIP信息
        void showMyVipInfo(MyVipInfo data);
    }

    interface Presenter<V extends View> {

        //获取VIP信息
        void getMyVipInfo(String toUserID);
    }
}
