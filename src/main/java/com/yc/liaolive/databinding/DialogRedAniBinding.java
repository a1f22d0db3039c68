/*
 * Gives typed access to the views of the dialog_red_ani layout, so callers need no findViewById
 * lookups. bindView checks the root's layout tag before it builds the binding. The constructor has
 * mapBindings walk the view tree once into a six-slot array and casts each slot into its field.
 * The layout declares no variables or observable fields. Because of that, invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear a flag, and no view is ever
 * written.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.liaolive.R;

public class DialogRedAniBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, and slots 1 to 5
     * come from this table, so the constructor's casts must use the same numbers.
     */
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.frame_content_view, 1);
        viewIds.put(R.id.dialog_bg, 2);
        viewIds.put(R.id.dig_tv_content, 3);
        viewIds.put(R.id.dig_btn_open, 4);
        viewIds.put(R.id.glod_content, 5);
    }

    @NonNull
    public final ImageView dialogBg;

    @NonNull
    public final TextView digBtnOpen;

    @NonNull
    public final TextView digTvContent;

    @NonNull
    private final FrameLayout mboundView0;

    @NonNull
    public final FrameLayout frameContentView;

    @NonNull
    public final FrameLayout glodContent;
    /**
     * Pending-rebind bits. Any nonzero value makes hasPendingBindings return true, and
     * executeBindings resets the value to 0.
     */
    private long mDirtyFlags = -1L;

    public DialogRedAniBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        // The size 6 is the root slot plus the five mapped ids; a smaller size would put slot 5
        // out of range.
        final Object[] bindings = mapBindings(bindingComponent, view, 6, includedLayouts, viewIds);
        this.dialogBg = ((ImageView) bindings[2]);
        this.digBtnOpen = ((TextView) bindings[4]);
        this.digTvContent = ((TextView) bindings[3]);
        this.frameContentView = ((FrameLayout) bindings[1]);
        this.glodContent = ((FrameLayout) bindings[5]);
        this.mboundView0 = ((FrameLayout) bindings[0]);
        // Clears the layout tag on the root. After this the tag check in bindView no longer
        // matches this view, so a second bindView on it throws.
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Sets the flags to 1, so a fresh binding reports pending work until its first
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
    public static DialogRedAniBinding bindView(@NonNull View view, @Nullable DataBindingComponent parent) {
        if (!"layout/dialog_red_ani_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRedAniBinding(parent, view);
    }
}
