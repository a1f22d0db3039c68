/*
 * Finds the four camera-screen views of activity_pictrue_photo once, during construction, and
 * exposes them as final fields. It does this by mapping each layout id to a slot in a fixed-size
 * array. No variables or observable fields are bound. invalidateAll sets the dirty flag,
 * hasPendingBindings reports it and executeBindings clears it, and none of these touch a view. The
 * static inflate and bind overloads are the entry points; each ends either in DataBindingUtil's
 * inflation or in the tag-checked bind, which constructs the binding.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yc.liaolive.R;

/**
 * Binds activity_pictrue_photo: the camera preview with close, switch and shutter buttons.
 */
public class CameraBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the ids use slots 1 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final ImageView btnSwitchCamera;
    @NonNull
    public final ImageView btnTakePhoto;
    @NonNull
    public final SurfaceView surfaceView;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Dirty bits, read and written only inside synchronized(this). Any nonzero value means a
     * rebind is still pending.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surface_view, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.btn_switch_camera, 3);
        sViewsWithIds.put(R.id.btn_take_photo, 4);
    }

    public CameraBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 is the number of observable local fields, which is why onFieldChange has
        // nothing to track.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 5 covers the root plus the four ids in sViewsWithIds. Any slot number put in
        // that map must stay below this count.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnClose = (ImageView) bindings[2];
        this.btnSwitchCamera = (ImageView) bindings[3];
        this.btnTakePhoto = (ImageView) bindings[4];
        this.surfaceView = (SurfaceView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the root's plain tag removes the layout marker string. A later call to the
        // static bind on this same root view therefore fails the tag check and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Narrows the -1 set at construction to a single bit. requestRebind then asks the
            // library to run executeBindings, which sets the flag back to zero.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings pass, and again after each
     * invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing, whatever the id or value, and always returns true.
        return true;
    }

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
    public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CameraBinding) DataBindingUtil.inflate(inflater, R.layout.activity_pictrue_photo, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_pictrue_photo, null, false), bindingComponent);
    }

    @NonNull
    public static CameraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CameraBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted.
        if ("layout/activity_pictrue_photo_0".equals(view.getTag())) {
            return new CameraBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static CameraBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Performs the same tag check and construction as the two-argument bind.
        if ("layout/activity_pictrue_photo_0".equals(view.getTag())) {
            return new CameraBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
