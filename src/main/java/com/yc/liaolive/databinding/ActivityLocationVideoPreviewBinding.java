/*
 * Holds direct references to the views of the local video preview layout: a root ConstraintLayout,
 * a CommentTitleView title bar and a TXCloudVideoView for playback. mapBindings locates them once
 * in the constructor from the table filled in the static block. After that, the only state that
 * changes is the dirty flag. bindView rejects any view whose tag does not name this layout.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.CommentTitleView;

public class ActivityLocationVideoPreviewBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final CommentTitleView titleView;
    @NonNull
    public final TXCloudVideoView videoView;
    private long mDirtyFlags;

    public ActivityLocationVideoPreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starting with every bit set marks the binding dirty before invalidateAll narrows the
        // value to 1.
        this.mDirtyFlags = -1L;
        // 3 slots cover the root plus R.id.titlt_view at 1 and R.id.video_view at 2, so
        // bindings[2] is the video view.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout-name tag that bindView verified before setRootTag attaches this
        // binding to the root.
        this.rootLayout.setTag(null);
        this.titleView = (CommentTitleView) bindings[1];
        this.videoView = (TXCloudVideoView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit; requestRebind then arranges for executeBindings to reset
            // it.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true until executeBindings has cleared the flag.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is ignored and still reported as handled.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means field changes never request a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the same lock used by invalidateAll, and no view is
            // updated.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ActivityLocationVideoPreviewBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout name in the tag must match exactly, including its spelling; otherwise a
        // RuntimeException carrying the actual tag is thrown.
        if (!"layout/activity_location_video_priview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityLocationVideoPreviewBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlt_view, 1);
        sViewsWithIds.put(R.id.video_view, 2);
    }
}
