/*
 * Wires up the twelve id-carrying views of the activity_vip_right layout: a header area with a
 * round image and the current-level text, a tab strip between two side groups, a toolbar with back
 * button and title, a ViewPager and an upgrade text. The constructor does one mapBindings pass
 * into a thirteen-slot array and casts each slot into a final field. The CoordinatorLayout root
 * stays private to the binding. With no bound variables, the flag cycle only records whether a
 * rebind is still pending.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.yc.liaolive.R;
import com.yc.liaolive.view.CircleImageView;

public class ActivityVipRightBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_header_container, 1);
        sViewsWithIds.put(R.id.rl_header, 2);
        sViewsWithIds.put(R.id.circle_view, 3);
        sViewsWithIds.put(R.id.tv_current_vip, 4);
        sViewsWithIds.put(R.id.ll_left, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.ll_right, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.iv_back, 9);
        sViewsWithIds.put(R.id.tool_bar_title, 10);
        sViewsWithIds.put(R.id.viewPager, 11);
        // The slots run from 1 to 12 without gaps, in the order the views are listed here. The
        // constructor relies on each of these numbers when it casts bindings[n].
        sViewsWithIds.put(R.id.tv_upgrade, 12);
    }

    @NonNull
    public final CircleImageView circleView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llLeft;
    @NonNull
    public final LinearLayout llRight;
    /**
     * Starts at -1 and is narrowed to 1 by invalidateAll. It is 0 only after executeBindings has
     * run.
     */
    private long mDirtyFlags;
    /**
     * This field is slot 0, the inflated root itself, and is kept only so its marker tag can be
     * cleared.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final RelativeLayout rlHeader;
    @NonNull
    public final RelativeLayout rlHeaderContainer;
    @NonNull
    public final XTabLayout tabLayout;
    @NonNull
    public final TextView toolBarTitle;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvCurrentVip;
    @NonNull
    public final TextView tvUpgrade;
    @NonNull
    public final ViewPager viewPager;

    public ActivityVipRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count of 13 covers the root slot plus the twelve ids mapped above, whose highest
        // slot is 12.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Each cast must match the widget class used for that id in the layout. A mismatch throws
        // ClassCastException here, during construction.
        this.circleView = (CircleImageView) bindings[3];
        this.ivBack = (ImageView) bindings[9];
        this.llLeft = (LinearLayout) bindings[5];
        this.llRight = (LinearLayout) bindings[7];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clearing the root's marker tag after mapping means bind() cannot wrap this root view a
        // second time.
        this.rootLayout.setTag(null);
        this.rlHeader = (RelativeLayout) bindings[2];
        this.rlHeaderContainer = (RelativeLayout) bindings[1];
        this.tabLayout = (XTabLayout) bindings[6];
        this.toolBarTitle = (TextView) bindings[10];
        this.toolbar = (Toolbar) bindings[8];
        this.tvCurrentVip = (TextView) bindings[4];
        this.tvUpgrade = (TextView) bindings[12];
        this.viewPager = (ViewPager) bindings[11];
        setRootTag(root);

        // Calling invalidateAll as the last step schedules the first rebind only after every field
        // has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind makes the base class run executeBindings later. Until then,
        // hasPendingBindings keeps returning true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings call, and again after each
            // invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification ever makes the binding
        // dirty.
        return false;
    }

    @NonNull
    public static ActivityVipRightBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Checks the activity_vip_right marker tag before constructing, so a root inflated from
        // another layout fails here rather than at a cast.
        if (!"layout/activity_vip_right_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVipRightBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag under the lock. With no expressions, this is the whole binding pass.
            long tmp = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

}
