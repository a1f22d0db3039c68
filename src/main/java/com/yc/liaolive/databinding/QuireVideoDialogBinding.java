/*
 * Binds a dialog layout with title and content text, a VIP icon, and submit and close controls,
 * and exposes each as a typed field. bind checks the layout tag. The constructor collects six
 * views through mapBindings and a five-entry id table, then clears the root's tag and calls
 * invalidateAll. The dirty-flag field shared by the rebind methods tracks one bit, and
 * executeBindings resets it without updating views.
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

public class QuireVideoDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final ImageView vipIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView title;

    private long dirtyFlags = -1;
    @Nullable
    private static final IncludedLayouts includes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indexes: tv_title 1, tv_content 2, ic_make_success_vip 3, btn_submit 4 and btn_close 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.ic_make_success_vip, 3);
        sViewsWithIds.put(R.id.btn_submit, 4);
        sViewsWithIds.put(R.id.btn_close, 5);
    }
    public QuireVideoDialogBinding(@NonNull DataBindingComponent bindingComponent,  @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, sViewsWithIds);
        this.closeButton =  (ImageView)bindings[5];
        this.submitButton =  (TextView)bindings[4];
        // The view with id ic_make_success_vip lands at slot 3 and must be an ImageView, as
        // closeButton at slot 5 must be.
        this.vipIcon =  (ImageView)bindings[3];
        this.rootLayout =  (LinearLayout)bindings[0];
        // Removing the layout tag means bind throws if called again on this root.
        this.rootLayout.setTag(null);
        this.content =  (TextView)bindings[2];
        this.title =  (TextView)bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the single bit under the lock, then requestRebind schedules executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Locked read, so a flag cleared by executeBindings on another thread is seen
        // consistently.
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
        synchronized(this) {
            // Clears the flag inside the lock. Any invalidateAll that follows leaves the binding
            // pending again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static QuireVideoDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must be exactly this string, or construction is refused with a
        // RuntimeException.
        if (!"layout/dialog_quire_video_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuireVideoDialogBinding(bindingComponent, view);
    }
}
