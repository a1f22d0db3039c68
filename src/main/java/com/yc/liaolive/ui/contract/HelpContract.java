/*
 * Declares the view for a help screen, which receives one HelpInfo and also inherits the methods
 * of Hideable, Refreshable, Loadable and Retryable.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.Hideable;
import com.yc.liaolive.base.Loadable;
import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.base.Refreshable;
import com.yc.liaolive.base.Retryable;
import com.yc.liaolive.bean.HelpInfo;

public interface HelpContract {

    interface View2
            extends PullChangeListener.OnCompleteListener,Hideable, Refreshable, Loadable, Retryable {

        void showHelp(HelpInfo data);

    }
}
