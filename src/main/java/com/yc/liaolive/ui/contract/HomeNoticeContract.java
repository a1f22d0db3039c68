package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.HomeNoticeInfo;

import java.util.List;

/**
 * 首页公告
 */

public interface HomeNoticeContract {
    /**
     * onNoticeError and onNoticeFailed share one signature. The existing comments tie the second
     * one to broadcast chat and the first to fetching.
     */
    interface View2 extends PullChangeListener.OnCompleteListener {
        /**
         * 展示广播数据
         * @param data
         */
        void showNotices(List<HomeNoticeInfo> data);

        /**
         * 展示单条的广播数据
         * @param msg
         */
        void showNotice(HomeNoticeInfo msg);

        /**
         * 广播数据获取失败
         * @param errorCode
         * @param errorMsg
         */
        void onNoticeError(int errorCode, String errorMsg);

        /**
         * 没有获取到广播数据
         */
        void onNoticeEmpty();

        /**
         * 广播聊天失败
         * @param errorCode
         * @param errorMsg
         */
        void onNoticeFailed(int errorCode, String errorMsg);

    }
}
