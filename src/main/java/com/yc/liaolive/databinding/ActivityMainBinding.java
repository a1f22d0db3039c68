/*
 * Holds direct references to the main screen views: a root FrameLayout, a NoScrollViewPager and a
 * MainTabItem bottom menu. The constructor finds them once with mapBindings, driven by the
 * id-to-slot table built in the static block. No view work follows; only the dirty flag records
 * whether a rebind is pending. bindView accepts a view only if its tag names the main layout.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.view.layout.NoScrollViewPager;
import com.yc.liaolive.view.widget.MainTabItem;

public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MainTabItem bottomMenu;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final NoScrollViewPager viewPager;
    private long mDirtyFlags;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set so the binding is dirty until invalidateAll resets the value to 1.
        this.mDirtyFlags = -1L;
        // 3 slots: the root, R.id.vp_view at 1 and R.id.ll_bottom_menu at 2. That is why
        // bottomMenu reads bindings[2] although it is assigned first.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomMenu = (MainTabItem) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the tag checked by bindView before setRootTag ties the root to this binding.
        this.rootLayout.setTag(null);
        this.viewPager = (NoScrollViewPager) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit is enough here; executeBindings clears it after requestRebind.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // This reports pending work until executeBindings has zeroed the flag.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variables are ignored, yet every id is reported as handled.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change never marks this binding dirty.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flags under the lock is the whole of the rebind.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ActivityMainBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view tagged for another layout is refused with a RuntimeException that includes its
        // tag.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityMainBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp_view, 1);
        sViewsWithIds.put(R.id.ll_bottom_menu, 2);
    }
}
