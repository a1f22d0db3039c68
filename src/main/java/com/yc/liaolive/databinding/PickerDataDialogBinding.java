/*
 * Wraps a picker dialog layout and exposes its submit button, subtitle text and WheelView as final
 * fields. bind checks the root's layout tag. The constructor uses mapBindings with a three-entry
 * id table to fill a four-slot array and casts each slot to its field type. The dirty-flag methods
 * only track one bit: a pending rebind that executeBindings consumes without touching any view.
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
import com.yc.liaolive.ui.pickerview.WheelView;

public class PickerDataDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView submitButton;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final WheelView wheelView;
    private long dirtyFlags = -1;
    @Nullable
    private static final IncludedLayouts includes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot indexes are btn_submit 1, view_wheel 2 and tv_sub_ttile 3. The ids must match the
        // layout's ids exactly, or mapBindings leaves that slot empty.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_submit, 1);
        sViewsWithIds.put(R.id.view_wheel, 2);
        sViewsWithIds.put(R.id.tv_sub_ttile, 3);
    }
    public PickerDataDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 plus the three ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.submitButton =  (TextView)bindings[1];
        this.rootLayout =  (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.subTitle =  (TextView)bindings[3];
        // The view found at view_wheel must be a WheelView, or the cast throws.
        this.wheelView =  (WheelView)bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Reset to the one tracked bit under the lock, then requestRebind schedules
        // executeBindings.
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
        // Reads and clears the flag under the lock. An invalidateAll that runs before the clear is
        // consumed here; one that runs after it stays pending for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static PickerDataDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with exactly this string is accepted. Anything else throws before
        // construction.
        if (!"layout/dialog_picker_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PickerDataDialogBinding(bindingComponent, view);
    }
}
