/*
 * Holds typed references to the four text views and the root of the dialog_remove_blacklist
 * layout. bindView rejects any view whose tag is not this layout's tag. The constructor then fills
 * a five-slot array through mapBindings and casts each slot into its field. No variables or
 * observable fields exist, so the dirty-flag methods only track whether a rebind is pending and
 * never change a view.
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

public class DialogRemoveBlacklistBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Slot numbers for the child views; the casts in the constructor read the same slots, for
     * example tv_confirm at 4 becomes tvConfirm.
     */
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_charge, 1);
        viewIds.put(R.id.tv_remove_content, 2);
        viewIds.put(R.id.tv_cancel, 3);
        viewIds.put(R.id.tv_confirm, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCharge;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvRemoveContent;
    private long mDirtyFlags = -1L;

    public DialogRemoveBlacklistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        // Five slots: the root at 0 plus the four ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, view, 5, includedLayouts, viewIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Removes the layout tag from the root, so passing this view to bindView again fails the
        // tag check.
        this.rootLayout.setTag(null);
        this.tvCancel = ((TextView) bindings[3]);
        this.tvCharge = ((TextView) bindings[1]);
        this.tvConfirm = ((TextView) bindings[4]);
        this.tvRemoveContent = ((TextView) bindings[2]);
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

    /**
     * Stores nothing and returns true for every id, because the layout has no variables to assign.
     */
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
    /**
     * The view must still carry the layout tag. Any other tag, including null, throws before a
     * binding is built.
     */
    @NonNull
    public static DialogRemoveBlacklistBinding bindView(@NonNull View view, @Nullable DataBindingComponent parent) {
        if (!"layout/dialog_remove_blacklist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRemoveBlacklistBinding(parent, view);
    }
}
