/*
 * Ties the activity_call_wake layout to one typed field, the call wake view. It maps a two-slot
 * array where slot 0 is the FrameLayout root and slot 1 comes from the id table. No variables are
 * bound: the dirty flag only records that a pass is due, and executeBindings clears it. Views
 * reach this class through the inflate overloads or through bind, each ending in DataBindingUtil
 * or in the constructor behind a tag check.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.videocall.view.LiveCallWakeLayout;

/**
 * Binds activity_call_wake: a full-screen incoming-call page holding the call wake layout.
 */
public class ActivityCallWakeBinding extends ViewDataBinding {
    /**
     * No included binding layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LiveCallWakeLayout callWakeLayout;
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The one mapped id takes slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.call_wake_layout, 1);
    }

    public ActivityCallWakeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; the constructor's last step, invalidateAll, lowers it to 1.
        this.mDirtyFlags = -1;
        // Two slots, the root plus the call wake view; the size has to cover index 1 from the id
        // table.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.callWakeLayout = (LiveCallWakeLayout) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removing the layout tag means a bind on this same root would now throw.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks the single flag and asks for a rebind pass.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the -1 set during construction, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns true for any id without storing it.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered.
        return false;
    }

    protected void executeBindings() {
        // No variables are bound, so a pass only clears the flag.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCallWakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCallWakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCallWakeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_call_wake, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCallWakeBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes to the overload that inflates without a parent and binds through the tag check.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCallWakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the inflated root gets no layout params from a parent, and attaching
        // is off.
        return bind(inflater.inflate(R.layout.activity_call_wake, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCallWakeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCallWakeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted.
        if ("layout/activity_call_wake_0".equals(view.getTag())) {
            return new ActivityCallWakeBinding(bindingComponent, view);
        }
        // Reached for any other tag, null included.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
