/*
 * Declares the view callbacks for diamond details, which deliver either a list of entries or a
 * single entry, plus a signal for an empty result.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.Hideable;
import com.yc.liaolive.base.Loadable;
import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.base.Refreshable;
import com.yc.liaolive.base.Retryable;
import com.yc.liaolive.bean.DiamondInfo;

import java.util.List;

public interface DiamondDetailContract {
    /**
     * An implementer must also provide every method of the extended Hideable, Refreshable,
     * Loadable and Retryable interfaces as well as its own.
     */
    interface View2
            extends PullChangeListener.OnCompleteListener,Hideable, Refreshable, Loadable, Retryable {

        /**
         * 获取钻石明细
         */
        void showDiamondDetails(List<DiamondInfo> data);

        /**
         * 获取钻石信息
         */
        void showDiamondDetail(DiamondInfo data);

        /**
         * 空数据
         */
        void onDiamondEmpty();
    }

}
