/*
 * Maps each item's type to a registered layout and inflates that layout for the item's view
 * holder. Subclasses call addItemType in their constructor; getDefItemViewType reads the type from
 * the item, and onCreateDefViewHolder looks up the layout for that type.
 */
package com.yc.liaolive.base.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.yc.liaolive.basedapter.entity.MultiItemEntity;

import java.util.List;

/**
 * 多种条目类型的适配器，条目类型取自 MultiItemEntity.getItemType()，
 * 每种类型的布局由子类在构造时通过 addItemType 注册。
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    //条目类型 → 布局ID
    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    /**
     * 注册条目类型对应的布局；未注册的类型显示为空白条目
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        // Created on the first registration; registering the same type again replaces its layout.
        if (layouts == null) layouts = new SparseIntArray();
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        MultiItemEntity item = mData.get(position);
        // A null item gets Integer.MIN_VALUE as its type.
        return item != null ? item.getItemType() : Integer.MIN_VALUE;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // An unregistered type, or no registration at all, gives layout id 0.
        return createBaseViewHolder(parent, layouts == null ? 0 : layouts.get(viewType, 0));
    }
}
