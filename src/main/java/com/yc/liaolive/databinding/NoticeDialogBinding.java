/*
 * Holds direct references to the title, subtitle, submit and close views of a notice dialog
 * layout, so callers reach them without findViewById. bind verifies the root's layout tag before
 * construction. The constructor then fills a five-slot array through mapBindings, using the static
 * id table to place each child. setVariable stores nothing and executeBindings only clears the
 * dirty flag, so the class acts as a holder of view references.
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

public class NoticeDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView submitButton;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    private long dirtyFlags = -1;
    @Nullable
    private static final IncludedLayouts includes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each child's resource id to its slot in the bindings array. Slot 0 is kept for the
        // tagged root, so the indexes run from 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_subtitle, 2);
        sViewsWithIds.put(R.id.btn_submit, 3);
        sViewsWithIds.put(R.id.btn_close, 4);
    }
    public NoticeDialogBinding(@NonNull DataBindingComponent bindingComponent,  @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 must be one more than the highest index in sViewsWithIds, which is 4 here,
        // so that every mapped child has a slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        // Each cast follows the id table: btn_close is slot 4, btn_submit 3, tv_subtitle 2 and
        // tv_title 1. If the layout has a view of another type at one of those ids, construction
        // fails here with a ClassCastException.
        this.closeButton =  (ImageView)bindings[4];
        this.submitButton =  (TextView)bindings[3];
        this.rootLayout =  (LinearLayout)bindings[0];
        // Removes the layout tag from the root, so bind would reject this same view if it were
        // bound again.
        this.rootLayout.setTag(null);
        this.subtitle =  (TextView)bindings[2];
        this.title =  (TextView)bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 is tracked, so hasPendingBindings reports true until the next
            // executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending, including the initial -1 seen before the
        // constructor's invalidateAll runs.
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
    public static NoticeDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this string, including a null tag, before a
        // wrong layout reaches the casts in the constructor.
        if (!"layout/dialog_notice_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NoticeDialogBinding(bindingComponent, view);
    }
}
