/*
 * Gives the image-clipping screen typed access to its image and its two buttons, resolved once
 * from the inflated tree. Each inflate path goes through DataBindingUtil or through bind, which
 * accepts only a root tagged for this layout. No variables are bound, so the dirty flag set at
 * construction is the only state a rebind touches.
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

import com.yc.liaolive.R;

/**
 * Binds activity_clip_image: an image to clip with cancel and confirm buttons.
 */
public class ActivityClipImageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Turns ids into array slots for mapBindings. Slot 0 is reserved for the root, so
     * R.id.btn_submit at 3 becomes btnSubmit.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;

    static {
        // No included layouts are declared, so none are resolved.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 1);
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.btn_submit, 3);
    }

    public ActivityClipImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable fields to the base class.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The array size 4 must exceed the largest slot in sViewsWithIds, here 3.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnCancel = (TextView) bindings[2];
        this.btnSubmit = (TextView) bindings[3];
        this.ivImage = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Dropping the layout tag means a repeated bind on this root throws.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil recover this binding from the root view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks a rebind as pending. hasPendingBindings stays true until executeBindings sets
            // the flag back to 0.
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings through the base class rather than running it now.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Ignores the value and returns true for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields exist, so this never triggers a rebind.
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
    public static ActivityClipImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClipImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityClipImageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_clip_image, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityClipImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClipImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passing a null parent with attachToRoot false means the root keeps no XML layout params
        // from a parent.
        return bind(inflater.inflate(R.layout.activity_clip_image, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityClipImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClipImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted.
        if ("layout/activity_clip_image_0".equals(view.getTag())) {
            return new ActivityClipImageBinding(bindingComponent, view);
        }
        // Reached when the tag is absent or names a different layout; the message shows the tag
        // found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
