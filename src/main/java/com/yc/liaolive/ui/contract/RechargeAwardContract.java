/*
 * Declares the view for recharge reward tasks: it receives the task list, a no-data state,
 * failures with a code, per-action status updates and tips, plus pull-refresh completion.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.TaskInfo;

import java.util.List;

/**
 * 充值奖励任务
 */
public interface RechargeAwardContract {

    interface RechargeAwardView extends BaseContract.View2, PullChangeListener.OnCompleteListener {

        //操作状态
        void onStatus(int action, String message);

        //提示信息
        void onInfo(String tip);

        //任务列表
        void showTaskList(List<TaskInfo> list);

        //无数据
        void showNoData();

        //获取失败
        void showError(int code, String message);
    }
}
