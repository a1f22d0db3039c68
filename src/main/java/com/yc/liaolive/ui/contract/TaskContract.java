package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.TaskInfo;

import java.util.List;

public interface TaskContract {

    /**
     * Loading tasks and submitting a task report errors through separate methods. This lets a
     * submit failure be handled apart from a load failure.
     */
    interface View2 extends PullChangeListener.OnCompleteListener{
        /**
         * 任务获取成功
         * @param data
         */
        void showTasks(List<TaskInfo> data);

        /**
         * 任务数据为空
         */
        void showTaskEmpty();

        /**
         * 任务获取失败
         * @param errorCode
         * @param errorMsg
         */
        void onTaskError(int errorCode,String errorMsg);

        /**
         * 任务完成状态
         * @param data
         */
        void onTaskDone(String data);

        /**
         * 任务提交失败
         * @param errorCode
         * @param errorMsg
         */
        void onTaskSubmitError(int errorCode,String errorMsg);
    }
}
