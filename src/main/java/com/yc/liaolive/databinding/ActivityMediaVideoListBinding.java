/*
 * Holds the typed views of the video-list layout: a LinearLayout root with a CommentTitleView, a
 * FrameLayout and a tips TextView. Construction maps the three ids into a four-slot array, casts
 * them and schedules a first rebind. A rebind clears the dirty flag and updates no view, since
 * nothing is bound by expression. bind rejects any view that is not tagged as this layout.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.CommentTitleView;

public class ActivityMediaVideoListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final FrameLayout frameLayout;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CommentTitleView titleView;
    @NonNull
    public final TextView tvTipsMessage;

    static {
        // Slots 1 to 3 follow the order of these puts, because slot 0 is kept for the root view.
        sViewsWithIds.put(R.id.titlt_view, 1);
        sViewsWithIds.put(R.id.frame_layout, 2);
        sViewsWithIds.put(R.id.tv_tips_message, 3);
    }

    public ActivityMediaVideoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // This -1 does not last: invalidateAll at the end of the constructor sets the flag to 1
        // and requests a rebind.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (CommentTitleView) bindings[1];
        this.tvTipsMessage = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read-and-clear in executeBindings.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered (the super call passed 0 local
        // fields), so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMediaVideoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_media_video_list_0".equals(view.getTag())) {
            return new ActivityMediaVideoListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
