/*
 * Declares a payment result view that reports success or failure, built on BaseContract.View2.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;

public interface PayResultContract {
    interface View2 extends BaseContract.View2 {
        void onPaySuccess();
        void onPayFailed();
    }
}
