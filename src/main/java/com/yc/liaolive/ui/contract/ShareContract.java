/*
 * Declares the share screen's view, which shows a web result string, its failure code and message,
 * or a general error view.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.base.PullChangeListener;

/**
 * 分享
 */
public interface ShareContract {

    interface View extends BaseContract.View2, PullChangeListener.OnCompleteListener {

        //加载失败视图
        void showErrorView();

        //网页结果
        void showWebResult(String data);

        //网页结果获取失败
        void showWebResultError(int code, String data);
    }
}
