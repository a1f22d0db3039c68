/*
 * Gives typed access to the list footer's ProgressBar and TextView inside their root LinearLayout.
 * All factories reach bindView, which checks the root's layout tag before the constructor runs.
 * The constructor maps the tree once into a slot array, takes the two views out of it and requests
 * a first rebind. A single flag word, read and written under the instance lock, tracks whether
 * that rebind is still pending. Because no variables are declared, the rebind changes no view.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * Holds the views of list_foot_loading: the spinner and text shown under a list while more loads.
 */
public class ListFootLoadingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final TextView loadingText;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These numbers decide which bindings entry each field reads; index 0 stays reserved for
        // the root LinearLayout.
        sViewsWithIds.put(R.id.loading_progress, 1);
        sViewsWithIds.put(R.id.loading_text, 2);
    }

    public ListFootLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so no change listener is registered and onFieldChange has nothing
        // to report.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three entries cover the root plus slots 1 and 2; the size has to exceed the largest slot
        // used.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // A view with id loading_progress that is not a ProgressBar fails this cast while binding.
        this.loadingProgress = (ProgressBar) bindings[1];
        this.loadingText = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag bindView compared against, so the same view cannot pass that
        // check a second time.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root through a keyed tag, letting DataBindingUtil return it
        // for the view afterwards.
        setRootTag(root);
        // Turns the -1 above into 1 and requests the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Example: the flag is 1 after this line, hasPendingBindings stays true, and it drops
            // to 0 once executeBindings runs.
            this.mDirtyFlags = 1;
        }
        // Queues the rebind rather than doing it now.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id without keeping the value.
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
    public static ListFootLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil resolves the binding class from the layout id; when attachToRoot is
        // false, root is used only for layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListFootLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListFootLoadingBinding) DataBindingUtil.inflate(inflater, R.layout.list_foot_loading, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListFootLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListFootLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, and then binds directly instead of through
        // DataBindingUtil.
        return bind(inflater.inflate(R.layout.list_foot_loading, null, false), bindingComponent);
    }

    @NonNull
    public static ListFootLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListFootLoadingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout list_foot_loading.
     */
    @NonNull
    public static ListFootLoadingBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the tag this layout puts on its root passes. For anything else, the exception
        // carries the tag found, such as null on a plain view or one bound before.
        if ("layout/list_foot_loading_0".equals(view.getTag())) {
            return new ListFootLoadingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
