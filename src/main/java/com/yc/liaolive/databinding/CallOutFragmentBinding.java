/*
 * Gives the views that FragmentCallOutBinding already finds in fragment_call_out a second set of
 * public final names. The constructor copies them once, right after the superclass constructor
 * returns. The static inflate overloads either let DataBindingUtil inflate the layout and cast the
 * result, or inflate the raw view themselves and pass it to bind. bind builds the binding only
 * when the root's tag names this layout. Each overload without a component argument uses
 * DataBindingUtil's default component.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * Binds fragment_call_out for the newer call-out dialog: the views of FragmentCallOutBinding (the
 * older dialog's binding of the same layout, which this one is, so either dialog can cast to its
 * own) under the names the newer dialog reads.
 */
public class CallOutFragmentBinding extends FragmentCallOutBinding {
    /**
     * Each alias below holds the view object that the matching inherited field held when the
     * constructor ran. The alias is final and is never refreshed, so it keeps pointing at that
     * object.
     */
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

    public CallOutFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Java runs the superclass constructor first. The copies below read the inherited fields
        // it leaves behind, such as viewBg and btnCancle, so each alias gets whatever value that
        // constructor stored.
        super(bindingComponent, root);
        this.backgroundView = viewBg;
        this.cancelImage = btnCancle;
        this.contentFrame = frameLayoutContent;
        this.frontCoverImage = icFrontCover;
        this.priceText = tvDespPrice;
        this.queryFrame = frameQuery;
        this.radioButton = btnRadioButton;
        this.tipsCancelText = tipsTvCancle;
        this.tipsContentText = tipsTvContent;
        this.tipsHeaderImage = tipsIvHeader;
        this.tipsSubmitText = tipsTvSubmit;
        this.tipsText = tvTips;
        this.tipsTitleText = tipsTvTtile;
        this.userHeadImage = ivUserHead;
        this.userNameText = tvUserName;
    }

    @NonNull
    public static CallOutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CallOutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast succeeds only when the binding that DataBindingUtil creates for
        // fragment_call_out is a CallOutFragmentBinding. Any other class there raises
        // ClassCastException on this line.
        return (CallOutFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_call_out, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CallOutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument overload, with DataBindingUtil's default component supplied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CallOutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and attachToRoot false, so the root's layout_ attributes are not
        // resolved against a parent and the view comes back detached. It then goes through the tag
        // check in bind.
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
        // A view with no tag also fails the equals check. The message then ends in "null", for
        // example "view tag isn't correct on view:null".
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
