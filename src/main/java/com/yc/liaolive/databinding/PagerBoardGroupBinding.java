/*
 * Exposes the gift board layout's ViewPager and indicator LinearLayout, under a root LinearLayout,
 * as typed fields. Every factory path ends in bindView, which checks the root's layout tag and
 * calls the constructor. The constructor fills a slot array from one tree walk, reads the fields
 * from it and asks for a first rebind. A lock-guarded flag word marks whether that rebind is still
 * due. With no declared variables, the rebind only resets the flag.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yc.liaolive.R;

/**
 * Holds the views of pager_board_group: the pages of the gift board and their page indicator.
 */
public class PagerBoardGroupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout indicatorLayout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ViewPager viewPager;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Pager at slot 1, indicator at slot 2; slot 0 is the root that holds the layout tag.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.indicator_layout, 2);
    }

    public PagerBoardGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields are registered, which leaves onFieldChange with nothing to handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The array length 3 covers the root and both slots; it must stay larger than any slot
        // number used.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // If the view with id indicator_layout is not a LinearLayout, this cast throws during
        // binding.
        this.indicatorLayout = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag bindView matched, so passing this view to bindView again throws.
        this.mboundView0.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        // Records the binding on the root through a keyed tag, from which DataBindingUtil can
        // later fetch it.
        setRootTag(root);
        // Resets the flag from -1 to 1 and schedules the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sequence: 1 here, true from hasPendingBindings, then 0 after executeBindings; the
            // lock orders these across threads.
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings for later instead of calling it now.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and its value ignored.
        return true;
    }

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
    public static PagerBoardGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil maps the layout id to this class; with attachToRoot false, root provides
        // layout params only.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagerBoardGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PagerBoardGroupBinding) DataBindingUtil.inflate(inflater, R.layout.pager_board_group, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PagerBoardGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagerBoardGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and binds the result directly, skipping DataBindingUtil.
        return bind(inflater.inflate(R.layout.pager_board_group, null, false), bindingComponent);
    }

    @NonNull
    public static PagerBoardGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagerBoardGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout pager_board_group.
     */
    @NonNull
    public static PagerBoardGroupBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root tag is accepted. Otherwise the message names the tag present,
        // for example null on an untagged or already bound view.
        if ("layout/pager_board_group_0".equals(view.getTag())) {
            return new PagerBoardGroupBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
