package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.BannerInfo;

import java.util.List;

public interface BannerContract {
    /**
     * Empty, error and notice results each have their own method besides the data callback.
     */
    interface View2 extends PullChangeListener.OnCompleteListener{

        /**
         * 展示Banner
         * @param data 数据
         */
        void showBanners(List<BannerInfo> data);

        /**
         * 获取banner失败
         * @param errorCode
         * @param msg
         */
        void onBannerError(int errorCode,String msg);

        /**
         * 获取data为null，空数据
         */
        void showBannerEmpty();

        /**
         * Banner通知
         * @param type
         * @param msg
         */
        void onBannerNotice(int type,String msg);
    }
}
