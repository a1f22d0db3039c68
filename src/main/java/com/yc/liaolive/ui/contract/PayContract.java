/*
 * Declares the payment view callbacks: order creation reported with a type tag, the result of an
 * order check, and a separate error method for each of those two steps.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.Hideable;
import com.yc.liaolive.base.Loadable;
import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.base.Refreshable;
import com.yc.liaolive.base.Retryable;
import com.yc.liaolive.pay.alipay.OrderInfo;
import com.yc.liaolive.pay.model.bean.CheckOrderBean;

public interface PayContract  {

    /**
     * Also inherits Hideable, Refreshable, Loadable and Retryable, so implementers must provide
     * those methods too.
     */
    interface View2
            extends PullChangeListener.OnCompleteListener,Hideable, Refreshable, Loadable, Retryable {

        void onOrderCreated(OrderInfo data,String typeTag);

        void onPayError(int errorCode,String errorMsg);

        void onOrderChecked(CheckOrderBean data);

        void onCheckError(int errorCode,String errorMsg);
    }


}
