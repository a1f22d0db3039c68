/*
 * Pairs the presenter request for one user's transaction details, by user ID, with view callbacks
 * for the RechargeFillInfo result or a failure code and message.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.bean.RechargeFillInfo;

/**
 * 用户流水明细
 */
public interface WaterDetailContract {

    interface View extends BaseContract.View2 {

        //流水明细
        void showUserDetsilsResult(RechargeFillInfo data);

        //获取失败
        void showUserDetsilsError(int code, String errorMsg);
    }

    interface Presenter<V extends View> {

        //获取流水明细
        void getUserWaterDetsils(String userID);
    }
}
