/*
 * Declares view callbacks for editing private media: loading the list with its error and empty
 * outcomes, and reporting the results of updates and deletions.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.PrivateMedia;

import java.util.List;

public interface PrivateMediaEditContract {
    /**
     * The update and delete callbacks each hand back the media item, its position, a status code
     * and a message.
     */
    interface View2 extends PullChangeListener.OnCompleteListener {
        /**
         * 获取数据失败
         * @param errorCode
         * @param errorMsg
         */
        void onEditError(int errorCode, String errorMsg);

        /**
         * 无数据
         */
        void onEditEmpty();

        /**
         * 数据加载成功
         */
        void showEditMedia(List<PrivateMedia> data);

        /**
         * 编辑结果
         */
        void onMediaUpdated(PrivateMedia media, int position,int upStatus,String msg);

        /**
         * 删除结果
         */
        void onMediaDeleted(PrivateMedia media, int position,int status,String msg);
    }
}
