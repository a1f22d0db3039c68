/*
 * Declares view callbacks for closing the screen and for reporting an empty load.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;

public interface FinishContract {
    interface View2 extends PullChangeListener.OnCompleteListener {
        void finish();

        void onLoadEmpty();
    }
}
