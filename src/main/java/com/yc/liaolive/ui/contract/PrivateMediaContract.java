/*
 * Declares view callbacks for private media: loading a list with its error, failure and empty
 * outcomes, plus selecting one media item at a given position.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.PrivateMedia;

import java.util.List;

public interface PrivateMediaContract {
    interface View2 extends PullChangeListener.OnCompleteListener {
        /**
         * 获取数据失败
         * @param errorCode
         * @param errorMsg
         */
        void onMediaError(int errorCode, String errorMsg);

        /**
         * 无数据
         */
        void showMediaEmpty();

        /**
         * 数据加载成功
         */
        void showMedia(List<PrivateMedia> data);

        void onMediaFailed(int errorCode,String errorMsg);

        void onMediaSelected(PrivateMedia media,int position);
    }
}
