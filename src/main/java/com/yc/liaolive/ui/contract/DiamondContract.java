/*
 * Declares the callbacks a diamond list view implements: one for a loaded list, one for an empty
 * result and one for a failure with a code and message.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.DiamondInfo;

import java.util.List;

public interface DiamondContract {
    interface View2 extends PullChangeListener.OnCompleteListener {
        /**
         * 获取数据为空
         */
        void showEmpty();

        /**
         * 绑定数据
         * @param data
         */
        void showDiamonds(List<DiamondInfo> data);

        /**
         * 数据获取错误
         * @param errorCode
         * @param errorMsg
         */
        void onError(int errorCode, String errorMsg);
    }
}
