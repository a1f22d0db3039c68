/*
 * Gives typed access to the ten views of the fragment_index_follow layout: a CoordinatorLayout
 * root, an app bar, a collapsing tool bar, a top tool bar, a SwipePullRefreshLayout, a
 * RecyclerView, a LinearLayout and three buttons. Callers get an instance from one of the inflate
 * or bind factories, and bind accepts a view only if its tag is "layout/fragment_index_follow_0".
 * The constructor finds each view once through mapBindings, using the id-to-slot table built in
 * the static block, and then schedules a rebind. No variables are declared, so the only mutable
 * state is the dirty flag, which invalidateAll, hasPendingBindings and executeBindings share under
 * the instance lock.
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

/**
 * Holds the views of fragment_index_follow: tool bar, follow list and the test buttons, with the
 * same ids and view types as FragmentIndexFollowBinding, which reads the same layout.
 */
public class IndexFollowFragmentBinding extends ViewDataBinding {
    /**
     * Set to null, so mapBindings resolves no included layouts for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root, so
     * these ids take slots 1 to 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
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
     * Read and written only under synchronized(this); nonzero means executeBindings has not yet
     * run.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // For example, R.id.btn_live is put at 7, so mapBindings stores that button at bindings[7]
        // and the constructor casts it into btnLive; a slot number changed here must also change
        // at the matching index below.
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

    public IndexFollowFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that there are no observable fields to track, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 10 is the array size: the root at 0 plus the nine ids at 1 to 9. Each cast below throws
        // ClassCastException if the layout has a view of another type under that id.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.btnLive = (Button) bindings[7];
        this.btnOneLive = (Button) bindings[8];
        this.btnText = (Button) bindings[9];
        this.collapseToolbar = (CollapsingToolbarLayout) bindings[2];
        this.llTestFunction = (LinearLayout) bindings[6];
        this.mainContent = (CoordinatorLayout) bindings[0];
        // bindings[0] is the root whose tag bind matched; clearing that tag means a later
        // bind(root) on the same view finds null and throws.
        this.mainContent.setTag(null);
        this.recylerView = (RecyclerView) bindings[5];
        this.swiperLayout = (SwipePullRefreshLayout) bindings[4];
        this.toolBar = (IndexTopToolBarView) bindings[3];
        // Stores this binding on the root view, so DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Moves the flag from -1 to 1 and schedules executeBindings, so hasPendingBindings reports
        // true until that pass runs.
        invalidateAll();
    }

    /**
     * The flag is set under the lock, and requestRebind is called after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Both -1 (set by the constructor) and 1 (set by invalidateAll) count as pending; only the 0
     * written by executeBindings ends it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Reports any variable id as set but stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Always returns false; with zero observed fields, no change can reach this binding.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs when the base class carries out the rebind scheduled by requestRebind.
     */
    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Passes the default component, which may be null, on to the four-argument overload.
     */
    @NonNull
    public static IndexFollowFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil does the inflation and attaches the result to root only when attachToRoot is
     * true; the cast assumes this layout resolves to this class.
     */
    @NonNull
    public static IndexFollowFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IndexFollowFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_index_follow, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IndexFollowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so root-level layout_ attributes get no LayoutParams yet, and then
     * goes through the tag check in bind.
     */
    @NonNull
    public static IndexFollowFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_index_follow, null, false), bindingComponent);
    }

    @NonNull
    public static IndexFollowFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndexFollowFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_index_follow_0".equals(view.getTag())) {
            return new IndexFollowFragmentBinding(bindingComponent, view);
        }
        // Any other tag, including null, ends here, and the message names the tag that was found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
