/*
 * Binds the diamond-balance layout: a CoordinatorLayout root with an AppBarLayout, a collapsing
 * toolbar, a GradualWhiteTextView for the amount, two MyDetailItemView rows, an XTabLayout and a
 * ViewPager. The constructor maps thirteen ids into a fourteen-slot array and casts each one to
 * its field, then schedules a first rebind. Because no variables or observable fields exist, a
 * rebind only resets the dirty flag. bind guards against views that do not carry this layout's
 * tag.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.yc.liaolive.R;
import com.yc.liaolive.live.view.GradualWhiteTextView;
import com.yc.liaolive.view.widget.MyDetailItemView;

public class ActivityMyDiamondBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings; for instance R.id.view_pager is put at 13, the highest
     * slot, which is why the array has 14 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapseToolbar;
    @NonNull
    public final MyDetailItemView depositItemView;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView ivBack;
    /**
     * Dirty marker shared by invalidateAll, hasPendingBindings and executeBindings, always read or
     * written under the lock on this.
     */
    private long mDirtyFlags;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final MyDetailItemView percentItemView;
    @NonNull
    public final XTabLayout tabLayout;
    @NonNull
    public final TextView toolBarTitle;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final GradualWhiteTextView tvMyDiamond;
    @NonNull
    public final TextView typeTitle;
    @NonNull
    public final ViewPager viewPager;

    static {
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.collapse_toolbar, 2);
        sViewsWithIds.put(R.id.tv_my_diamond, 3);
        sViewsWithIds.put(R.id.tv_desc, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.tool_bar_title, 7);
        // Both MyDetailItemView rows sit at slots 8 and 10 with the divider between them at 9.
        sViewsWithIds.put(R.id.myDetailItemView_deposit, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.myDetailItemView_percent, 10);
        sViewsWithIds.put(R.id.type_title, 11);
        sViewsWithIds.put(R.id.tab_layout, 12);
        sViewsWithIds.put(R.id.view_pager, 13);
    }

    public ActivityMyDiamondBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 holds the root; slots 1 to 13 hold the views whose ids are in the table.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.collapseToolbar = (CollapsingToolbarLayout) bindings[2];
        this.depositItemView = (MyDetailItemView) bindings[8];
        // Cast to plain View because only the base type is needed for this divider.
        this.divider = (View) bindings[9];
        this.ivBack = (ImageView) bindings[6];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's layout tag once it has been matched, so a second bind on this root
        // throws.
        this.mboundView0.setTag(null);
        this.percentItemView = (MyDetailItemView) bindings[10];
        this.tabLayout = (XTabLayout) bindings[12];
        this.toolBarTitle = (TextView) bindings[7];
        this.toolbar = (Toolbar) bindings[5];
        this.tvDesc = (TextView) bindings[4];
        this.tvMyDiamond = (GradualWhiteTextView) bindings[3];
        this.typeTitle = (TextView) bindings[11];
        this.viewPager = (ViewPager) bindings[13];
        setRootTag(root);
        // Leaves the flag at 1 and requests a rebind, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while the flag is nonzero, e.g. 1 after invalidateAll and 0 after executeBindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value, since there is no variable to hold
        // it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no field change is reported as requiring a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMyDiamondBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares the view's tag with this layout's tag; a null tag also takes the throwing path
        // below.
        if ("layout/activity_my_diamond_0".equals(view.getTag())) {
            return new ActivityMyDiamondBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
