/*
 * Lists tasks and lets the user either claim a task's reward or go to the screen that does the
 * task. TaskPresenter loads the list on every resume and on both refresh gestures. Its three
 * callbacks stop the spinners and set the rows, the empty view or the error view. A tap is routed
 * by the task's flags: completed tasks are ignored, an is_get of 0 claims the reward through the
 * presenter, and anything else opens the screen chosen by app_id.
 */
package com.yc.liaolive.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.bean.RoomTaskDataInfo;
import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.databinding.FragmentListLayoutBinding;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.router.UrlRouter;
import com.yc.liaolive.ui.adapter.TaskListAdapter;
import com.yc.liaolive.ui.contract.RoomTaskContract;
import com.yc.liaolive.ui.presenter.TaskPresenter;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.ui.ModifyDataInfoActivity;
import com.yc.liaolive.util.DateUtils;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.view.layout.DataChangeView;
import com.yc.liaolive.view.widget.IndexLinLayoutManager;

import java.util.List;

/**
 * 任务中心：任务列表，完成的任务领取奖励，未完成的任务前往完成（修改昵称、绑定手机）
 */
public class TaskCenterFragment extends BaseFragment<FragmentListLayoutBinding, TaskPresenter> implements RoomTaskContract.View2 {

    private TaskListAdapter adapter;
    /**
     * Placeholder used as the adapter's empty view. It shows loading first, then the empty or
     * network error state, and has its own retry.
     */
    private DataChangeView dataChangeView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    protected void initViews() {
        presenter = new TaskPresenter();
        presenter.attachView(this);
        binding.recyclerView.setLayoutManager(new IndexLinLayoutManager(getActivity(), 1, false));
        adapter = new TaskListAdapter(null);
        adapter.setOnTaskClickListener(new TaskListAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(View view, int position, TaskInfo item) {
                // A complete value of 1 is also what a successful claim sets locally, so such rows
                // do nothing when tapped.
                if (item == null || item.getComplete() == 1) return;
                if (item.getIs_get() == 0) {
                    drawTask(item);
                } else {
                    openTask(item);
                }
            }
        });
        dataChangeView = new DataChangeView(getActivity());
        dataChangeView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The retry shows loading again and reloads through the same presenter call used
                // on resume.
                dataChangeView.showLoading();
                presenter.loadRoomTasks();
            }
        });
        dataChangeView.showLoading();
        adapter.setEmptyView(dataChangeView);
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadRoomTasks();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从修改昵称、绑定手机回来时任务状态可能已变
        presenter.loadRoomTasks();
    }

    private void drawTask(TaskInfo item) {
        // Ignores taps while a claim is in flight, so two quick taps send only one claim.
        if (presenter.isSubmitting()) return;
        presenter.submitTask(item, new RoomTaskContract.Callback() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof TaskInfo) {
                    TaskInfo taskInfo = (TaskInfo) data;
                    // The returned task's flags are set locally so the row redraws as claimed
                    // without a reload. Other parts of the app learn of the change through the
                    // changed flag and the posted message.
                    taskInfo.setIs_get(1);
                    taskInfo.setComplete(1);
                    VideoApplication.getInstance().setUserDataChanged(true);
                    CacheManager.getInstance().postMessage("observer_live_room_task_get");
                    ToastUtil.showCenterToast("领取成功，获得" + taskInfo.getCoin() + "钻石");
                }
                // Redraws even when the reply data is not a TaskInfo.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }
        });
    }

    private void openTask(TaskInfo item) {
        // Only app_id 8 and 9 have a destination. 8 opens the nickname editor with the current
        // nickname, 9 opens the phone binding screen by class name, and any other id shows the
        // task's description.
        switch (item.getApp_id()) {
            case 8:
                ModifyDataInfoActivity.start(getActivity(), getString(R.string.edit_nickname), UserManager.getInstance().getNickname(), 12, null, "nickname");
                break;
            case 9:
                UrlRouter.openActivity("com.yc.liaolive.user.ui.BindPhoneTaskActivity");
                break;
            default:
                ToastUtil.showCenterToast(item.getDesp());
                break;
        }
    }

    @Override
    public void showRoomTasks(List<RoomTaskDataInfo> data) {
        binding.swipeRefreshLayout.setRefreshing(false);
        dataChangeView.stopLoading();
        // Converts the server's task data into TaskInfo rows through DateUtils.toTaskInfoList.
        adapter.setNewData(DateUtils.toTaskInfoList(data));
    }

    @Override
    public void showRoomTaskEmpty() {
        binding.swipeRefreshLayout.setRefreshing(false);
        dataChangeView.showEmptyView(false);
        adapter.setNewData(null);
    }

    @Override
    public void onRoomTaskError(int errorCode, String errorMsg) {
        binding.swipeRefreshLayout.setRefreshing(false);
        // The current rows are kept. The error state with its retry is visible only when the list
        // is already empty, because it sits in the empty view.
        dataChangeView.showNetError();
    }

    @Override
    public void complete() {
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}
