/*
 * Binds the notice details layout: a coordinator root with a collapsing app bar, title and time
 * text views, and a web view for the content. One mapping pass fills six slots, which the
 * constructor casts to public fields, keeping only the root private. There are no variables, so
 * the dirty flag marks a pending rebind and does nothing more.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.yc.liaolive.R;

public class FragmentNoticeDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids take slots 1 to 5, and slot 0 is reserved for the coordinator root.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.collapse_toolbar, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.webView, 5);
    }

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final WebView contentWebView;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    private long dirtyFlags = -1;

    public FragmentNoticeDetailsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Six slots are needed: the highest id slot is 5 for the web view, plus the root at 0.
        final Object[] bindings = FragmentNoticeDetailsBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Only the root's tag is cleared, and the id-mapped children are left untouched.
        this.coordinatorLayout.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.titleText = (TextView) bindings[3];
        this.contentWebView = (WebView) bindings[5];
        this.setRootTag(root);
        // Sets the initial flag and asks for a first rebind as soon as the binding exists.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 1 is enough, since no expression needs a flag of its own.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing is ever reported as changed.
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
    public static FragmentNoticeDetailsBinding bindFragmentNoticeDetails(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // This check runs before construction because the constructor clears the tag, and a null
        // or foreign tag throws.
        if (!"layout/fragment_notice_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNoticeDetailsBinding(bindingComponent, view);
    }
}
