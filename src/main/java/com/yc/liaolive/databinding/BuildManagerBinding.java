/*
 * Holds typed references to the views of a screen with a title, a tips text, a download area with
 * a progress bar and its label, cancel and next buttons, and a close image. The constructor maps
 * the nine id'd views plus the root into a ten-slot array and casts each slot into its field, then
 * requests a first rebind. With no variables, that rebind only clears the dirty flag.
 * bindBuildManager checks the root's tag before building an instance.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.liaolive.R;

public class BuildManagerBinding extends ViewDataBinding {
    /**
     * No include layouts exist here, so null goes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers run 1 to 9 in the order put below; slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView btnNext;
    @NonNull
    public final TextView buildTitle;
    @NonNull
    public final LinearLayout llDownloadView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ProgressBar pbDownloadProgress;
    @NonNull
    public final TextView tvDownloadProgress;
    @NonNull
    public final TextView tvDownloadTips;
    @NonNull
    public final TextView tvTipsContent;

    /**
     * All bits set, so hasPendingBindings is true before the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.build_title, 1);
        viewsWithIds.put(R.id.tv_tips_content, 2);
        viewsWithIds.put(R.id.ll_download_view, 3);
        viewsWithIds.put(R.id.tv_download_tips, 4);
        viewsWithIds.put(R.id.pb_download_progress, 5);
        viewsWithIds.put(R.id.tv_download_progress, 6);
        viewsWithIds.put(R.id.btn_cancel, 7);
        viewsWithIds.put(R.id.btn_next, 8);
        viewsWithIds.put(R.id.btn_close, 9);
    }

    public BuildManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A length of 10 is nine ids plus the root. For example, btn_close was put at 9, so
        // bindings[9] is cast to ImageView; if that view changes type in the layout, the cast
        // throws ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
        this.btnCancel = (TextView) bindings[7];
        this.btnClose = (ImageView) bindings[9];
        this.btnNext = (TextView) bindings[8];
        this.buildTitle = (TextView) bindings[1];
        this.llDownloadView = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag from the root after mapping has consumed it.
        this.rootLayout.setTag(null);
        this.pbDownloadProgress = (ProgressBar) bindings[5];
        this.tvDownloadProgress = (TextView) bindings[6];
        this.tvDownloadTips = (TextView) bindings[4];
        this.tvTipsContent = (TextView) bindings[2];
        // Stores this binding on the root view, then invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole layout, so the flag is set to 1 rather than combined with
            // other bits.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports a pending pass until executeBindings zeroes the flag.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id returns true without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flag under one lock keeps a concurrent invalidateAll from
            // being lost; nothing else runs.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static BuildManagerBinding bindBuildManager(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws a RuntimeException that includes the tag found.
        if (!"layout/activity_build_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuildManagerBinding(bindingComponent, view);
    }
}
