/*
 * Binds fragment_gift_item, whose only bound view is its root FrameLayout, exposed publicly as
 * giftItemContent. bind and the parentless inflate check the root's layout tag before
 * constructing, while the parented inflate defers to DataBindingUtil. The constructor resolves the
 * root, marks the binding dirty and requests a rebind, and executeBindings only clears the dirty
 * flag because no variables are declared.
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

/**
 * Holds the views of fragment_gift_item: one gift page. Its root is the container the gift board
 * is added to.
 */
public class FragmentGiftItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout giftItemContent;
    /**
     * Rebind bits, touched only inside synchronized (this) blocks.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Left empty because the root is the only view bound and it needs no id entry.
        sViewsWithIds = new SparseIntArray();
    }

    public FragmentGiftItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set first, so work is pending even before invalidateAll narrows the value
        // to 1.
        this.mDirtyFlags = -1;
        // The count is 1, so the array holds just the root at index 0 and nothing else is looked
        // up.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.giftItemContent = (FrameLayout) bindings[0];
        // The root's tag is cleared, so a later bind on this same view fails the tag check.
        this.giftItemContent.setTag(null);
        // Keeps this binding on the root view for later lookup by DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty and schedules executeBindings, which clears the mark.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Non-zero flags mean the rebind scheduled by invalidateAll hasn't run yet.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Returns true for every id because the layout declares nothing and the value is ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are tracked (0 was passed to super), so this never asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentGiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; root gives layout parameters and is the parent only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentGiftItemBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_gift_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the layout_ attributes of the root are not applied until it is
        // attached.
        return bind(inflater.inflate(R.layout.fragment_gift_item, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentGiftItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGiftItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose plain tag equals this layout's tag passes; a null tag gives false, not
        // a NullPointerException.
        if ("layout/fragment_gift_item_0".equals(view.getTag())) {
            return new FragmentGiftItemBinding(bindingComponent, view);
        }
        // Also reached when the view was bound once already, since that cleared its tag.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
