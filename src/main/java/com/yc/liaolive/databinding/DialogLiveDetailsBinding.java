/*
 * Holds typed references to the seventeen views of dialog_live_details. The id table assigns slots
 * 1 to 16, mapBindings fills a seventeen-slot array from the root, and the constructor casts each
 * slot into its field, including MarqueeTextView and TouchFilterImageView widgets. The static
 * block sits at the end of the class, but Java runs it when the class is initialized, before any
 * constructor reads sViewsWithIds. All inflate and bind paths end in the constructor after the
 * root tag check. The dirty flag, guarded by the instance lock, is the only state the rebind
 * methods share, and no variable or observed field feeds the views.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.MarqueeTextView;
import com.yc.liaolive.view.widget.TouchFilterImageView;

public class DialogLiveDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btnClose;
    @NonNull
    public final TextView btnFollow;
    @NonNull
    public final TouchFilterImageView icUserIcon;
    @NonNull
    public final LinearLayout itemLlBg;
    @NonNull
    public final LinearLayout llPlayView;
    @NonNull
    public final LinearLayout llPlayerView;
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final MarqueeTextView oneselfNickname;
    @NonNull
    public final ImageView oneselfUserGradle;
    @NonNull
    public final ImageView oneselfUserSex;
    @NonNull
    public final ImageView oneselfVipGradle;
    @NonNull
    public final RelativeLayout reUserIcon;
    @NonNull
    public final MarqueeTextView titleAction1;
    @NonNull
    public final MarqueeTextView titleAction2;
    @NonNull
    public final MarqueeTextView titleAction3;
    @NonNull
    public final TextView tvPlayState;
    @NonNull
    public final TextView tvTopTitle;

    public DialogLiveDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 17 is the highest slot (16, btnClose) plus one, so a new slot 17 would need a size of
        // 18.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Slots are not in field order. Each field takes the slot its id was given in the static
        // table; for example, btnFollow is 10 and tvTopTitle is 1.
        this.btnClose = (TextView) bindings[16];
        this.btnFollow = (TextView) bindings[10];
        this.icUserIcon = (TouchFilterImageView) bindings[3];
        this.itemLlBg = (LinearLayout) bindings[4];
        this.llPlayView = (LinearLayout) bindings[9];
        this.llPlayerView = (LinearLayout) bindings[12];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the root's plain tag drops the layout marker once it has been checked, so
        // binding the same root again fails in bind.
        this.mboundView0.setTag(null);
        this.oneselfNickname = (MarqueeTextView) bindings[7];
        this.oneselfUserGradle = (ImageView) bindings[5];
        this.oneselfUserSex = (ImageView) bindings[8];
        this.oneselfVipGradle = (ImageView) bindings[6];
        this.reUserIcon = (RelativeLayout) bindings[2];
        this.titleAction1 = (MarqueeTextView) bindings[13];
        this.titleAction2 = (MarqueeTextView) bindings[14];
        this.titleAction3 = (MarqueeTextView) bindings[15];
        this.tvPlayState = (TextView) bindings[11];
        this.tvTopTitle = (TextView) bindings[1];
        // Records this binding on the root. invalidateAll then marks it dirty and requests the
        // first rebind.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the constructor's -1. Any non-zero value means a rebind is pending.
            this.mDirtyFlags = 1;
        }
        // Requested only after the lock is released.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from construction or invalidateAll until executeBindings clears it.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for every id and ignores the value; no view reads it.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing registers an observable field, so no property change marks
        // the binding dirty.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reading and zeroing happen in one locked step, so an invalidateAll arriving
            // afterwards leaves a fresh non-zero value and a new pending rebind.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogLiveDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLiveDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping this layout id to this class.
        return (DialogLiveDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_live_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogLiveDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLiveDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout parameters are not applied against any container.
        // bind then checks the tag.
        return bind(inflater.inflate(R.layout.dialog_live_details, null, false), bindingComponent);
    }

    @NonNull
    public static DialogLiveDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLiveDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match this layout's marker exactly. Otherwise the RuntimeException reports
        // the tag found, null included.
        if ("layout/dialog_live_details_0".equals(view.getTag())) {
            return new DialogLiveDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static DialogLiveDetailsBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Same tag rule as bind.
        if ("layout/dialog_live_details_0".equals(view.getTag())) {
            return new DialogLiveDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers in this table run from 1 to 16, with the root taking slot 0 outside it.
        sViewsWithIds.put(R.id.tv_top_title, 1);
        sViewsWithIds.put(R.id.re_user_icon, 2);
        sViewsWithIds.put(R.id.ic_user_icon, 3);
        sViewsWithIds.put(R.id.item_ll_bg, 4);
        sViewsWithIds.put(R.id.oneself_user_gradle, 5);
        sViewsWithIds.put(R.id.oneself_vip_gradle, 6);
        sViewsWithIds.put(R.id.oneself_nickname, 7);
        sViewsWithIds.put(R.id.oneself_user_sex, 8);
        sViewsWithIds.put(R.id.ll_play_view, 9);
        sViewsWithIds.put(R.id.btn_follow, 10);
        sViewsWithIds.put(R.id.tv_play_state, 11);
        sViewsWithIds.put(R.id.ll_player_view, 12);
        sViewsWithIds.put(R.id.title_action1, 13);
        sViewsWithIds.put(R.id.title_action2, 14);
        sViewsWithIds.put(R.id.title_action3, 15);
        sViewsWithIds.put(R.id.btn_close, 16);
    }
}
