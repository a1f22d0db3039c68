/*
 * Binds the dialog_share layout, exposing its RecyclerView, its close text view and its root.
 * bindView checks the layout tag, and the constructor uses mapBindings to fill a three-slot array
 * whose slots are cast into the fields. There are no variables or observable fields, so the flag
 * methods only record whether a rebind is pending.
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
import android.widget.TextView;

import com.yc.liaolive.R;

public class DialogShareBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * The recycler view goes to slot 1 and btn_close to slot 2; slot 0 is the root.
     */
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.recycler_view, 1);
        viewIds.put(R.id.btn_close, 2);
    }

    @NonNull
    public final TextView btnClose;

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    @NonNull
    public final RecyclerView recyclerView;

    public DialogShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        // Three slots match the root plus two mapped ids; btnClose reads slot 2.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, includedLayouts, viewIds);
        this.btnClose = ((TextView) bindings[2]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // After this the root no longer carries the layout tag, so bindView on the same view
        // throws.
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
        // Only schedules a rebind; the flag set just above is what that rebind later clears.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // With no observed fields, no change is ever reported.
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
    public static DialogShareBinding bindView(@NonNull View view, @Nullable DataBindingComponent parent) {
        if (!"layout/dialog_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogShareBinding(parent, view);
    }
}
