/*
 * Wraps an inflated activity_live_call tree and exposes an AVRootView, the view_call_controller
 * container, and the beauty panel made of beauty_layout, ll_beauty_setting, sb_beauty_progress and
 * btn_beauty_close. All inflate overloads reach the constructor, either through DataBindingUtil or
 * through bind, and bind accepts only a root that carries this layout's tag. The constructor maps
 * seven slots, clears the tag, registers itself on the root and schedules one pass. Only
 * mDirtyFlags is shared across methods, and every access to it is locked on the instance.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.yc.liaolive.R;
import com.tencent.ilivesdk.view.AVRootView;

/**
 * Binds activity_live_call: the call video views, the controller container and the beauty panel.
 */
public class ActivityLiveCallBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns the six ids to slots 1 to 6 in the order listed. Slot 0 is reserved for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AVRootView avRootView;
    @NonNull
    public final FrameLayout beautyLayout;
    @NonNull
    public final ImageView btnBeautyClose;
    @NonNull
    public final LinearLayout llBeautySetting;
    @NonNull
    public final SeekBar sbBeautyProgress;
    @NonNull
    public final FrameLayout viewCallController;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Stays nonzero from construction until the first executeBindings pass runs.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.av_root_view, 1);
        sViewsWithIds.put(R.id.view_call_controller, 2);
        sViewsWithIds.put(R.id.beauty_layout, 3);
        sViewsWithIds.put(R.id.ll_beauty_setting, 4);
        sViewsWithIds.put(R.id.sb_beauty_progress, 5);
        sViewsWithIds.put(R.id.btn_beauty_close, 6);
    }

    public ActivityLiveCallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seven slots: the root at 0 and the ids at 1 to 6. For example, btn_beauty_close is 6, so
        // bindings[6] is cast to ImageView. Adding a view means raising this count and adding a
        // map entry.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avRootView = (AVRootView) bindings[1];
        this.beautyLayout = (FrameLayout) bindings[3];
        this.btnBeautyClose = (ImageView) bindings[6];
        this.llBeautySetting = (LinearLayout) bindings[4];
        this.sbBeautyProgress = (SeekBar) bindings[5];
        this.viewCallController = (FrameLayout) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // After this call the root no longer carries the layout tag, so a second call to bind on
        // it throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests the first pass, which executeBindings later resets to 0.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Answers true from construction until the pass that clears the flag, and again after each
     * later invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variable ids are declared, so every value is ignored and true is returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Reports false for every field change, so updates to an observed object never mark this
     * binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // No variables are bound, so a pass only clears the flag.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLiveCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil selects the binding class registered for activity_live_call. The cast
        // depends on that mapping.
        return (ActivityLiveCallBinding) DataBindingUtil.inflate(inflater, R.layout.activity_live_call, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLiveCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and without a parent, then relies on bind to verify the layout tag.
        return bind(inflater.inflate(R.layout.activity_live_call, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLiveCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveCallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted.
        if ("layout/activity_live_call_0".equals(view.getTag())) {
            // Only reached when the tag matches. Any other tag, including null, leads to the
            // exception below.
            return new ActivityLiveCallBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
