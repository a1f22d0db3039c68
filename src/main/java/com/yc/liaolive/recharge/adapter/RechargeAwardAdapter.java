/*
 * Shows the recharge page's gift tasks with the task list's own rows and binding. It narrows the
 * base adapter's three-argument click callback to a position and task pair through a small
 * wrapper.
 */
package com.yc.liaolive.recharge.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.ui.adapter.TaskListAdapter;

import java.util.List;

/**
 * 充值页礼包任务列表：条目同任务列表，按钮点击回报位置和任务
 */
public class RechargeAwardAdapter extends TaskListAdapter {

    public RechargeAwardAdapter(@Nullable List<TaskInfo> data) {
        super(data);
    }

    /**
     * Overloads the base method by parameter type and installs a base listener that drops the
     * clicked view and forwards position and item; a null listener is passed straight through,
     * clearing any earlier one.
     */
    public void setOnTaskClickListener(final OnTaskClickListener listener) {
        setOnTaskClickListener(listener == null ? null : new TaskListAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(View view, int position, TaskInfo item) {
                listener.onTaskClick(position, item);
            }
        });
    }

    public interface OnTaskClickListener {
        void onTaskClick(int position, TaskInfo taskInfo);
    }
}
