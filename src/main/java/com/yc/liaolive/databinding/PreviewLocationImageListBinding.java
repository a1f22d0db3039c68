/*
 * Turns the location-image preview layout into typed fields: a tool bar with back button, title
 * and selection toggle, a PinchImageViewPager, and a confirm area with count and label texts.
 * mapBindings fills a nine-slot array from the id table in the static block, and the constructor
 * casts each slot into its field, with the root LinearLayout in slot 0. Nothing is data-bound, so
 * the class keeps only a dirty flag that invalidateAll raises and executeBindings lowers. All
 * entry points except the ViewGroup inflate overloads reach bindView, which accepts only this
 * layout's root tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.PinchImageViewPager;

/**
 * Holds the views of activity_preview_location_image_list, with the same ids and view types as
 * ActivityPreviewLocationImageListBinding, which reads the same layout.
 */
public class PreviewLocationImageListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Eight ids take slots 1 to 8 in the order they are put below; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnSelectedState;
    @NonNull
    public final LinearLayout btnSuccess;
    @NonNull
    public final LinearLayout llToolBar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvSuccess;
    @NonNull
    public final TextView tvTitle;
    /**
     * Must be a PinchImageViewPager or a subclass in the layout, since the cast in the constructor
     * requires that class.
     */
    @NonNull
    public final PinchImageViewPager viewPager;
    /**
     * Shared between invalidateAll, hasPendingBindings and executeBindings, and always accessed
     * under the lock on this binding.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_tool_bar, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.btn_selected_state, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.btn_success, 6);
        sViewsWithIds.put(R.id.tv_count, 7);
        sViewsWithIds.put(R.id.tv_success, 8);
    }

    public PreviewLocationImageListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 9 = eight ids plus the root. For example, btn_success was put at 6, so bindings[6] is
        // cast to LinearLayout; a different view class there throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[2];
        this.btnSelectedState = (ImageView) bindings[4];
        this.btnSuccess = (LinearLayout) bindings[6];
        this.llToolBar = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag checked in bindView, so a repeated bind(view) on this root throws
        // rather than creating a duplicate binding.
        this.mboundView0.setTag(null);
        this.tvCount = (TextView) bindings[7];
        this.tvSuccess = (TextView) bindings[8];
        this.tvTitle = (TextView) bindings[3];
        this.viewPager = (PinchImageViewPager) bindings[5];
        // Attaches this binding to the root view under the data binding key, separate from the
        // plain tag cleared above.
        setRootTag(root);
        // Leaves the flag at 1 with a pass requested; the -1 above is overwritten before any other
        // method can read it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Placed after the synchronized block, so the request is made without holding this
        // object's monitor.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable field exists to receive the value, yet true comes back for every id.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered in the constructor, there is no field whose
        // change could be reported.
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PreviewLocationImageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewLocationImageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates with the given parent and attach choice and
        // returns the binding for this layout.
        return (PreviewLocationImageListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_preview_location_image_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PreviewLocationImageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewLocationImageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the result is detached and has no LayoutParams from its layout_
        // attributes; bind then applies the tag check.
        return bind(inflater.inflate(R.layout.activity_preview_location_image_list, null, false), bindingComponent);
    }

    @NonNull
    public static PreviewLocationImageListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewLocationImageListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout activity_preview_location_image_list.
     */
    @NonNull
    public static PreviewLocationImageListBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Matches the tag the data binding build step writes on this layout's root; a mismatch or
        // null tag throws, naming the tag in the message.
        if ("layout/activity_preview_location_image_list_0".equals(view.getTag())) {
            return new PreviewLocationImageListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
