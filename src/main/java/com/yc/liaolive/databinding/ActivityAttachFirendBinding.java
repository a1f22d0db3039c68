/*
 * Holds typed references to the views of the activity_attach_firend layout. The constructor walks
 * the inflated tree once, puts the root and four views that carry ids into a five-slot array, and
 * casts each slot into a final field. The layout declares no variables or expressions, so the
 * dirty-flag cycle only switches between pending and clear and never writes to a view.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.androidkun.xtablayout.XTabLayout;
import com.yc.liaolive.R;

public class ActivityAttachFirendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The number paired with each id is the array slot that mapBindings fills. Slot 0 is kept
        // for the root, so these numbers must stay 1 to 4 and match the casts in the constructor.
        sViewsWithIds.put(R.id.group_view_state_bar, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final Space statusBarSpace;
    /**
     * Nonzero means a rebind is pending. It is read and written only while holding the instance
     * lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final XTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    public ActivityAttachFirendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count of 5 covers root slot 0 plus the four ids mapped above, so it must stay above
        // the highest slot, 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[2];
        this.statusBarSpace = (Space) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root view, so calling bind() again on the same
        // view fails its tag check.
        this.rootLayout.setTag(null);
        this.tabLayout = (XTabLayout) bindings[3];
        this.viewPager = (ViewPager) bindings[4];
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag under the lock before requestRebind makes hasPendingBindings report
            // true on any thread until executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ActivityAttachFirendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root that still carries this layout's marker tag is accepted, so a view from
        // another layout is rejected before any cast.
        if (!"layout/activity_attach_firend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAttachFirendBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long tmp = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

}
