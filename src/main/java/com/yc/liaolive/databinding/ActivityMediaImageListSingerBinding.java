/*
 * Wraps the inflated image-list layout, a ConstraintLayout root with a toolbar, a title, a
 * direction icon, a close button and a RecyclerView, and exposes those views as typed final
 * fields. The constructor resolves each id through the static id-to-slot table into one array,
 * casts each slot, and then marks itself dirty. A rebind only clears the dirty flag, because no
 * variable or observable field feeds any view. bind is the checked way in for an existing view and
 * refuses any view whose tag is not this layout's.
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
import android.widget.TextView;

import com.yc.liaolive.R;

public class ActivityMediaImageListSingerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
     * the ids take slots 1 to 7 and the array size is 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnClose;
    @NonNull
    public final LinearLayout btnTitle;
    @NonNull
    public final ImageView icDirection;
    @NonNull
    public final LinearLayout llToolBar;
    /**
     * 0 means no rebind is pending; invalidateAll sets it to 1 and executeBindings puts it back to
     * 0, both while holding the lock on this.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvTitle;

    static {
        sViewsWithIds.put(R.id.ll_tool_bar, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.btn_title, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.ic_direction, 5);
        sViewsWithIds.put(R.id.btn_close, 6);
        sViewsWithIds.put(R.id.recyler_view, 7);
    }

    public ActivityMediaImageListSingerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Each cast reads the slot the static table gave its id, e.g. R.id.btn_back was put at 2,
        // so btnBack is bindings[2]; a slot that disagrees with the table would cast the wrong
        // view.
        this.btnBack = (ImageView) bindings[2];
        this.btnClose = (TextView) bindings[6];
        this.btnTitle = (LinearLayout) bindings[3];
        this.icDirection = (ImageView) bindings[5];
        this.llToolBar = (LinearLayout) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the layout tag on the root means a later bind call on this same root sees a
        // null tag and throws.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[7];
        this.tvTitle = (TextView) bindings[4];
        setRootTag(root);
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

    /**
     * Ignores both arguments and reports true for any id, because this binding declares no
     * variables to store.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMediaImageListSingerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with no tag also fails this equals check and reaches the exception.
        if ("layout/activity_media_image_list_singer_0".equals(view.getTag())) {
            return new ActivityMediaImageListSingerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
