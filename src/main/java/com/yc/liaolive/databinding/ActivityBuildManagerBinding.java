/*
 * Ties the activity_build_manager layout to typed fields for a screen with a title, tips text, a
 * download panel with a progress bar and progress text, a next button and a close image. The
 * constructor looks up views through a static ID-to-slot table passed to mapBindings and casts
 * each slot into a field. The static inflate and bind methods all lead to that constructor, with
 * bind requiring the root's layout tag to match first. The binding holds no variables, so its only
 * state is a dirty flag set by invalidateAll and cleared by executeBindings.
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

public class ActivityBuildManagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 8 for the mapped IDs; slot 0 is the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.build_title, 1);
        sViewsWithIds.put(R.id.tv_tips_content, 2);
        sViewsWithIds.put(R.id.ll_download_view, 3);
        sViewsWithIds.put(R.id.tv_download_tips, 4);
        sViewsWithIds.put(R.id.pb_download_progress, 5);
        sViewsWithIds.put(R.id.tv_download_progress, 6);
        sViewsWithIds.put(R.id.btn_next, 7);
        sViewsWithIds.put(R.id.btn_close, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView btnClose;
    @NonNull
    public final android.widget.TextView btnNext;
    @NonNull
    public final android.widget.TextView buildTitle;
    @NonNull
    public final android.widget.LinearLayout llDownloadView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ProgressBar pbDownloadProgress;
    @NonNull
    public final android.widget.TextView tvDownloadProgress;
    @NonNull
    public final android.widget.TextView tvDownloadTips;
    @NonNull
    public final android.widget.TextView tvTipsContent;

    /**
     * Initial value -1 has every bit set, so bindings count as pending from construction.
     */
    private long mDirtyFlags = -1L;
    public ActivityBuildManagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array size 9: eight table slots plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // btn_close is slot 8 in the table and is cast to ImageView, while btn_next at slot 7 is a
        // TextView; the layout's view types must match these casts.
        this.btnClose = (android.widget.ImageView) bindings[8];
        this.btnNext = (android.widget.TextView) bindings[7];
        this.buildTitle = (android.widget.TextView) bindings[1];
        this.llDownloadView = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root loses its layout tag here, so bind() cannot be called twice on the same view.
        this.mboundView0.setTag(null);
        this.pbDownloadProgress = (android.widget.ProgressBar) bindings[5];
        this.tvDownloadProgress = (android.widget.TextView) bindings[6];
        this.tvDownloadTips = (android.widget.TextView) bindings[4];
        this.tvTipsContent = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Runs after every field is assigned, so a rebind never sees unset fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll ran, or nothing has run yet, since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable is accepted and dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flag under the lock; there are no expressions to apply.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityBuildManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBuildManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityBuildManagerBinding>inflate(inflater, R.layout.activity_build_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBuildManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBuildManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_build_manager, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBuildManagerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBuildManagerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root tag is exactly layout/activity_build_manager_0; a null tag also
        // throws.
        if (!"layout/activity_build_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuildManagerBinding(bindingComponent, view);
    }
}
