/*
 * Gives typed access to one image preview page: an ImageView and a ProgressBar inside a root
 * FrameLayout. Inflate and bind paths all finish in bindView, which checks the root's layout tag
 * before constructing. The constructor walks the tree once into a slot array, pulls both views
 * from it, and requests a first rebind. Whether a rebind is pending lives in one flag word that
 * every method touches under the instance lock. No variables exist, so the rebind changes no view.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.yc.liaolive.R;

/**
 * Holds the views of pager_horizonta_image_preview: one previewed image and its loading spinner.
 */
public class PagerHorizontalImagePreviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image sits in slot 1 and the spinner in slot 2; slot 0 holds the root.
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.loading_progress, 2);
    }

    public PagerHorizontalImagePreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 declares no observed fields, so no change ever reaches onFieldChange.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // With slots up to 2 the array needs 3 entries; adding a slot means raising this count.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // A view with id image_view that is not an ImageView makes this cast throw.
        this.imageView = (ImageView) bindings[1];
        this.loadingProgress = (ProgressBar) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the layout tag, so this view no longer passes bindView's check on a second call.
        this.mboundView0.setTag(null);
        // Ties the binding to the root through a keyed tag, which DataBindingUtil reads to return
        // it later.
        setRootTag(root);
        // Moves the flag from -1 to 1 and asks for the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Trace: set to 1 here, hasPendingBindings then answers true, and executeBindings sets
            // 0.
            this.mDirtyFlags = 1;
        }
        // Only schedules the rebind; it runs after this call returns.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and discards the value.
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
    public static PagerHorizontalImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil looks up this class from the layout id; with attachToRoot false, root
        // only shapes layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagerHorizontalImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PagerHorizontalImagePreviewBinding) DataBindingUtil.inflate(inflater, R.layout.pager_horizonta_image_preview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PagerHorizontalImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagerHorizontalImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A parentless inflate followed by a direct bind, without DataBindingUtil's lookup.
        return bind(inflater.inflate(R.layout.pager_horizonta_image_preview, null, false), bindingComponent);
    }

    @NonNull
    public static PagerHorizontalImagePreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagerHorizontalImagePreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout pager_horizonta_image_preview.
     */
    @NonNull
    public static PagerHorizontalImagePreviewBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. Otherwise the exception reports what it carried,
        // often null for a plain view or one bound earlier.
        if ("layout/pager_horizonta_image_preview_0".equals(view.getTag())) {
            return new PagerHorizontalImagePreviewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
