/*
 * Gives typed access to the receiver label, tab strip, view pager, diamond balance text and send
 * button of dialog_live_gift, without binding data. The constructor maps six slots over the
 * inflated tree, fills the fields by index, clears the root's marker tag, stores the binding on
 * the root and schedules a rebind. bind and the parentless inflate overloads go through bindView,
 * which accepts only a root with this layout's tag. mDirtyFlags holds the only changing state:
 * invalidateAll sets it, and executeBindings clears it.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * Holds the views of dialog_live_gift: the receiver, gift type tabs, the gift pages, the balance and the send button.
 */
public class DialogLiveGiftBinding extends ViewDataBinding {
    /**
     * Null because no included layout brings its own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table: receiver_text 1, tab_layout 2, view_pager 3, diamond_text 4, send_button
     * 5; the root is 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView diamondText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView receiverText;
    @NonNull
    public final TextView sendButton;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Non-zero while a rebind is pending; every access holds the object lock.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.receiver_text, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.diamond_text, 4);
        sViewsWithIds.put(R.id.send_button, 5);
    }

    public DialogLiveGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root plus five ids. tabLayout comes from slot 2 and viewPager from slot
        // 3, so the casts must follow the static table.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.diamondText = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root loses its _0 marker tag here, so a second bind on the same view throws.
        this.mboundView0.setTag(null);
        this.receiverText = (TextView) bindings[1];
        this.sendButton = (TextView) bindings[5];
        this.tabLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        // Makes this binding reachable from the root through DataBindingUtil.getBinding.
        setRootTag(root);
        // Moves the flag from -1 to 1 and schedules executeBindings.
        invalidateAll();
    }

    /**
     * Sets bit 1 and requests a rebind; repeat calls before the pass only set the same bit.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True until the pending pass runs and resets the flag to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Accepts any id and value without keeping them and reports true; the layout has no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields, so a change never dirties the binding.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogLiveGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates and binds the layout; attachToRoot true also adds the view to root.
     */
    @NonNull
    public static DialogLiveGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogLiveGiftBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_live_gift, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogLiveGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root's layout params are not taken from a parent; bind then
     * checks the tag.
     */
    @NonNull
    public static DialogLiveGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_live_gift, null, false), bindingComponent);
    }

    @NonNull
    public static DialogLiveGiftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLiveGiftBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Routes through bindView so both bind overloads use one tag check.
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout dialog_live_gift.
     */
    @NonNull
    public static DialogLiveGiftBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's _0 marker passes; a null or foreign tag ends in the RuntimeException,
        // whose message includes the tag.
        if ("layout/dialog_live_gift_0".equals(view.getTag())) {
            return new DialogLiveGiftBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
