/*
 * Gives typed access to the private-video preview layout, a FrameLayout root holding two
 * PreviewPrivateVideoLayout views, each reached by its own id and field. The constructor maps the
 * tree into three slots with the static id table and casts each slot to its field. With no
 * variables bound, the class only tracks whether a binding pass is pending, through a flag guarded
 * by its own lock. The inflate and bind entry points differ in whether DataBindingUtil or bindView
 * does the final check.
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

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.PreviewPrivateVideoLayout;

/**
 * Holds the views of activity_preview_private_video. The two preview activities read the player under
 * different names (previewLayout, previewVideoView), so the layout carries one of each.
 */
public class PreviewPrivateVideoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Two ids: preview_layout takes slot 1 and preview_video_view slot 2, while slot 0 stays for
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final PreviewPrivateVideoLayout previewLayout;
    @NonNull
    public final PreviewPrivateVideoLayout previewVideoView;
    /**
     * 1 while a pass is pending, 0 after executeBindings; all reads and writes go through
     * synchronized blocks.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_layout, 1);
        sViewsWithIds.put(R.id.preview_video_view, 2);
    }

    public PreviewPrivateVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 3 = root plus two ids. Both players share one class, so both casts below depend on each
        // id naming a PreviewPrivateVideoLayout in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Drops the "layout/activity_preview_private_video_0" tag, so passing this root to bind
        // again ends in the RuntimeException in bindView.
        this.mboundView0.setTag(null);
        this.previewLayout = (PreviewPrivateVideoLayout) bindings[1];
        this.previewVideoView = (PreviewPrivateVideoLayout) bindings[2];
        // Keeps this binding on the root under the data binding key, which DataBindingUtil reads
        // to return an existing binding.
        setRootTag(root);
        // Raises the flag from its initial -1 to 1 and schedules the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Requested after leaving the lock, so scheduling never nests inside this monitor.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both arguments and reports success for any variable id.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed zero as the observable-field count, so no field change can arrive
        // here.
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PreviewPrivateVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewPrivateVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil handles inflating with the parent and attaching it when attachToRoot is
        // true, and returns this layout's binding.
        return (PreviewPrivateVideoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_preview_private_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PreviewPrivateVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewPrivateVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent yields a detached view whose root layout_ attributes produce no
        // LayoutParams.
        return bind(inflater.inflate(R.layout.activity_preview_private_video, null, false), bindingComponent);
    }

    @NonNull
    public static PreviewPrivateVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewPrivateVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout activity_preview_private_video.
     */
    @NonNull
    public static PreviewPrivateVideoBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The data binding build step places this exact string on the layout root, so only a root
        // inflated from this layout passes; anything else throws with the tag found.
        if ("layout/activity_preview_private_video_0".equals(view.getTag())) {
            return new PreviewPrivateVideoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
