/*
 * Gives typed access to the two views of the activity_video_call layout: the AVRootView that hosts
 * the call's video and the frame above it for controls. One mapBindings pass fills a three-slot
 * array, with the root in slot 0, and the constructor casts each slot into a field. There are no
 * bound variables, so the dirty flag only tracks whether a rebind pass is still pending.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ilivesdk.view.AVRootView;
import com.yc.liaolive.R;

public class ActivityVideoCallBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.av_root_view, 1);
        // Slots 1 and 2 are the only ones these ids claim. The constructor reads exactly these
        // indexes, so a new id needs the next free slot here, a larger count and a matching cast.
        sViewsWithIds.put(R.id.controller_view, 2);
    }

    @NonNull
    public final AVRootView avRootView;
    @NonNull
    public final FrameLayout controllerView;
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout rootLayout;

    public ActivityVideoCallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count of 3 covers the root slot 0 plus the two mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.avRootView = (AVRootView) bindings[1];
        this.controllerView = (FrameLayout) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the marker tag from the root view after mapping, so that tag no longer
        // identifies the view for bind().
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Leaves the flag at 1, so the first frame after construction still runs one
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ActivityVideoCallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view without this layout's marker tag. That includes a root already bound
        // once, because its tag was cleared.
        if (!"layout/activity_video_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoCallBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long tmp = this.mDirtyFlags;
            // Clearing the flag under the lock ends the pending state. With nothing bound, the
            // pass has no views to update.
            this.mDirtyFlags = 0L;
        }
    }

}
