/*
 * Declares the help-screen view that HelpPresenter drives: it receives the help list and inherits
 * the hide, refresh, load and retry state calls.
 */
package com.yc.liaolive.user.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.base.Hideable;
import com.yc.liaolive.base.Loadable;
import com.yc.liaolive.base.Refreshable;
import com.yc.liaolive.base.Retryable;
import com.yc.liaolive.bean.HelpInfo;

import java.util.List;

public interface HelpContract {
    interface HelpView extends BaseContract.OnCompleteListener, Hideable, Refreshable, Loadable, Retryable {
        void showHelpList(List<HelpInfo> list);
    }
}
