/*
 * Binds the views of the profile-completion layout, an avatar image, a text input, two choice
 * labels, a tips label, a next button and a title view, to public fields. The inflate overloads
 * and bind lead to the constructor. There, mapBindings fills an 8-slot array, slot 0 being the
 * root and slots 1 to 7 the ids from the static table, and each slot is cast into its field. With
 * no declared variables, the rest keeps mDirtyFlags consistent under a lock so rebind requests are
 * honoured and then cleared.
 */
package com.yc.liaolive.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yc.liaolive.R;

public class ActivityUserDataComplementBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.iv_user_icon, 2);
        sViewsWithIds.put(R.id.et_input, 3);
        sViewsWithIds.put(R.id.tv_man, 4);
        sViewsWithIds.put(R.id.tv_wumen, 5);
        sViewsWithIds.put(R.id.tv_tips, 6);
        sViewsWithIds.put(R.id.btn_next, 7);
    }
    /**
     * All bits set at creation, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.TextView btnNext;
    @NonNull
    public final android.widget.EditText etInput;
    @NonNull
    public final android.widget.ImageView ivUserIcon;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.yc.liaolive.view.widget.CommentTitleView titleView;
    @NonNull
    public final android.widget.TextView tvMan;
    @NonNull
    public final android.widget.TextView tvTips;
    @NonNull
    public final android.widget.TextView tvWumen;

    public ActivityUserDataComplementBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot numbers here must stay in step with the static table, or a field receives the wrong
        // view or a cast fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnNext = (android.widget.TextView) bindings[7];
        this.etInput = (android.widget.EditText) bindings[3];
        this.ivUserIcon = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removing the root marker means this view cannot be passed to bind a second time.
        this.mboundView0.setTag(null);
        this.titleView = (com.yc.liaolive.view.widget.CommentTitleView) bindings[1];
        this.tvMan = (android.widget.TextView) bindings[4];
        this.tvTips = (android.widget.TextView) bindings[6];
        this.tvWumen = (android.widget.TextView) bindings[5];
        // Attaches the binding to the root view for later retrieval from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x1L, the single flag this binding uses, before asking for a rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing, because the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flags inside the lock; no view updates follow, since there are no
            // expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityUserDataComplementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserDataComplementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityUserDataComplementBinding)android.databinding.DataBindingUtil.<ActivityUserDataComplementBinding>inflate(inflater, com.yc.liaolive.R.layout.activity_user_data_complement, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUserDataComplementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserDataComplementBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and hands the result to bind for tag checking.
        return bind(inflater.inflate(com.yc.liaolive.R.layout.activity_user_data_complement, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUserDataComplementBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserDataComplementBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a fresh root carrying this layout's marker is accepted; anything else throws with
        // the tag it found.
        if (!"layout/activity_user_data_complement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserDataComplementBinding(bindingComponent, view);
    }
}
