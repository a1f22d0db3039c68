/*
 * Wraps the views of the image preview layout in one object, so callers reach them through typed
 * fields instead of id lookups. Every static inflate and bind path ends in the constructor. The
 * constructor asks mapBindings for a single array of views indexed by the slot numbers in
 * sViewsWithIds, casts each slot into its field, and marks the binding dirty. The layout declares
 * no variables, so the only shared state is mDirtyFlags, which the rebind methods set, test and
 * clear under a lock on this object.
 */
package com.yc.liaolive.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yc.liaolive.R;

public class ActivityPreviewLocationImageListBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array from mapBindings. Slots 1 to 8 follow the puts
     * below and slot 0 holds the root, so the constructor asks for 9 entries. For example,
     * R.id.view_pager is put at 5, so bindings[5] becomes viewPager.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_tool_bar, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.btn_selected_state, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.btn_success, 6);
        sViewsWithIds.put(R.id.tv_count, 7);
        sViewsWithIds.put(R.id.tv_success, 8);
    }
    /**
     * Starts at -1L, with every bit set, so the binding counts as pending until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.ImageView btnBack;
    @NonNull
    public final android.widget.ImageView btnSelectedState;
    @NonNull
    public final android.widget.LinearLayout btnSuccess;
    @NonNull
    public final android.widget.LinearLayout llToolBar;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.widget.TextView tvSuccess;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final com.yc.liaolive.view.widget.PinchImageViewPager viewPager;

    public ActivityPreviewLocationImageListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed to super is the number of observed local fields, which is why onFieldChange
        // has only a default case.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each cast relies on the view type declared in the layout, and a mismatch throws
        // ClassCastException here.
        this.btnBack = (android.widget.ImageView) bindings[2];
        this.btnSelectedState = (android.widget.ImageView) bindings[4];
        this.btnSuccess = (android.widget.LinearLayout) bindings[6];
        this.llToolBar = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so passing the same view to bind again fails
        // the tag check and throws.
        this.mboundView0.setTag(null);
        this.tvCount = (android.widget.TextView) bindings[7];
        this.tvSuccess = (android.widget.TextView) bindings[8];
        this.tvTitle = (android.widget.TextView) bindings[3];
        this.viewPager = (com.yc.liaolive.view.widget.PinchImageViewPager) bindings[5];
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so both arguments are ignored and true comes back for any
        // id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only swaps the flags to zero under the lock, since no expressions exist to push into
        // views; after this, hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPreviewLocationImageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewLocationImageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityPreviewLocationImageListBinding)android.databinding.DataBindingUtil.<ActivityPreviewLocationImageListBinding>inflate(inflater, com.yc.liaolive.R.layout.activity_preview_location_image_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPreviewLocationImageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewLocationImageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind, so the tag check below
        // still applies.
        return bind(inflater.inflate(com.yc.liaolive.R.layout.activity_preview_location_image_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPreviewLocationImageListBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewLocationImageListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker, a null tag included.
        if (!"layout/activity_preview_location_image_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPreviewLocationImageListBinding(bindingComponent, view);
    }
}
