/*
 * Gives typed access to the views of the activity_live_pusher layout: a root FrameLayout,
 * rootViewLayout, a TXCloudVideoView, a controller RelativeLayout, an edit FrameLayout, a circular
 * front-cover image, a publish text and a close image. Every inflate and bind path ends in the
 * constructor, which pulls each view out of the mapped array by its slot index. A dirty flag,
 * guarded by the instance lock, tracks whether a rebind is pending. No variables are bound, so a
 * rebind only clears that flag.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.view.CircleImageView;

public class ActivityLivePusherBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CircleImageView btnFrontCover;
    @NonNull
    public final TextView btnPublish;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RelativeLayout rootViewLayout;
    @NonNull
    public final RelativeLayout videoController;
    @NonNull
    public final TXCloudVideoView videoView;
    @NonNull
    public final ImageView viewBtnClose;
    @NonNull
    public final FrameLayout viewEditView;
    /**
     * Starts at -1 (all bits set) so the binding counts as dirty even before invalidateAll runs; 1
     * marks a pending full rebind and 0 means none.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.video_view, 2);
        sViewsWithIds.put(R.id.video_controller, 3);
        sViewsWithIds.put(R.id.view_edit_view, 4);
        sViewsWithIds.put(R.id.btn_front_cover, 5);
        sViewsWithIds.put(R.id.btn_publish, 6);
        sViewsWithIds.put(R.id.view_btn_close, 7);
    }

    public ActivityLivePusherBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 8 slots: the six table ids occupy slots 2 to 7, the root sits at 0 and
        // rootViewLayout at 1; each cast below must match the view class in the layout or a
        // ClassCastException is thrown.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnFrontCover = (CircleImageView)bindings[5];
        this.btnPublish = (TextView)bindings[6];
        this.mboundView0 = (FrameLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.rootViewLayout = (RelativeLayout)bindings[1];
        this.rootViewLayout.setTag(null);
        this.videoController = (RelativeLayout)bindings[3];
        this.videoView = (TXCloudVideoView)bindings[2];
        this.viewBtnClose = (ImageView)bindings[7];
        this.viewEditView = (FrameLayout)bindings[4];
        // The root is tied to this binding before invalidateAll schedules the first rebind through
        // requestRebind.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Shares the instance lock with hasPendingBindings and executeBindings, so a reader sees
        // either the pending 1 or the cleared 0.
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Accepts any variable id, keeps no value and reports the call as handled.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are tracked, so a field change never marks the binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // There are no expressions to apply, so clearing the flag is the whole rebind and
        // hasPendingBindings returns false afterwards.
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityLivePusherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLivePusherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLivePusherBinding)DataBindingUtil.inflate(inflater, R.layout.activity_live_pusher, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLivePusherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLivePusherBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the same tag check runs as for an
        // existing view.
        return bind(inflater.inflate(R.layout.activity_live_pusher, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLivePusherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLivePusherBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry the tag "layout/activity_live_pusher_0"; an untagged view or one
        // from another layout throws, and the message shows the tag that was found, or null.
        if(!"layout/activity_live_pusher_0".equals(view.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn\'t correct on view:").append(view.getTag()).toString());
        } else {
            return new ActivityLivePusherBinding(bindingComponent, view);
        }
    }
}
