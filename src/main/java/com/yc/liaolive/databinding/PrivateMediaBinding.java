/*
 * Maps the private-media screen into typed fields: a LinearLayout root holding an
 * IndexTopToolBarView, and a SwipeRefreshLayout wrapping a RecyclerView. Construction runs
 * mapBindings once over the tree with the id table from the static block, filling four slots that
 * the casts then read. The class binds no data; invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one dirty flag under the object's lock. bindView guards
 * the direct bind and parentless inflate paths by the root's tag.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.index.view.IndexTopToolBarView;

/**
 * Holds the views of activity_private_media: the tool bar above the refreshable photo/video grid.
 */
public class PrivateMediaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * tool_bar_view, swipe_refresh_layout and recycler_view get slots 1, 2 and 3; slot 0 is the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final IndexTopToolBarView toolBarView;
    /**
     * Pending-work flag; it moves from -1 to 1 during construction and to 0 after each binding
     * pass.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar_view, 1);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public PrivateMediaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 4 = root plus three ids. Each cast needs the layout's view at that id to be of the
        // field's class or a subclass, or the constructor throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag bindView matched, so this root cannot be bound a second time through
        // bind(view); that call would throw.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[2];
        this.toolBarView = (IndexTopToolBarView) bindings[1];
        // Records the binding on the root so DataBindingUtil can later retrieve it from the view.
        setRootTag(root);
        // Sets the flag to 1 and requests a pass; the -1 above is replaced before the constructor
        // returns.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Left outside the synchronized block, so the lock is not held while the pass is
        // requested.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps no state, so true comes back whatever id or value, null included, is passed.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were declared to the superclass, so this never has a change to
        // handle.
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PrivateMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrivateMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the parent, attaches when asked, and hands back the
        // binding for this layout.
        return (PrivateMediaBinding) DataBindingUtil.inflate(inflater, R.layout.activity_private_media, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PrivateMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrivateMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated detached, with a null parent, so its root layout_ attributes give
        // it no LayoutParams until a container adds it.
        return bind(inflater.inflate(R.layout.activity_private_media, null, false), bindingComponent);
    }

    @NonNull
    public static PrivateMediaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrivateMediaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout activity_private_media.
     */
    @NonNull
    public static PrivateMediaBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the tag the data binding build step writes for this layout passes;
        // otherwise the exception reports the tag actually found.
        if ("layout/activity_private_media_0".equals(view.getTag())) {
            return new PrivateMediaBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
