/*
 * Provides typed access to the root and the single RecyclerView of the dialog_task_center layout.
 * bindView validates the layout tag, and the constructor maps the view tree into a two-slot array.
 * The dirty-flag methods move a flag between 1 and 0, because no variables or observable fields
 * exist to push into views.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.yc.liaolive.R;

public class DialogTaskCenterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // The id R.id.recyler_view goes to slot 1, which the constructor casts into recyclerView.
        viewIds.put(R.id.recyler_view, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    @NonNull
    public final RecyclerView recyclerView;

    public DialogTaskCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        // Two slots: the root at 0 and the recycler view at 1.
        final Object[] bindings = mapBindings(bindingComponent, view, 2, includedLayouts, viewIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Clearing the layout tag makes a repeated bindView on this root throw.
        this.rootLayout.setTag(null);
        this.recyclerView = ((RecyclerView) bindings[1]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    /**
     * The empty switch matches the 0 passed to super as the count of local fields, so false is
     * returned for any field id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Throws for any view whose tag is not this layout's tag, null included.
     */
    @NonNull
    public static DialogTaskCenterBinding bindView(@NonNull View view, @Nullable DataBindingComponent parent) {
        if (!"layout/dialog_task_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogTaskCenterBinding(parent, view);
    }
}
