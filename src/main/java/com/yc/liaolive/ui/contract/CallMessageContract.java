/*
 * Declares the callbacks a call-message view implements, with separate methods for a loaded list,
 * for an empty result and for a failure that carries an error code and message.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.CallMessageInfo;

import java.util.List;

public interface CallMessageContract {
    interface View2 extends PullChangeListener.OnCompleteListener {
        /**
         * 展示消息通知数据
         * @param data
         */
        void showCallMessages(List<CallMessageInfo> data);

        /**
         * 展示消息通知空数据
         */
        void showCallEmpty();

        /**
         * 消息通知获取失败
         * @param errorCode
         * @param errorMsg
         */
        void onCallError( int errorCode,String errorMsg);
    }
}
