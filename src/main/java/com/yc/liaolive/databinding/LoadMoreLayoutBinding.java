/*
 * Holds typed references to the views of a list footer: a loading view with a ProgressWheel and
 * text, a fail view with a prompt text, an end view and an empty view, under a LinearLayout root.
 * The constructor casts eight mapped slots into these fields and requests a first rebind. That
 * rebind only clears the dirty flag, since no variables exist. bindLoadMoreLayout checks the
 * root's tag before creating the binding.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.ProgressWheel;

public class LoadMoreLayoutBinding extends ViewDataBinding {
    /**
     * No include layouts exist, so mapBindings gets null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The seven ids take slots 1 to 7 in the order put below; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    @NonNull
    public final View emptyView;
    @NonNull
    public final FrameLayout loadMoreLoadEndView;
    @NonNull
    public final FrameLayout loadMoreLoadFailView;
    @NonNull
    public final LinearLayout loadMoreLoadingView;
    @NonNull
    public final ProgressWheel loadingProgress;
    @NonNull
    public final TextView loadingText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvPrompt;

    /**
     * All bits set, so the binding reads as pending until invalidateAll stores 1.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.load_more_loading_view, 1);
        viewsWithIds.put(R.id.loading_progress, 2);
        viewsWithIds.put(R.id.loading_text, 3);
        viewsWithIds.put(R.id.load_more_load_fail_view, 4);
        viewsWithIds.put(R.id.tv_prompt, 5);
        viewsWithIds.put(R.id.load_more_load_end_view, 6);
        viewsWithIds.put(R.id.empty_view, 7);
    }

    public LoadMoreLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A length of 8 is seven ids plus the root; e.g. empty_view was put at 7, so bindings[7]
        // becomes emptyView as a plain View.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.emptyView = (View) bindings[7];
        this.loadMoreLoadEndView = (FrameLayout) bindings[6];
        this.loadMoreLoadFailView = (FrameLayout) bindings[4];
        this.loadMoreLoadingView = (LinearLayout) bindings[1];
        this.loadingProgress = (ProgressWheel) bindings[2];
        this.loadingText = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag from the root after mapping so it does not stay on the view.
        this.rootLayout.setTag(null);
        this.tvPrompt = (TextView) bindings[5];
        setRootTag(root);
        // Marks the binding dirty and requests its first pass once all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // One bit stands for the whole layout, so the flag is set to exactly 1 before the rebind
        // request.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings zeroes the flag.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id returns true with nothing stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flag inside the lock keeps a concurrent invalidateAll from
            // being lost; nothing further runs.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LoadMoreLayoutBinding bindLoadMoreLayout(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this string, or a RuntimeException showing the actual tag is
        // thrown.
        if (!"layout/recyler_view_load_more_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoadMoreLayoutBinding(bindingComponent, view);
    }
}
