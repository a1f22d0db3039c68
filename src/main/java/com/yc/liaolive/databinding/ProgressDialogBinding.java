/*
 * Binds a progress dialog layout and exposes its loading icon, FinlishView and message text. The
 * path runs from bind, which checks the layout tag, through the constructor, which maps the
 * hierarchy into a four-slot array and casts each entry. The shared dirtyFlags field is guarded by
 * the instance lock in invalidateAll, hasPendingBindings and executeBindings, so a rebind request
 * and its consumption stay ordered across threads.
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
import com.yc.liaolive.view.widget.FinlishView;

public class ProgressDialogBinding extends ViewDataBinding {
    @NonNull
    public final FinlishView finlishView;
    @NonNull
    public final ImageView loadingIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView msgContent;

    private long dirtyFlags = -1;
    @Nullable
    private static final IncludedLayouts includes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indexes 1 to 3 go to iv_loading_icon, finlish_view and tv_msg_content. Index 0 is the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_loading_icon, 1);
        sViewsWithIds.put(R.id.finlish_view, 2);
        sViewsWithIds.put(R.id.tv_msg_content, 3);
    }
    public ProgressDialogBinding(@NonNull DataBindingComponent bindingComponent,  @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 4 matches the root plus three table entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        // Slot 2 holds the view with id finlish_view and must be a FinlishView. Slot 1 must be an
        // ImageView, and slot 3 a TextView.
        this.finlishView =  (FinlishView)bindings[2];
        this.loadingIcon =  (ImageView)bindings[1];
        this.rootLayout =  (LinearLayout)bindings[0];
        // Clears the root's layout tag once it has been matched, so the string check in bind no
        // longer passes for this view.
        this.rootLayout.setTag(null);
        this.msgContent =  (TextView)bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Sets the single tracked bit under the lock, then asks the library to schedule
     * executeBindings. Because of the lock, this write cannot interleave with the read-and-clear
     * there.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // The check runs under the same lock that executeBindings uses to clear the flag.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ProgressDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this string exactly. Any other value throws and includes the found
        // tag in the message.
        if (!"layout/dialog_progress_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProgressDialogBinding(bindingComponent, view);
    }
}
