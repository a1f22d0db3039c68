/*
 * Declares room task view callbacks for a loaded task list, an empty result and a failure, plus a
 * generic callback whose success hands back an untyped object.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.RoomTaskDataInfo;

import java.util.List;

public interface RoomTaskContract {

    interface View2 extends PullChangeListener.OnCompleteListener{
        /**
         * 任务获取成功
         * @param data
         */
        void showRoomTasks(List<RoomTaskDataInfo> data);

        /**
         * 任务数据为空
         */
        void showRoomTaskEmpty();

        /**
         * 任务获取失败
         * @param errorCode
         * @param errorMsg
         */
        void onRoomTaskError(int errorCode, String errorMsg);
    }

    /**
     * The success value is declared as Object, so a receiver must cast it to whatever type it
     * expects.
     */
    interface Callback{
        void onSuccess(Object data);
        void onFailed(int code, String msg);
    }
}
