/*
 * Exposes the image-preview screen's back button, title and ViewPager as typed fields over one
 * inflated FrameLayout tree. In the constructor, mapBindings reads the tree into a four-slot array
 * using the id table from the static block, and each field takes the slot its id was given. No
 * variables or observables are bound, so binding work amounts to raising a dirty flag in
 * invalidateAll and clearing it in executeBindings. Instances come from the inflate overloads or
 * bind, and the direct paths pass through the tag test in bindView.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * Holds the views of activity_preview_image_list: back button, title and the image pager.
 */
public class PreviewImageListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot order follows the put calls, not the order of the fields: view_pager is 1, btn_back 2
     * and tv_title 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Nonzero while a binding pass is still owed; hasPendingBindings reports exactly this.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
    }

    public PreviewImageListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 4 = root in slot 0 plus three ids. Renumbering a put above without changing the matching
        // bindings[...] read would cast the wrong view.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[2];
        // The root must be a FrameLayout; any other root class makes this cast throw.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the layout tag that bindView matched, so calling bind(view) again on this root
        // throws instead of building a second binding.
        this.mboundView0.setTag(null);
        this.tvTitle = (TextView) bindings[3];
        this.viewPager = (ViewPager) bindings[1];
        setRootTag(root);
        // Sets the flag to 1 and requests the first pass; hasPendingBindings stays true until that
        // pass clears it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called outside the synchronized block, so no lock is held while the rebind is scheduled.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps nothing for any id or value, null included, and still reports true.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered in the super call, so nothing ever changes here.
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PreviewImageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewImageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil so the parent's layout params apply; if attachToRoot is true, the
        // view is also added to root.
        return (PreviewImageListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_preview_image_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PreviewImageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewImageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent and attachToRoot false, the view is left detached, and its
        // root layout_ attributes are not turned into LayoutParams.
        return bind(inflater.inflate(R.layout.activity_preview_image_list, null, false), bindingComponent);
    }

    @NonNull
    public static PreviewImageListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewImageListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout activity_preview_image_list.
     */
    @NonNull
    public static PreviewImageListBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is the string the data binding build step puts on this layout's root; any other
        // tag, or none, leads to the RuntimeException below.
        if ("layout/activity_preview_image_list_0".equals(view.getTag())) {
            return new PreviewImageListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
