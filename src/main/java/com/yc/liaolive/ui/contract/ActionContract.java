/*
 * Declares view callbacks for closing a screen and for reporting an action result that carries a
 * type code.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;

public interface ActionContract {

    interface View2 extends PullChangeListener.OnCompleteListener{

        void finish();

        void onActionResult(String msg,int type);
    }
}
