/*
 * Holds direct references to the media image list screen views: a toolbar with back, title,
 * direction and close controls, a RecyclerView, and a bottom bar with preview, success and count
 * views. The constructor looks them all up once through mapBindings, guided by the twelve-entry
 * id-to-slot table built in the static block. After that the binding does no view work; only its
 * dirty flag changes between invalidateAll and executeBindings. bindView is the entry point for an
 * inflated view and requires its tag to name this layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class ActivityMediaImageListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RelativeLayout bottomBar;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageView directionIcon;
    @NonNull
    public final LinearLayout successButton;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView successText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout titleButton;
    @NonNull
    public final LinearLayout toolBar;
    @NonNull
    public final TextView previewButton;
    private long mDirtyFlags;

    public ActivityMediaImageListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set so the binding reads as dirty until invalidateAll sets the value to 1.
        this.mDirtyFlags = -1L;
        // 13 slots: the root plus the twelve ids in the static table. Adding a view id to the
        // table without raising this count would index past the array.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Each field reads its own slot, so assignment order is free. For example, R.id.btn_back
        // maps to 2, giving backButton from bindings[2].
        this.backButton = (ImageView) bindings[2];
        this.closeButton = (TextView) bindings[6];
        this.previewButton = (TextView) bindings[9];
        // Field names differ from the ids: R.id.btn_success maps to 10 and fills successButton,
        // while R.id.tv_success maps to 12 and fills successText.
        this.successButton = (LinearLayout) bindings[10];
        this.titleButton = (LinearLayout) bindings[3];
        this.directionIcon = (ImageView) bindings[5];
        this.toolBar = (LinearLayout) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that bindView checked before setRootTag links the root to this binding.
        this.rootLayout.setTag(null);
        this.bottomBar = (RelativeLayout) bindings[8];
        // R.id.recyler_view maps to slot 7, which holds the RecyclerView.
        this.recyclerView = (RecyclerView) bindings[7];
        this.countText = (TextView) bindings[11];
        this.successText = (TextView) bindings[12];
        this.titleText = (TextView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit is used; requestRebind leads to executeBindings, which clears it.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction, and after each invalidateAll, until executeBindings
            // has run.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted without effect, and true is returned.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and reset under the lock that invalidateAll also holds; nothing
            // else happens.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ActivityMediaImageListBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this layout's name exactly; any other tag, including null, throws a
        // RuntimeException showing the tag found.
        if (!"layout/activity_media_image_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityMediaImageListBinding(bindingComponent, view);
        }
    }

    static {
        // Slot numbers follow the views' order in the table, from the toolbar at 1 to the success
        // text at 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_tool_bar, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.btn_title, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.ic_direction, 5);
        sViewsWithIds.put(R.id.btn_close, 6);
        sViewsWithIds.put(R.id.recyler_view, 7);
        sViewsWithIds.put(R.id.re_bottom_bar, 8);
        sViewsWithIds.put(R.id.btn_preview, 9);
        sViewsWithIds.put(R.id.btn_success, 10);
        sViewsWithIds.put(R.id.tv_count, 11);
        sViewsWithIds.put(R.id.tv_success, 12);
    }
}
