/*
 * Keeps one shared PayManager that records the caller's PayCallback and hands the order to an
 * interim activity: payType 0 starts the Alipay one, 1 the WeChat Pay one. getCallback returns the
 * callback stored by the most recent pay call.
 */
package com.yc.liaolive.pay;

import android.app.Activity;

import com.yc.liaolive.pay.alipay.OrderInfo;
import com.yc.liaolive.pay.alipay.PayCallback;
import com.yc.liaolive.pay.gui.AlipayInterimActivity;
import com.yc.liaolive.pay.gui.WXPayInterimActivity;

/**
 * 支付管理器
 */
public class PayManager {

    private static PayManager instance ;

    /**
     * Overwritten on every pay call, so only the latest caller's callback is kept.
     */
    private PayCallback callback ;

    public static PayManager getInstance(){
        synchronized (PayManager.class){
            if (instance==null){
                synchronized (PayManager.class){
                    instance =new PayManager();
                }
            }
        }
        return instance;
    }

    public PayManager attachActivity(Activity activity){
        return this;
    }

    public void pay(int payType, OrderInfo info, PayCallback callback){
        this.callback = callback;
        // Any payType other than 0 or 1 stores the callback but starts nothing.
        if (payType==0){
            AlipayInterimActivity.start(info);
        }else if (payType==1){
            WXPayInterimActivity.start(info);
        }
    }

    public PayCallback getCallback() {
        return callback;
    }
}
