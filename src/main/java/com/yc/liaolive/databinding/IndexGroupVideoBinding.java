/*
 * Wraps the fragment_index_group_video layout, a LinearLayout root with a TabLayout and a
 * ViewPager, as three typed fields. Construction uses mapBindings with a two-entry id table, then
 * marks the binding dirty and requests a rebind whose only effect is to clear that flag. Both bind
 * overloads end in bindIndexGroupVideo, which checks the root tag
 * "layout/fragment_index_group_video_0" before building an instance. Reads and writes of the dirty
 * flag are serialised on the binding itself.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yc.liaolive.R;

/**
 * Holds the views of fragment_index_group_video: sub-tabs above the pager of video/image lists.
 */
public class IndexGroupVideoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * tab_layout takes slot 1 and view_pager slot 2; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Private root reference; the constructor clears its layout tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Stays nonzero until executeBindings runs.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    public IndexGroupVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots, 0 to 2; for example, bindings[2] is the view carrying R.id.view_pager, and
        // it must be a ViewPager for the cast to pass.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // After this, getTag() on the root returns null, so passing the same root to bind again
        // throws.
        this.mboundView0.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        // Attaches this binding to the root view for later lookup.
        setRootTag(root);
        // Sets the flag to 1, so hasPendingBindings stays true until the scheduled pass clears it.
        invalidateAll();
    }

    /**
     * The flag is written inside the lock; requestRebind runs after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True for both the constructor's -1 and invalidateAll's 1.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * No variables exist, so any id is reported as set and the value is dropped.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No local fields are observed, so this returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Invoked by the base class after requestRebind.
     */
    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static IndexGroupVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndexGroupVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates inflation and binding to DataBindingUtil; the cast assumes the layout id
        // resolves to this class.
        return (IndexGroupVideoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_index_group_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IndexGroupVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndexGroupVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs the tag check through bind.
        return bind(inflater.inflate(R.layout.fragment_index_group_video, null, false), bindingComponent);
    }

    @NonNull
    public static IndexGroupVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndexGroupVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Same result as calling bindIndexGroupVideo directly with the given component.
        return bindIndexGroupVideo(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout fragment_index_group_video.
     */
    @NonNull
    public static IndexGroupVideoBinding bindIndexGroupVideo(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_index_group_video_0".equals(view.getTag())) {
            return new IndexGroupVideoBinding(bindingComponent, view);
        }
        // Reached for any tag other than the expected one, null included.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
