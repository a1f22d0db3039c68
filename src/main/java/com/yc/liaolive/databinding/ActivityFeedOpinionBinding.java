/*
 * Provides typed handles for the feedback screen: title bar, content and contact fields, add-image
 * button and submit button. All five views and the root come from one mapBindings walk in the
 * constructor. Callers reach that constructor only through bind's tag check or DataBindingUtil.
 * Reading or filling the fields is left to the caller; the binding itself holds no data and its
 * rebind only clears the dirty flag.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.CommentTitleView;

/**
 * Binds activity_feed_opinion: feedback text, contact, an optional image and the submit button.
 */
public class ActivityFeedOpinionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids to slots. For example R.id.iv_add_image at 4 fills ivAddImage and R.id.btn_submit
     * at 5 fills btnSubmit, while slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final EditText etContact;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final ImageView ivAddImage;
    @NonNull
    public final CommentTitleView titleView;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    static {
        // The layout has no included layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.et_content, 2);
        sViewsWithIds.put(R.id.et_contact, 3);
        sViewsWithIds.put(R.id.iv_add_image, 4);
        sViewsWithIds.put(R.id.btn_submit, 5);
    }

    public ActivityFeedOpinionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields, so 0 is passed.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root plus the five ids above. Adding a view means raising this count and
        // casting a new slot below.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnSubmit = (TextView) bindings[5];
        this.etContact = (EditText) bindings[3];
        this.etContent = (EditText) bindings[2];
        this.ivAddImage = (ImageView) bindings[4];
        this.titleView = (CommentTitleView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With its layout tag gone, the root would fail the check in bind if bound again.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil can look it up from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A nonzero flag keeps hasPendingBindings true until executeBindings runs.
            this.mDirtyFlags = 1;
        }
        // executeBindings runs later through the base class's rebind scheduling.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Any variable id is accepted; the value is not kept.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so a change never leads to a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // No variables are bound, so a pass only clears the flag.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityFeedOpinionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedOpinionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFeedOpinionBinding) DataBindingUtil.inflate(inflater, R.layout.activity_feed_opinion, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFeedOpinionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedOpinionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the root gets no layout params from a parent. bind then validates
        // the tag.
        return bind(inflater.inflate(R.layout.activity_feed_opinion, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFeedOpinionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedOpinionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted.
        if ("layout/activity_feed_opinion_0".equals(view.getTag())) {
            return new ActivityFeedOpinionBinding(bindingComponent, view);
        }
        // Reached for a null or mismatched tag; the message carries the tag that was found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
