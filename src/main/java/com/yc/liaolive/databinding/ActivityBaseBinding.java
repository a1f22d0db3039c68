/*
 * Exposes the single FrameLayout root of a base activity layout as a typed field. The static bind
 * method checks the view's layout tag, the constructor picks the root out of the hierarchy through
 * mapBindings, and the dirty-flag methods keep the library's rebind cycle in step even though
 * there are no bound expressions.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class ActivityBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * Starts at -1 so every bit reads as pending until invalidateAll narrows it to the single 0x1
     * bit.
     */
    private long dirtyFlags = -1;
    @Nullable
    private static final IncludedLayouts includes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds=null;
    public ActivityBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for one slot. The root carries the layout tag, so it lands at index 0, and with no
        // includes or id table nothing else is collected.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, sViewsWithIds);
        this.frameLayout =  (FrameLayout)bindings[0];
        // Clears the layout tag from the frame, which is also the root. After this, a second bind
        // on the same view fails the tag check.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityBaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match this exact string. A null or different tag throws a RuntimeException
        // that names the tag it found.
        if (!"layout/activity_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseBinding(bindingComponent, view);
    }
}
