/*
 * Keeps the seventeen mapped views of activity_setting in fields: the title bar, setting rows,
 * four switches, price and cache texts, the menu and the logout text. The constructor has
 * mapBindings fill an eighteen-slot array, with the root in slot 0, and casts each slot into a
 * field. It then stores the binding on the root and schedules one rebind. Field names do not
 * always match view ids, so the slot number is the link between the two. No variables are
 * declared, so executeBindings only clears the dirty flag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.CommentTitleView;
import com.yc.liaolive.view.widget.SwitchButton;

/**
 * Holds the views of activity_setting. The rows and switches SettingActivity tells apart by view id
 * (btn_*, switch_*) keep those ids; the others take the id of their field name.
 */
public class SettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout blacklistLayout;
    @NonNull
    public final TextView cacheMoreDespText;
    @NonNull
    public final RelativeLayout cleanCacheLayout;
    @NonNull
    public final RelativeLayout feedbackLayout;
    @NonNull
    public final RelativeLayout harassLayout;
    @NonNull
    public final TextView logoutText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final RelativeLayout msgNotifyLayout;
    @NonNull
    public final SwitchButton msgSwitch;
    @NonNull
    public final RelativeLayout noMsgLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final RelativeLayout soundLayout;
    @NonNull
    public final SwitchButton soundSwitch;
    @NonNull
    public final CommentTitleView titleView;
    @NonNull
    public final RelativeLayout vibrateLayout;
    @NonNull
    public final SwitchButton vibrateSwitch;
    @NonNull
    public final SwitchButton videoMsgSwitch;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids are given slots 1 to 17 in layout order. The constructor reads each field from its
        // id's slot: for example, btn_blacklist takes slot 5, which becomes blacklistLayout.
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.msg_notify_layout, 2);
        // switch_video_msg takes slot 3, which the constructor casts into videoMsgSwitch.
        sViewsWithIds.put(R.id.switch_video_msg, 3);
        sViewsWithIds.put(R.id.price_text, 4);
        sViewsWithIds.put(R.id.btn_blacklist, 5);
        sViewsWithIds.put(R.id.harass_layout, 6);
        // btn_nomsg takes slot 7, which becomes noMsgLayout; the next id, msg_switch in slot 8,
        // becomes msgSwitch.
        sViewsWithIds.put(R.id.btn_nomsg, 7);
        sViewsWithIds.put(R.id.msg_switch, 8);
        // The sound and vibrate rows pair up by slot: btn_sound 9 and switch_sound 10 become
        // soundLayout and soundSwitch, and 11 and 12 become vibrateLayout and vibrateSwitch.
        sViewsWithIds.put(R.id.btn_sound, 9);
        sViewsWithIds.put(R.id.switch_sound, 10);
        sViewsWithIds.put(R.id.btn_vibrate, 11);
        sViewsWithIds.put(R.id.switch_vibrate, 12);
        sViewsWithIds.put(R.id.btn_feedback, 13);
        sViewsWithIds.put(R.id.btn_clean_cache, 14);
        sViewsWithIds.put(R.id.cache_more_desp_text, 15);
        sViewsWithIds.put(R.id.menu_layout, 16);
        // btn_loginout takes slot 17, the highest, which becomes logoutText.
        sViewsWithIds.put(R.id.btn_loginout, 17);
    }

    public SettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Eighteen slots: the root plus seventeen ids. Adding an id at slot 18 would need this
        // count raised to 19 and a new cast below.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // The casts are listed in field-name order, not slot order, so each must be checked
        // against the id table rather than its neighbours.
        this.blacklistLayout = (RelativeLayout) bindings[5];
        this.cacheMoreDespText = (TextView) bindings[15];
        this.cleanCacheLayout = (RelativeLayout) bindings[14];
        this.feedbackLayout = (RelativeLayout) bindings[13];
        this.harassLayout = (RelativeLayout) bindings[6];
        this.logoutText = (TextView) bindings[17];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after the check in bindView, so binding the same view again
        // throws.
        this.mboundView0.setTag(null);
        this.menuLayout = (LinearLayout) bindings[16];
        this.msgNotifyLayout = (RelativeLayout) bindings[2];
        // SwitchButton slots are 3, 8, 10 and 12. A different view type at one of these ids would
        // fail this cast with a ClassCastException while the object is being built.
        this.msgSwitch = (SwitchButton) bindings[8];
        this.noMsgLayout = (RelativeLayout) bindings[7];
        this.priceText = (TextView) bindings[4];
        this.soundLayout = (RelativeLayout) bindings[9];
        this.soundSwitch = (SwitchButton) bindings[10];
        this.titleView = (CommentTitleView) bindings[1];
        this.vibrateLayout = (RelativeLayout) bindings[11];
        this.vibrateSwitch = (SwitchButton) bindings[12];
        this.videoMsgSwitch = (SwitchButton) bindings[3];
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Runs after all fields are set; the flag goes from all bits set to 1, and a rebind is
        // scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The only dirty bit, since no variables exist.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without keeping the value.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The lookup by layout id must yield this class for the cast to hold.
        return (SettingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is returned detached and goes straight to the tag
        // check.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }

    @NonNull
    public static SettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout activity_setting.
     */
    @NonNull
    public static SettingBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A child view, a view from another layout, or a root already bound here has a different
        // tag, and the exception message shows it.
        if ("layout/activity_setting_0".equals(view.getTag())) {
            return new SettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
