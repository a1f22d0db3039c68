/*
 * Collects typed references to the views of the dialog_service layout: five text views, a divider
 * and the root. bindView checks the root's layout tag, then the constructor lets mapBindings fill
 * a seven-slot array and casts each slot into its field. With no variables or observable fields,
 * invalidateAll and executeBindings only raise and clear a pending flag.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class DialogServiceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Six ids map to slots 1 to 6, and the root takes slot 0; the constructor casts must read the
     * same indices.
     */
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_charge, 1);
        viewIds.put(R.id.divider, 2);
        viewIds.put(R.id.tv_remove_content, 3);
        viewIds.put(R.id.tv_qq, 4);
        viewIds.put(R.id.tv_cancel, 5);
        viewIds.put(R.id.tv_confirm, 6);
    }

    /**
     * Typed as a plain View, so only base View methods are available on it.
     */
    @NonNull
    public final View divider;
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCharge;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvQq;

    @NonNull
    public final TextView tvRemoveContent;

    public DialogServiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        // Seven slots: the root plus the six mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, view, 7, includedLayouts, viewIds);
        this.divider = ((View) bindings[2]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Drops the layout tag from the root, so the bindView tag check no longer matches this
        // view.
        this.rootLayout.setTag(null);
        this.tvCancel = ((TextView) bindings[5]);
        this.tvCharge = ((TextView) bindings[1]);
        this.tvConfirm = ((TextView) bindings[6]);
        this.tvQq = ((TextView) bindings[4]);
        this.tvRemoveContent = ((TextView) bindings[3]);
        setRootTag(view);
        // Leaves the flags at 1, which keeps hasPendingBindings true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the lock that executeBindings uses to zero them, so the two calls do
     * not interleave.
     */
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
    @NonNull
    public static DialogServiceBinding bindView(@NonNull View view, @Nullable DataBindingComponent parent) {
        if (!"layout/dialog_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogServiceBinding(parent, view);
    }
}
