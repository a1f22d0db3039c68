/*
 * Binds a dialog layout with a user icon, a title, a list, copy and copy-done sections, tips text,
 * and finish and close controls, exposing each as a field. bind verifies the root's layout tag.
 * The constructor maps eight ids from the static table to slots 1 to 8 and keeps the root at 0. No
 * variables are held: setVariable stores nothing, and executeBindings just consumes the single
 * dirty bit that invalidateAll sets.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class QuireServerDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView finishButton;
    @NonNull
    public final LinearLayout copyLayout;
    @NonNull
    public final LinearLayout copyFinishLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tipsText;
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
        // Slot order: ll_copy 1, tv_title 2, recycler_view 3, ll_copy_finlish 4, tv_tips 5,
        // btn_finlish 6, btn_close 7 and user_icon 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_copy, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.ll_copy_finlish, 4);
        sViewsWithIds.put(R.id.tv_tips, 5);
        sViewsWithIds.put(R.id.btn_finlish, 6);
        sViewsWithIds.put(R.id.btn_close, 7);
        sViewsWithIds.put(R.id.user_icon, 8);
    }
    public QuireServerDialogBinding(@NonNull DataBindingComponent bindingComponent,  @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots cover the root and all eight table entries. Adding a view means raising this
        // count as well.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.closeButton =  (ImageView)bindings[7];
        this.finishButton =  (TextView)bindings[6];
        // Both copy sections are LinearLayouts, held at slots 1 and 4 respectively.
        this.copyLayout =  (LinearLayout)bindings[1];
        this.copyFinishLayout =  (LinearLayout)bindings[4];
        this.rootLayout =  (LinearLayout)bindings[0];
        // Clears the root's layout tag after it has been matched, so bind rejects this view
        // afterwards.
        this.rootLayout.setTag(null);
        // Only the RecyclerView reference is stored; no adapter or layout manager is attached
        // here.
        this.recyclerView =  (RecyclerView)bindings[3];
        this.tipsText =  (TextView)bindings[5];
        this.title =  (TextView)bindings[2];
        this.userIcon =  (ImageView)bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the one bit in use, under the same lock that hasPendingBindings and executeBindings
        // take.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value means a rebind is owed. The initial -1 also counts before the
        // constructor's invalidateAll.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports success without storing the value.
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
    public static QuireServerDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Exact match required. A mismatch throws a RuntimeException that includes the actual tag,
        // which may be null.
        if (!"layout/dialog_quire_server_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuireServerDialogBinding(bindingComponent, view);
    }
}
