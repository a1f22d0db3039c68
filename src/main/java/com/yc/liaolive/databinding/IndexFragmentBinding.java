/*
 * Exposes the six views of the fragment_index layout: a CoordinatorLayout root, an app bar, a
 * collapsing tool bar, an IndexTopBarLayout, a divider and a ViewPager. Each inflate and bind
 * factory leads to the constructor, which reads each view from its numbered slot and then
 * schedules a rebind. bind refuses any view whose tag is not "layout/fragment_index_0". No data
 * variables are bound; the long dirty flag, guarded by the instance lock, only records whether the
 * rebind is still pending.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.IndexTopBarLayout;

/**
 * Holds the views of fragment_index: the collapsing top bar with its tabs and the pager of home pages.
 */
public class IndexFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots: app bar 1, collapsing tool bar 2, top bar 3, divider 4, pager 5; slot 0 is left for
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final View dividerView;
    /**
     * Private, so callers reach the root only through getRoot().
     */
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final IndexTopBarLayout topBarLayout;
    @NonNull
    public final ViewPager viewPager;
    /**
     * -1 or 1 while a rebind is outstanding, 0 once executeBindings has cleared it.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.top_bar_layout, 3);
        sViewsWithIds.put(R.id.divider_view, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    public IndexFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so no listeners are placed on any data object.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots cover indices 0 to 5; the divider slot is cast only to View, so any view type
        // under divider_view is accepted.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        this.dividerView = (View) bindings[4];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Once the root's layout tag is removed, calling bind(view) again on this root fails the
        // tag check.
        this.mboundView0.setTag(null);
        this.topBarLayout = (IndexTopBarLayout) bindings[3];
        this.viewPager = (ViewPager) bindings[5];
        // Saves this binding as a tag on the root, where DataBindingUtil looks it up.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writes 1 under the lock, then asks the base class to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use to write it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Returns true for every id but keeps nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so there is never a change to act on.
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
    public static IndexFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndexFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil resolving fragment_index to this class.
        return (IndexFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_index, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IndexFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndexFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Plain LayoutInflater inflation with a null parent and attachToRoot false, followed by
        // the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_index, null, false), bindingComponent);
    }

    @NonNull
    public static IndexFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndexFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root tag ending in _0 matches; anything else throws.
        if ("layout/fragment_index_0".equals(view.getTag())) {
            return new IndexFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
