/*
 * Binds a payment-choice dialog layout, exposing its title text and a PayChanlSelectedLayout. bind
 * checks the layout tag, then the constructor fills a three-slot array through mapBindings and the
 * two-entry id table. The rebind methods share one dirty bit under the instance lock, and
 * executeBindings clears that bit without touching any view.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.PayChanlSelectedLayout;

public class QuirePaywayDialogBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView title;
    private long dirtyFlags = -1;
    @Nullable
    private static final IncludedLayouts includes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // tv_title goes to slot 1 and view_pay_channel to slot 2. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.view_pay_channel, 2);
    }
    /**
     * Although declared after the static block, this final field is assigned once in the
     * constructor, like the others.
     */
    @NonNull
    public final PayChanlSelectedLayout payChannelLayout;
    public QuirePaywayDialogBinding(@NonNull DataBindingComponent bindingComponent,  @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 3: the root plus the two table entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.rootLayout =  (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.title =  (TextView)bindings[1];
        // The view with id view_pay_channel must be a PayChanlSelectedLayout, or the cast throws.
        this.payChannelLayout = (PayChanlSelectedLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock orders this write with the read-and-clear in executeBindings.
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
        // Reads and resets the flag in one locked step, so a later invalidateAll stays visible as
        // pending.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static QuirePaywayDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The string must match exactly. Other tags throw before the constructor runs.
        if (!"layout/dialog_quire_payway_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuirePaywayDialogBinding(bindingComponent, view);
    }
}
