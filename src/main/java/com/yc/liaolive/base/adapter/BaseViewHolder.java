/*
 * Wraps one RecyclerView row, caches its child views by ID in a SparseArray, and offers chainable
 * setters that skip IDs missing from the row. The adapter set through setAdapter is the channel
 * for child clicks: addOnClickListener installs one shared listener per holder that turns the
 * holder's adapter position into a data index and calls the adapter's child-click listener. The
 * two package-private flags are written by the adapter so that item click and long-click listeners
 * are attached only once per holder.
 */
package com.yc.liaolive.base.adapter;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表条目的ViewHolder，缓存条目内查找过的子View，并提供常用的链式设置方法
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    //已查找过的子View，以ID为键
    private final SparseArray<View> mViews = new SparseArray<>();
    //所属的适配器，子View点击事件需要通过它回调
    private BaseQuickAdapter mAdapter;
    //子View共用的点击监听器，首次调用addOnClickListener时创建
    private View.OnClickListener mChildClickListener;
    //条目点击、长按监听器是否已经绑定到itemView
    boolean itemClickBound;
    boolean itemLongClickBound;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Called by the adapter right after creating the holder, before any bind.
     */
    void setAdapter(BaseQuickAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * 查找条目内的子View，找到后缓存，下次直接返回
     * @param viewId 子View的ID
     * @return 子View，条目内没有该ID时返回null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing ID is not cached, so every later call searches the row again and returns
            // null again.
            if (view != null) mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        if (view != null) view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int textColor) {
        TextView view = getView(viewId);
        if (view != null) view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        if (view != null) view.setImageResource(imageResId);
        return this;
    }

    /**
     * 可见时为VISIBLE，不可见时为INVISIBLE(仍占位)
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * 子View的点击事件交给适配器的OnItemChildClickListener处理，回调的position为数据下标
     */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        View view = getView(viewId);
        if (view != null) {
            // One listener instance is shared by all registered child views; the clicked view
            // arrives as v.
            if (mChildClickListener == null) {
                mChildClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdapter == null || mAdapter.getOnItemChildClickListener() == null) return;
                        // The position is read at click time, so it matches the row the recycled
                        // holder shows now.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        // The header offset is removed, so with a header, adapter position 1
                        // reports data index 0.
                        mAdapter.getOnItemChildClickListener().onItemChildClick(mAdapter, v, position - mAdapter.getHeaderLayoutCount());
                    }
                };
            }
            view.setOnClickListener(mChildClickListener);
        }
        return this;
    }
}
