/*
 * Binds a dialog layout showing a user icon, a title, a subtitle and submit and close controls,
 * and exposes each as a typed field. bind guards the entry point by checking the layout tag. The
 * constructor collects six views through mapBindings and a five-entry id table, with the root at
 * slot 0. No variables or observable fields are bound, so the rebind cycle only sets and clears
 * one flag bit.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class QuireAnchorDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView submitButton;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView userIcon;
    private long dirtyFlags = -1;
    @Nullable
    private static final IncludedLayouts includes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table fixes the slots: tv_title 1, btn_submit 2, tv_sub_title 3, btn_close 4 and
        // user_icon 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.btn_submit, 2);
        sViewsWithIds.put(R.id.tv_sub_title, 3);
        sViewsWithIds.put(R.id.btn_close, 4);
        sViewsWithIds.put(R.id.user_icon, 5);
    }
    public QuireAnchorDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: one more than the highest table index, 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, sViewsWithIds);
        // closeButton and userIcon must be ImageViews, and the other three children must be
        // TextViews; a mismatch throws at the matching cast.
        this.closeButton =  (ImageView)bindings[4];
        this.submitButton =  (TextView)bindings[2];
        this.rootLayout =  (LinearLayout)bindings[0];
        // Drops the layout tag from the root, so bind rejects this view from now on.
        this.rootLayout.setTag(null);
        this.subTitle =  (TextView)bindings[3];
        this.title =  (TextView)bindings[1];
        this.userIcon =  (ImageView)bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 is in use, so after this call hasPendingBindings returns true until
            // executeBindings runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending. The field is never set to any value but -1, 1 or 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing the value, so setting a variable reports
        // success but changes no view.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static QuireAnchorDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Exact string comparison: a null tag or a tag from another layout throws before any cast
        // runs.
        if (!"layout/dialog_quire_anchor_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuireAnchorDialogBinding(bindingComponent, view);
    }
}
