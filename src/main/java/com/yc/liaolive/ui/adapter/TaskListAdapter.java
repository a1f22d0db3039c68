/*
 * Binds task rows with title, description, reward and an action button whose text and background
 * depend on the task's state. Taps go to one optional listener, with the row's position taken at
 * the moment of the tap.
 */
package com.yc.liaolive.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.TaskInfo;

import java.util.List;

/**
 * 任务列表。按钮：已领取(complete 1)为空白灰色，奖励可领取(is_get 0)为"领取"，否则为"去完成"
 */
public class TaskListAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

    private OnTaskClickListener onTaskClickListener;

    public TaskListAdapter(@Nullable List<TaskInfo> data) {
        super(R.layout.item_task_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TaskInfo item) {
        helper.setText(R.id.tv_task_title, item.getTitle())
                .setText(R.id.tv_task_desp, item.getDesp())
                .setText(R.id.tv_task_coin, "+" + item.getCoin() + "钻石");
        TextView button = helper.getView(R.id.btn_task_get);
        // Both branches set text and background, so a recycled button never keeps an earlier
        // task's look.
        if (1 == item.getComplete()) {
            button.setText("");
            button.setBackgroundResource(R.drawable.bt_bg_app_gray_radius_noimal);
        } else {
            button.setText(item.getIs_get() == 0 ? "领取" : "去完成");
            button.setBackgroundResource(R.drawable.full_live_red_cacht_content_bg);
        }
        // The listener is attached for completed tasks too; the receiver must check the item's
        // state itself.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when tapped, so the position follows later inserts
                // and removals rather than the one at bind time.
                if (onTaskClickListener != null) onTaskClickListener.onTaskClick(v, helper.getAdapterPosition(), item);
            }
        });
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.onTaskClickListener = listener;
    }

    public interface OnTaskClickListener {
        void onTaskClick(View view, int position, TaskInfo item);
    }
}
