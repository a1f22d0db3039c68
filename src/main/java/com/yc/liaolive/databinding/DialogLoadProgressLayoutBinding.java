/*
 * Wraps an inflated dialog_load_progress_layout so callers reach its root LinearLayout, the
 * ProgressBar and the message TextView as typed fields instead of looking them up. bind and the
 * parentless inflate lead to bindView's tag check before the constructor runs, while the inflate
 * that takes a parent hands the work to DataBindingUtil. The constructor finds the views once
 * through mapBindings and then marks the binding dirty. No variables are declared, so the dirty
 * flag is the only changing state.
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
 * Holds the views of dialog_load_progress_layout: a spinner and its message.
 */
public class DialogLoadProgressLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * A bit set of pending rebind work, read and written only under this binding's lock; any
     * non-zero value means a rebind is still due.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Maps each child id to its slot in the array mapBindings returns. Slot 0 is the root, so
        // progress_bar lands in slot 1 and message_text in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.message_text, 2);
    }

    public DialogLoadProgressLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set, so the binding counts as pending from the moment it exists;
        // invalidateAll below narrows it to 1.
        this.mDirtyFlags = -1;
        // The count 3 is the root plus the two mapped ids, so bindings[1] holds the view found by
        // R.id.progress_bar.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain layout tag that bindView matched; setRootTag then attaches this binding
        // to the root under its own key.
        this.mboundView0.setTag(null);
        // The casts assume the layout still gives these ids a TextView and a ProgressBar; any
        // other view type there throws ClassCastException.
        this.messageText = (TextView) bindings[2];
        this.progressBar = (ProgressBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one bit this layout uses and then asks the base class to schedule executeBindings.
     * The constructor calls it, so a fresh binding always has a rebind pending.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, and again after each invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * No variables exist, so the value is ignored and every id reports success.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * The constructor passes 0 observable fields to super, so no field change ever requests a
     * rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs when the rebind requested by invalidateAll is carried out, and afterwards
     * hasPendingBindings returns false.
     */
    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogLoadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLoadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast fails if DataBindingUtil returns a different binding class for this layout id.
        return (DialogLoadProgressLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_load_progress_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogLoadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLoadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout_ parameters are not
        // applied until the caller adds the view to a parent.
        return bind(inflater.inflate(R.layout.dialog_load_progress_layout, null, false), bindingComponent);
    }

    @NonNull
    public static DialogLoadProgressLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLoadProgressLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout dialog_load_progress_layout.
     */
    @NonNull
    public static DialogLoadProgressLayoutBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // equals is called on the constant, so a view with no tag yields false instead of a
        // NullPointerException and falls through to the exception.
        if ("layout/dialog_load_progress_layout_0".equals(view.getTag())) {
            return new DialogLoadProgressLayoutBinding(bindingComponent, view);
        }
        // A second bind on the same view lands here, because the first one cleared the tag; the
        // message then reads "view tag isn't correct on view:null".
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
