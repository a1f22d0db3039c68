/*
 * Declares view callbacks for feedback: a notice message, and an error with a code and message.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;

public interface FeedbackContract {

    interface View2 extends PullChangeListener.OnCompleteListener {

        void onNotice(String msg);

        void onError(int errorCode,String msg);
    }
}
