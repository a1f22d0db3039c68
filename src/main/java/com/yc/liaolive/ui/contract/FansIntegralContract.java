/*
 * Declares view callbacks for a fans list delivered together with an IntegralUser record, plus an
 * error callback and a refresh-completion signal.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.IntegralUser;

import java.util.List;

public interface FansIntegralContract {

    interface View2 extends PullChangeListener.OnCompleteListener {
        void showFans(List<FansInfo> fansInfos, IntegralUser integralUser);

        void onFansError(int errorCode,String errorMsg);

        void onRefreshDone();
    }
}
