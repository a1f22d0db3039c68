/*
 * Shows a bottom sheet listing menu items in a vertical RecyclerView whose adapter is built inline
 * over mItems. setData replaces the list and refreshes the adapter, and a row click dismisses the
 * sheet before reporting the item's ID and the item itself to the listener. The bottom button only
 * dismisses.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.bean.VideoDetailsMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单: 一行一个菜单项，点击后关闭并回调所选项；底部按钮关闭菜单
 */
public class CommonMenuDialog extends BottomSheetDialog {

    /**
     * Backing list owned by the dialog; setData copies the caller's elements into it instead of
     * keeping the caller's list.
     */
    private final List<VideoDetailsMenu> mItems = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private OnItemClickListener mListener;

    public static CommonMenuDialog getInstance(Activity activity) {
        return new CommonMenuDialog(activity);
    }

    public CommonMenuDialog(@NonNull Activity activity) {
        super(activity, R.style.ButtomDialogAnimationStyle);
        setContentView(R.layout.dialog_commend_menu);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows are plain TextViews built in code, so no item layout is inflated; the
                // height is 50dp converted to pixels with the display density, for example 150 px
                // at density 3.
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, parent.getResources().getDisplayMetrics())));
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final VideoDetailsMenu item = mItems.get(position);
                TextView row = (TextView) holder.itemView;
                row.setText(item.getItemName());
                // A null or empty color string falls back to black; any other value goes to
                // Color.parseColor, which throws IllegalArgumentException for a string it cannot
                // parse.
                row.setTextColor(TextUtils.isEmpty(item.getTextColor()) ? Color.BLACK : Color.parseColor(item.getTextColor()));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet closes before the listener runs; the item is captured at bind
                        // time, so the click reports the row as it was bound.
                        dismiss();
                        if (mListener != null) mListener.onItemClick(item.getItemID(), item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null list clears the menu instead of failing; returning this allows chaining.
     */
    public CommonMenuDialog setData(List<VideoDetailsMenu> items) {
        mItems.clear();
        if (items != null) mItems.addAll(items);
        mAdapter.notifyDataSetChanged();
        return this;
    }

    public CommonMenuDialog setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(int itemID, VideoDetailsMenu videoDetailsMenu);
    }
}
