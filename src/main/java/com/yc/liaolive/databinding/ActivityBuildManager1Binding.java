/*
 * Ties the activity_build_manager1 layout to typed fields for a dialog-like screen with a title,
 * tips text, a download panel with a progress bar and progress text, and a row of cancel, download
 * and hide buttons. A static table assigns each view ID a slot, mapBindings fills an array by slot
 * inside the constructor, and each field is cast from its slot. The inflate and bind entry points
 * all end in that constructor, bind only after matching the root's layout tag. Nothing is
 * data-bound, so the dirty flag just tracks whether invalidateAll has run since the last
 * executeBindings.
 */
package com.yc.liaolive.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yc.liaolive.R;

public class ActivityBuildManager1Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View ID to array slot; slots 1 to 11 are taken, leaving slot 0 for the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.title_line, 2);
        sViewsWithIds.put(R.id.tv_tips_content, 3);
        sViewsWithIds.put(R.id.ll_download_view, 4);
        sViewsWithIds.put(R.id.tv_download_tips, 5);
        sViewsWithIds.put(R.id.pb_download_progress, 6);
        sViewsWithIds.put(R.id.tv_download_progress, 7);
        sViewsWithIds.put(R.id.ll_askabout_layout, 8);
        sViewsWithIds.put(R.id.btn_cancel, 9);
        sViewsWithIds.put(R.id.btn_download, 10);
        sViewsWithIds.put(R.id.btn_hide, 11);
    }
    // views
    @NonNull
    public final android.widget.TextView btnCancel;
    @NonNull
    public final android.widget.TextView btnDownload;
    @NonNull
    public final android.widget.TextView btnHide;
    @NonNull
    public final android.widget.LinearLayout llAskaboutLayout;
    @NonNull
    public final android.widget.LinearLayout llDownloadView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ProgressBar pbDownloadProgress;
    @NonNull
    public final android.view.View titleLine;
    @NonNull
    public final android.widget.TextView tvDownloadProgress;
    @NonNull
    public final android.widget.TextView tvDownloadTips;
    @NonNull
    public final android.widget.TextView tvTipsContent;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * All bits set at start, so a new instance reports pending bindings until executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;
    public ActivityBuildManager1Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 12 is the 11 table entries plus the root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnCancel = (android.widget.TextView) bindings[9];
        // R.id.btn_download sits at slot 10 in the table, so this reads bindings[10]; changing a
        // slot in one place but not the other binds the wrong view.
        this.btnDownload = (android.widget.TextView) bindings[10];
        this.btnHide = (android.widget.TextView) bindings[11];
        this.llAskaboutLayout = (android.widget.LinearLayout) bindings[8];
        this.llDownloadView = (android.widget.LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removing the root's layout tag means a second bind() on this view fails the tag check.
        this.mboundView0.setTag(null);
        this.pbDownloadProgress = (android.widget.ProgressBar) bindings[6];
        this.titleLine = (android.view.View) bindings[2];
        this.tvDownloadProgress = (android.widget.TextView) bindings[7];
        this.tvDownloadTips = (android.widget.TextView) bindings[5];
        this.tvTipsContent = (android.widget.TextView) bindings[3];
        this.tvTitle = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind once fields and the root tag are in
        // place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since no per-variable flags exist here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every ID without storing the value; the binding has nothing to hold it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so changes never lead to a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flag under the lock; nothing else is applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityBuildManager1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBuildManager1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes the layout resource and binding component to DataBindingUtil, which inflates,
        // optionally attaches to root, and constructs the binding.
        return android.databinding.DataBindingUtil.<ActivityBuildManager1Binding>inflate(inflater, R.layout.activity_build_manager1, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBuildManager1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBuildManager1Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so layout params from a parent are not applied; the result
        // then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_build_manager1, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBuildManager1Binding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBuildManager1Binding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only views whose tag is exactly layout/activity_build_manager1_0, throwing
        // otherwise, including on a null tag.
        if (!"layout/activity_build_manager1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuildManager1Binding(bindingComponent, view);
    }
}
