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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * Binds fragment_call_out: the outgoing-call page and, above it, the price query card shown first.
 */
public class CallOutFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final ImageView cancelImage;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ImageView frontCoverImage;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final FrameLayout queryFrame;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final TextView tipsCancelText;
    @NonNull
    public final TextView tipsContentText;
    @NonNull
    public final ImageView tipsHeaderImage;
    @NonNull
    public final TextView tipsSubmitText;
    @NonNull
    public final TextView tipsText;
    @NonNull
    public final TextView tipsTitleText;
    @NonNull
    public final ImageView userHeadImage;
    @NonNull
    public final TextView userNameText;
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_frame, 1);
        sViewsWithIds.put(R.id.front_cover_image, 2);
        sViewsWithIds.put(R.id.user_head_image, 3);
        sViewsWithIds.put(R.id.user_name_text, 4);
        sViewsWithIds.put(R.id.tips_text, 5);
        sViewsWithIds.put(R.id.price_text, 6);
        sViewsWithIds.put(R.id.radio_button, 7);
        sViewsWithIds.put(R.id.cancel_image, 8);
        sViewsWithIds.put(R.id.query_frame, 9);
        sViewsWithIds.put(R.id.background_view, 10);
        sViewsWithIds.put(R.id.tips_header_image, 11);
        sViewsWithIds.put(R.id.tips_title_text, 12);
        sViewsWithIds.put(R.id.tips_content_text, 13);
        sViewsWithIds.put(R.id.tips_cancel_text, 14);
        sViewsWithIds.put(R.id.tips_submit_text, 15);
    }

    public CallOutFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.backgroundView = (View) bindings[10];
        this.cancelImage = (ImageView) bindings[8];
        this.contentFrame = (FrameLayout) bindings[1];
        this.frontCoverImage = (ImageView) bindings[2];
        this.priceText = (TextView) bindings[6];
        this.queryFrame = (FrameLayout) bindings[9];
        this.radioButton = (RadioButton) bindings[7];
        this.tipsCancelText = (TextView) bindings[14];
        this.tipsContentText = (TextView) bindings[13];
        this.tipsHeaderImage = (ImageView) bindings[11];
        this.tipsSubmitText = (TextView) bindings[15];
        this.tipsText = (TextView) bindings[5];
        this.tipsTitleText = (TextView) bindings[12];
        this.userHeadImage = (ImageView) bindings[3];
        this.userNameText = (TextView) bindings[4];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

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
    public static CallOutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CallOutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CallOutFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_call_out, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CallOutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CallOutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_call_out, null, false), bindingComponent);
    }

    @NonNull
    public static CallOutFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CallOutFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted.
        if ("layout/fragment_call_out_0".equals(view.getTag())) {
            return new CallOutFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
