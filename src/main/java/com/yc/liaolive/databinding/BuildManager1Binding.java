/*
 * Holds typed references to the views of a screen with a title, a tips text, a download area with
 * a progress bar and its label, and cancel, download and hide buttons. The static table gives each
 * view id a slot. The constructor casts each slot of the array from mapBindings into its field,
 * then schedules a first rebind. No variables or observed fields exist, so executeBindings only
 * clears the dirty flag. bindBuildManager1 is the checked way in from a tagged root view.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.liaolive.R;

public class BuildManager1Binding extends ViewDataBinding {
    /**
     * No layouts are pulled in through include, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
     * eleven ids take slots 1 to 11.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnDownload;
    @NonNull
    public final TextView btnHide;
    @NonNull
    public final LinearLayout llAskaboutLayout;
    @NonNull
    public final LinearLayout llDownloadView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ProgressBar pbDownloadProgress;
    @NonNull
    public final View titleLine;
    @NonNull
    public final TextView tvDownloadProgress;
    @NonNull
    public final TextView tvDownloadTips;
    @NonNull
    public final TextView tvTipsContent;
    @NonNull
    public final TextView tvTitle;

    /**
     * Starts with every bit set, so the binding already counts as pending before the constructor
     * calls invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.tv_title, 1);
        viewsWithIds.put(R.id.title_line, 2);
        viewsWithIds.put(R.id.tv_tips_content, 3);
        viewsWithIds.put(R.id.ll_download_view, 4);
        viewsWithIds.put(R.id.tv_download_tips, 5);
        viewsWithIds.put(R.id.pb_download_progress, 6);
        viewsWithIds.put(R.id.tv_download_progress, 7);
        viewsWithIds.put(R.id.ll_askabout_layout, 8);
        viewsWithIds.put(R.id.btn_cancel, 9);
        viewsWithIds.put(R.id.btn_download, 10);
        viewsWithIds.put(R.id.btn_hide, 11);
    }

    public BuildManager1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A length of 12 is the eleven id slots plus the root in slot 0; each cast below reads the
        // slot its id got above, e.g. btn_cancel was put at 9, so bindings[9] becomes btnCancel.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds);
        this.btnCancel = (TextView) bindings[9];
        this.btnDownload = (TextView) bindings[10];
        this.btnHide = (TextView) bindings[11];
        this.llAskaboutLayout = (LinearLayout) bindings[8];
        this.llDownloadView = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag from the root once mapping has read it, before setRootTag stores
        // this binding on the view.
        this.rootLayout.setTag(null);
        this.pbDownloadProgress = (ProgressBar) bindings[6];
        this.titleLine = (View) bindings[2];
        this.tvDownloadProgress = (TextView) bindings[7];
        this.tvDownloadTips = (TextView) bindings[5];
        this.tvTipsContent = (TextView) bindings[3];
        this.tvTitle = (TextView) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind now that every field is assigned.
        invalidateAll();
    }

    /**
     * Resets the flag to exactly 1, since one bit stands for the whole layout, and then asks for a
     * rebind, which later runs executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings sets the flag back to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * No variables are declared, so any id is accepted and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No fields are observed (the super call passes 0), so a change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flag in one locked step, so an invalidateAll on another thread
            // is not lost; with no expressions to apply, clearing is the only effect.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static BuildManager1Binding bindBuildManager1(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails this equals check, and a RuntimeException naming the tag
        // is thrown instead of building a binding.
        if (!"layout/activity_build_manager1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuildManager1Binding(bindingComponent, view);
    }
}
