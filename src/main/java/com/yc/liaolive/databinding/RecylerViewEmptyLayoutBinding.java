/*
 * Binds the icon and text of the empty-list layout to fields, so a list screen can set what it
 * shows when it has no items. A view reaches the constructor through inflate, bind or bindView.
 * The constructor fills a three-slot array through mapBindings, copies the slots into fields and
 * stores the binding on the root. Both bind overloads pass through bindView, the one place where
 * the root's tag is checked.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * Holds the views of recyler_view_empty_layout: the icon and text of an empty list.
 */
public class RecylerViewEmptyLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivViewIcon;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvViewContent;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers decide which array entry each field reads in the constructor, so
        // changing one means changing the matching cast as well.
        sViewsWithIds.put(R.id.iv_view_icon, 1);
        sViewsWithIds.put(R.id.tv_view_content, 2);
    }

    public RecylerViewEmptyLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set marks everything dirty while construction runs; invalidateAll then narrows
        // this to the single bit 1.
        this.mDirtyFlags = -1;
        // Three slots: the root in 0, the icon in 1 and the text in 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivViewIcon = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root sits in slot 0. Its layout tag is cleared after bindView has checked it, so the
        // same view cannot be bound twice.
        this.mboundView0.setTag(null);
        this.tvViewContent = (TextView) bindings[2];
        // Stores this binding on the root view so it can later be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The lock is shared with hasPendingBindings and executeBindings, so each of them sees
            // a whole flag value.
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings for a later pass instead of running it now.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RecylerViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecylerViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, so this cast holds only
        // while that id maps to this class.
        return (RecylerViewEmptyLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.recyler_view_empty_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecylerViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecylerViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Skips the lookup by layout id and goes straight to the tag check. The root comes back
        // detached because the parent is null.
        return bind(inflater.inflate(R.layout.recyler_view_empty_layout, null, false), bindingComponent);
    }

    @NonNull
    public static RecylerViewEmptyLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecylerViewEmptyLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout recyler_view_empty_layout.
     */
    @NonNull
    public static RecylerViewEmptyLayoutBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or this root after its tag was cleared, fails this test and
        // throws, with the tag that was found in the message.
        if ("layout/recyler_view_empty_layout_0".equals(view.getTag())) {
            return new RecylerViewEmptyLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
