/*
 * Declares the live room task view, with callbacks for the task list, an empty list, a failure
 * with code and a general error view, plus a success or failure callback used when claiming task
 * rewards.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.RoomTaskDataInfo;

import java.util.List;

/**
 * 直播间任务
 */
public interface TaskRoomContract {

    interface View extends BaseContract.View2, PullChangeListener.OnCompleteListener {

        //加载失败视图
        void showErrorView();

        //任务列表
        void showTasks(List<RoomTaskDataInfo> data);

        //任务为空
        void showTaskEmpty();

        //任务获取失败
        void showTaskError(int code, String errorMsg);
    }

    /**
     * 领取任务奖励回调
     */
    interface OnCallBackListener {

        void onSuccess(Object object);

        void onFailure(int code, String errorMsg);
    }
}
