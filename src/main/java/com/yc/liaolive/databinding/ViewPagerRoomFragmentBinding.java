/*
 * Holds typed references to a room page's views: a background image, a TXCloudVideoView and a
 * video controller RelativeLayout inside a RelativeLayout root. The constructor casts four mapped
 * slots into these fields and requests a first rebind, which only clears the dirty flag. Here
 * rootLayout is public, so callers can reach the root through the binding.
 * bindViewPagerRoomFragment checks the root's tag before building an instance.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;

public class ViewPagerRoomFragmentBinding extends ViewDataBinding {
    /**
     * No include layouts exist, so null goes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Three ids take slots 1 to 3; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView background;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Every bit set counts as pending until the constructor stores 1.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final RelativeLayout videoController;
    @NonNull
    public final TXCloudVideoView videoView;

    static {
        viewsWithIds.put(R.id.background, 1);
        viewsWithIds.put(R.id.video_view, 2);
        viewsWithIds.put(R.id.video_controller, 3);
    }

    public ViewPagerRoomFragmentBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // A length of 4 is three ids plus the root; e.g. video_view was put at 2, so bindings[2]
        // becomes videoView.
        final Object bindings[] = mapBindings(component, view, 4, includes, viewsWithIds);
        this.background = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag from the root after mapping has read it.
        this.rootLayout.setTag(null);
        this.videoController = (RelativeLayout) bindings[3];
        this.videoView = (TXCloudVideoView) bindings[2];
        setRootTag(view);
        // Requests the first pass once all four fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit under the lock, then asks for a pass that ends in
        // executeBindings.
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Non-zero until executeBindings clears the flag.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so any id returns true and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        synchronized (this) {
            // Reading and zeroing under one lock keeps a concurrent invalidateAll from being lost;
            // nothing else runs.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewPagerRoomFragmentBinding bindViewPagerRoomFragment(@NonNull View view, @Nullable DataBindingComponent component) {
        // A null or different tag throws a RuntimeException naming it; only a match reaches the
        // constructor.
        if (!"layout/view_pager_room_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ViewPagerRoomFragmentBinding(component, view);
        }
    }
}
