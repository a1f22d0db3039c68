/*
 * Exposes one image page of the vertical pager, an ImageView with a VideoPlayerControllerLayout
 * inside a root FrameLayout, as typed fields. Every factory ends in bindView, which checks the
 * root's layout tag and then constructs. The constructor maps the tree once into a slot array,
 * reads both views from it, and schedules a first rebind. A single flag word, always used under
 * the instance lock, says whether that rebind is pending. Because no variables are declared, a
 * rebind only resets the flag.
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

import com.yc.liaolive.R;
import com.yc.liaolive.media.view.VideoPlayerControllerLayout;

/**
 * Holds the views of pager_vertical_image_player: one image page with the media controller over it.
 */
public class PagerVerticalImagePlayerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final VideoPlayerControllerLayout controllerLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Image at slot 1, controller at slot 2; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.controller_layout, 2);
    }

    public PagerVerticalImagePlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields are declared, so onFieldChange never has a field to handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three entries hold the root and both slots; the count must exceed the highest slot
        // number.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The view with id controller_layout must be a VideoPlayerControllerLayout, or this cast
        // throws while binding.
        this.controllerLayout = (VideoPlayerControllerLayout) bindings[2];
        this.imageView = (ImageView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Erases the layout tag, so a repeat bindView call on this view fails its check.
        this.mboundView0.setTag(null);
        // Saves the binding on the root under a keyed tag, so DataBindingUtil can return it for
        // this view later.
        setRootTag(root);
        // Swaps the constructor's -1 for 1 and requests the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Under the lock the flag moves 1, then 0 in executeBindings; hasPendingBindings is
            // true only in between.
            this.mDirtyFlags = 1;
        }
        // Defers executeBindings instead of calling it here.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Treats any id as accepted and keeps nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PagerVerticalImagePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil resolves this class by layout id; root only supplies layout params when
        // attachToRoot is false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagerVerticalImagePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PagerVerticalImagePlayerBinding) DataBindingUtil.inflate(inflater, R.layout.pager_vertical_image_player, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PagerVerticalImagePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagerVerticalImagePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params wait until it is added to a
        // container, then binds directly.
        return bind(inflater.inflate(R.layout.pager_vertical_image_player, null, false), bindingComponent);
    }

    @NonNull
    public static PagerVerticalImagePlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PagerVerticalImagePlayerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout pager_vertical_image_player.
     */
    @NonNull
    public static PagerVerticalImagePlayerBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root tag matches. A mismatch throws with the actual tag, for example
        // null on a plain view or one bound before.
        if ("layout/pager_vertical_image_player_0".equals(view.getTag())) {
            return new PagerVerticalImagePlayerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
