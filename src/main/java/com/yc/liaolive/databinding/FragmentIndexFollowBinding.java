/*
 * Provides typed fields for the fragment_index_follow view tree. That tree is a CoordinatorLayout
 * root with an app bar, a collapsing toolbar, an IndexTopToolBarView, a SwipePullRefreshLayout, a
 * RecyclerView, a LinearLayout and three Buttons. Every factory reaches the constructor, which
 * maps the tree into a ten-slot array through the static id table and casts each slot to its
 * field. The bind path rejects any root lacking this layout's tag. A dirty-flag word under the
 * instance lock marks a pending rebind, and executeBindings only clears it.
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
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.index.view.IndexTopToolBarView;
import com.yc.liaolive.view.refresh.SwipePullRefreshLayout;

public class FragmentIndexFollowBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index order follows the table from 1 to 9; 0 stays for the root, which becomes
        // mainContent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.collapse_toolbar, 2);
        sViewsWithIds.put(R.id.tool_bar, 3);
        sViewsWithIds.put(R.id.swiper_layout, 4);
        sViewsWithIds.put(R.id.recyler_view, 5);
        sViewsWithIds.put(R.id.ll_test_function, 6);
        sViewsWithIds.put(R.id.btn_live, 7);
        sViewsWithIds.put(R.id.btn_one_live, 8);
        sViewsWithIds.put(R.id.btn_text, 9);
    }

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final Button btnLive;
    @NonNull
    public final Button btnOneLive;
    @NonNull
    public final Button btnText;
    @NonNull
    public final CollapsingToolbarLayout collapseToolbar;
    @NonNull
    public final LinearLayout llTestFunction;
    @NonNull
    public final CoordinatorLayout mainContent;
    @NonNull
    public final RecyclerView recylerView;
    @NonNull
    public final SwipePullRefreshLayout swiperLayout;
    @NonNull
    public final IndexTopToolBarView toolBar;
    /**
     * Nonzero from the start, so the binding counts as pending even before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentIndexFollowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots hold the root plus nine ids; btn_text at index 9 sets the minimum size.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.btnLive = (Button) bindings[7];
        this.btnOneLive = (Button) bindings[8];
        this.btnText = (Button) bindings[9];
        this.collapseToolbar = (CollapsingToolbarLayout) bindings[2];
        this.llTestFunction = (LinearLayout) bindings[6];
        this.mainContent = (CoordinatorLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then ties this binding to the
        // root view.
        this.mainContent.setTag(null);
        this.recylerView = (RecyclerView) bindings[5];
        // This cast, and the IndexTopToolBarView cast on the next line, succeed only when the
        // layout declares those classes at swiper_layout and tool_bar.
        this.swiperLayout = (SwipePullRefreshLayout) bindings[4];
        this.toolBar = (IndexTopToolBarView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 1 rather than -1 leaves only the single defined flag set before
            // requestRebind schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and ignored, since the binding holds no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flag snapshot and reset share one lock, so a concurrent invalidateAll cannot slip
            // between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentIndexFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIndexFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing a parent lets the root take layout parameters from it during inflation.
        return DataBindingUtil.<FragmentIndexFollowBinding>inflate(inflater, R.layout.fragment_index_follow, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentIndexFollowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIndexFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the inflated root itself, which bind then
        // checks.
        return bind(inflater.inflate(R.layout.fragment_index_follow, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentIndexFollowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIndexFollowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws here before any field is cast, so a wrong view never
        // yields a half-built binding.
        if (!"layout/fragment_index_follow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentIndexFollowBinding(bindingComponent, view);
    }
}
