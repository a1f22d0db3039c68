/*
 * Binds the fragment_index_one_list layout, a FrameLayout root holding a SwipeRefreshLayout and a
 * RecyclerView. The inflate and bind factories lead to bindIndexOneList, or to DataBindingUtil for
 * the three- and four-argument inflate overloads. bindIndexOneList constructs the binding only
 * when the root tag is "layout/fragment_index_one_list_0". The constructor pulls the views from
 * the mapBindings array by slot, then schedules a rebind. That rebind changes no view; it only
 * resets the dirty flag, which is guarded by the instance lock.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yc.liaolive.R;

/**
 * Holds the views of fragment_index_one_list: the 1v1 anchor list and its refresh layout.
 */
public class IndexOneListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 1 is swipe_refresh_layout and slot 2 is recycler_view, the reverse of the field order.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Pending marker: nonzero until executeBindings sets it to 0.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public IndexOneListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument, 0, means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 3 is the array length, the root plus the two ids; for example, recyclerView is read from
        // bindings[2] because recycler_view was mapped to 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Once the root's tag is dropped, a repeated bind on the same root throws.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        // Records this binding on the root view.
        setRootTag(root);
        // Sets the flag to 1 and schedules executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True for both -1 and 1; false only after executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Claims every id without storing its value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * With zero observed fields, no change ever arrives here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Invoked by the base class as the pass that requestRebind scheduled.
     */
    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static IndexOneListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndexOneListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation and attaching are left to DataBindingUtil; the cast assumes this layout maps
        // to this class.
        return (IndexOneListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_index_one_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IndexOneListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndexOneListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false, then the tag check through bind.
        return bind(inflater.inflate(R.layout.fragment_index_one_list, null, false), bindingComponent);
    }

    @NonNull
    public static IndexOneListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndexOneListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Forwards to bindIndexOneList.
        return bindIndexOneList(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout fragment_index_one_list.
     */
    @NonNull
    public static IndexOneListBinding bindIndexOneList(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_index_one_list_0".equals(view.getTag())) {
            return new IndexOneListBinding(bindingComponent, view);
        }
        // Reached when the tag is null or differs from the expected one.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
