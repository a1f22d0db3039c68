/*
 * Declares view callbacks for order feedback: a notice message, and an error that carries a code.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;

public interface FeedbackOrderContract {
    interface View2 extends PullChangeListener.OnCompleteListener {

        void onOrderNotice(String msg);

        void onOrderError(int errorCode,String msg);
    }

}
