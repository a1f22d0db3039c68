/*
 * Holds the views of one layout, a ConstraintLayout root with a title bar, a zoomable image and a
 * RecyclerView, as fields so callers reach them without lookups. The constructor has mapBindings
 * fill a four-slot array, using the static id table to place each view at a fixed index, and casts
 * each slot into its field. The layout declares no variables, so a rebind only clears the dirty
 * flag.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.media.view.PinchImageView;
import com.yc.liaolive.view.widget.CommentTitleView;

public class LocationVideoFrameBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three child view ids to slots 1 to 3; slot 0 is read as the root in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final PinchImageView icBigCover;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CommentTitleView titleView;
    /**
     * Starts at -1, with every bit set, so bindings count as pending until executeBindings clears
     * them.
     */
    private long mDirtyFlags = ((long) -1);

    public LocationVideoFrameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.icBigCover = (PinchImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.titleView = (CommentTitleView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // With no variables to bind, every id is accepted and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LocationVideoFrameBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The tag marks a view inflated from this layout; any other view throws here rather than
        // being cast to the wrong fields.
        if ("layout/activity_location_video_frame_0".equals(view.getTag())) {
            return new LocationVideoFrameBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlt_view, 1);
        sViewsWithIds.put(R.id.ic_big_cover, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
}
