/*
 * Gives typed access to the views of the activity_live_video_player layout: rootViewLayout at the
 * root, a background image, two TXCloudVideoView instances (videoView and videoPlayerMin), a
 * controller RelativeLayout and the netbusy text. The inflate overloads and bind all lead to the
 * constructor, which reads each view from a mapped array by slot. A synchronized dirty flag
 * records whether a rebind is still pending. Since no variables are bound, executing bindings only
 * resets that flag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;

public class ActivityLiveVideoPlayerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView background;
    @NonNull
    public final TextView netbusyTv;
    @NonNull
    public final RelativeLayout rootViewLayout;
    @NonNull
    public final RelativeLayout videoController;
    @NonNull
    public final TXCloudVideoView videoPlayerMin;
    @NonNull
    public final TXCloudVideoView videoView;
    /**
     * Initial -1 makes the binding dirty from creation; invalidateAll narrows it to 1 and
     * executeBindings to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.video_player_min, 2);
        sViewsWithIds.put(R.id.video_view, 3);
        sViewsWithIds.put(R.id.video_controller, 4);
        sViewsWithIds.put(R.id.netbusy_tv, 5);
    }

    public ActivityLiveVideoPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Requests 6 slots: the root at 0 plus the five table entries; the casts that follow rely
        // on each view's class in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.background = (ImageView)bindings[1];
        this.netbusyTv = (TextView)bindings[5];
        this.rootViewLayout = (RelativeLayout)bindings[0];
        // Only the root lacks a table entry, so only its tag is cleared here, before setRootTag
        // attaches this binding to it.
        this.rootViewLayout.setTag(null);
        this.videoController = (RelativeLayout)bindings[4];
        this.videoPlayerMin = (TXCloudVideoView)bindings[2];
        this.videoView = (TXCloudVideoView)bindings[3];
        setRootTag(root);
        // Marks everything dirty and asks for a rebind, so the first frame sees a binding with no
        // pending work left once it runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        // Non-zero means a rebind has been requested but executeBindings has not yet cleared it.
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Returns true for every variable id without keeping anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observed fields, so changes never trigger a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized(this) {
            // Reads and resets the flag together under the lock so a concurrent invalidateAll
            // cannot be lost between the two steps.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityLiveVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLiveVideoPlayerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_live_video_player, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLiveVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and routes the result through bind, applying the tag
        // check.
        return bind(inflater.inflate(R.layout.activity_live_video_player, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLiveVideoPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveVideoPlayerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires the root tag "layout/activity_live_video_player_0"; otherwise a
        // RuntimeException names the tag actually on the view.
        if(!"layout/activity_live_video_player_0".equals(view.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn\'t correct on view:").append(view.getTag()).toString());
        } else {
            return new ActivityLiveVideoPlayerBinding(bindingComponent, view);
        }
    }
}
