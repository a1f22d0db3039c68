/*
 * Declares view callbacks for the recharge fill screen: one delivers a RechargeFillInfo, and the
 * other reports an error with a code and message.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.RechargeFillInfo;

public interface RechargeFillContract {

    interface View2 extends PullChangeListener.OnCompleteListener {

        void showRechargeFill(RechargeFillInfo data);

        void onRechargeError(int errorCode, String errorMsg);
    }
}
