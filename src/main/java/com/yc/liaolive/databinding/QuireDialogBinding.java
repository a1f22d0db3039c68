/*
 * Binds a general dialog layout with a title, icon, content and sub-content text, close and cancel
 * controls, a button row and a submit button, nine views in all. bind checks the root's layout tag
 * and then constructs. The constructor walks the hierarchy with mapBindings, placing eight ids
 * from the static table at slots 1 to 8 and the root at 0. The three dirty-flag methods share one
 * field under the instance lock. executeBindings consumes the flag without writing to any view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class QuireDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final RelativeLayout buttonLine;
    @NonNull
    public final ImageView icon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView subContent;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final TextView title;

    private long dirtyFlags = -1;
    @Nullable
    private static final IncludedLayouts includes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow insertion: tv_title 1, iv_icon 2, tv_content 3, tv_sub_content 4, btn_close
        // 5, tv_cancel 6, btn_line 7 and tv_submit 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.tv_sub_content, 4);
        sViewsWithIds.put(R.id.btn_close, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
        sViewsWithIds.put(R.id.btn_line, 7);
        sViewsWithIds.put(R.id.tv_submit, 8);
    }
    public QuireDialogBinding(@NonNull DataBindingComponent bindingComponent,  @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots cover the root plus the eight table entries. A new id needs both a table
        // entry and a larger count here.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.closeButton =  (ImageView)bindings[5];
        // btn_line is the only RelativeLayout slot. closeButton and icon are ImageViews, and the
        // remaining children are TextViews.
        this.buttonLine =  (RelativeLayout)bindings[7];
        this.icon =  (ImageView)bindings[2];
        this.rootLayout =  (LinearLayout)bindings[0];
        // Clears the root's layout tag, so bind's string check fails on this view afterwards.
        this.rootLayout.setTag(null);
        this.cancelButton =  (TextView)bindings[6];
        this.content =  (TextView)bindings[3];
        this.subContent =  (TextView)bindings[4];
        this.submitButton =  (TextView)bindings[8];
        this.title =  (TextView)bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the one tracked bit under the lock before requesting a rebind, so
        // hasPendingBindings sees it at once.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flag and resets it to 0 inside one lock, so a concurrent invalidateAll cannot
        // be lost between the read and the clear.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static QuireDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact tag string is accepted. Any other tag, including null, throws a
        // RuntimeException naming it.
        if (!"layout/dialog_quire_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuireDialogBinding(bindingComponent, view);
    }
}
