/*
 * Declares the view callbacks for a fan detail screen, which receives a single fan record and a
 * list of fan entries as separate calls.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.Hideable;
import com.yc.liaolive.base.Loadable;
import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.base.Refreshable;
import com.yc.liaolive.base.Retryable;
import com.yc.liaolive.bean.FansInfo;

import java.util.List;

public interface FansDetailContract {

    /**
     * Implementers also take on every method of Hideable, Refreshable, Loadable and Retryable; no
     * error callback is declared here.
     */
    interface View2
            extends PullChangeListener.OnCompleteListener,Hideable, Refreshable, Loadable, Retryable {

        /**
         * 显示粉丝信息
         * @param data
         */
        void showFansInfo(FansInfo data);

        /**
         * 显示粉丝明细
         * @param fansInfos
         */
        void showFansDetails(List<FansInfo> fansInfos);
    }

}
