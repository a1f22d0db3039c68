/*
 * Gives typed access to a fragment list layout's views: a payment web view, a swipe-refresh
 * container and a recycler view. bindFragmentListLayout checks the root's layout tag, and then the
 * constructor maps the view tree into an indexed array and casts each slot. The layout has no
 * variables, so the dirty flag only records whether a rebind is pending.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.PayWebView;

public class FragmentListLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers start at 1 because slot 0 holds the root, and each number here must match a
        // cast in the constructor.
        sViewsWithIds.put(R.id.pay_web_view, 1);
        sViewsWithIds.put(R.id.swiper_layout, 2);
        sViewsWithIds.put(R.id.recyler_view, 3);
    }

    @NonNull
    public final PayWebView payWebView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    private final FrameLayout frameLayout;
    private long dirtyFlags = -1;

    public FragmentListLayoutBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The count 4 is one more than the highest slot, which is 3 for the recycler view, so
        // adding an id at slot 4 needs this count raised to 5.
        final Object[] bindings = FragmentListLayoutBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[0];
        // The root's tag is cleared only after mapping, so the bind method has to read it before
        // construction.
        this.frameLayout.setTag(null);
        this.payWebView = (PayWebView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[3];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings returning true until executeBindings
            // resets it under the same lock.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value without storing the value, and reports it as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentListLayoutBinding bindFragmentListLayout(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_list_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentListLayoutBinding(bindingComponent, view);
    }
}
