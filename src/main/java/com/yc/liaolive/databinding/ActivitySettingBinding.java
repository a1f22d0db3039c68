/*
 * Gives the settings screen typed access to its rows, switches, labels and title bar without id
 * lookups. A caller gets an instance through inflate or bind. The constructor then has mapBindings
 * walk the inflated tree once, fill a 19-slot array from the id-to-slot table built in the static
 * block, and copy each slot into a final field with a cast. No variables or observable fields are
 * declared, so binding work reduces to the dirty-flag handshake between invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.yc.liaolive.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yc.liaolive.R;

public class ActivitySettingBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.btn_msg_notify, 2);
        sViewsWithIds.put(R.id.tv_video, 3);
        sViewsWithIds.put(R.id.switch_video_msg, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.btn_blacklist, 6);
        sViewsWithIds.put(R.id.btn_harass, 7);
        sViewsWithIds.put(R.id.btn_nomsg, 8);
        sViewsWithIds.put(R.id.switch_msg, 9);
        sViewsWithIds.put(R.id.btn_sound, 10);
        sViewsWithIds.put(R.id.switch_sound, 11);
        sViewsWithIds.put(R.id.btn_vibrate, 12);
        sViewsWithIds.put(R.id.switch_vibrate, 13);
        sViewsWithIds.put(R.id.btn_feedback, 14);
        sViewsWithIds.put(R.id.btn_clean_cache, 15);
        sViewsWithIds.put(R.id.item_cache_more, 16);
        sViewsWithIds.put(R.id.item_cache_more_desp, 17);
        sViewsWithIds.put(R.id.btn_loginout, 18);
    }
    /**
     * Begins as -1L so a fresh instance reports pending bindings; invalidateAll then narrows it to
     * the single bit 0x1L.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.RelativeLayout btnBlacklist;
    @NonNull
    public final android.widget.RelativeLayout btnCleanCache;
    @NonNull
    public final android.widget.RelativeLayout btnFeedback;
    @NonNull
    public final android.widget.RelativeLayout btnHarass;
    @NonNull
    public final android.widget.TextView btnLoginout;
    @NonNull
    public final android.widget.RelativeLayout btnMsgNotify;
    @NonNull
    public final android.widget.RelativeLayout btnNomsg;
    @NonNull
    public final android.widget.RelativeLayout btnSound;
    @NonNull
    public final android.widget.RelativeLayout btnVibrate;
    @NonNull
    public final android.widget.ImageView itemCacheMore;
    @NonNull
    public final android.widget.TextView itemCacheMoreDesp;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.yc.liaolive.view.widget.SwitchButton switchMsg;
    @NonNull
    public final com.yc.liaolive.view.widget.SwitchButton switchSound;
    @NonNull
    public final com.yc.liaolive.view.widget.SwitchButton switchVibrate;
    @NonNull
    public final com.yc.liaolive.view.widget.SwitchButton switchVideoMsg;
    @NonNull
    public final com.yc.liaolive.view.widget.CommentTitleView titleView;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvVideo;

    public ActivitySettingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array index must agree with the slot put in the static block. Pointing a field at
        // the wrong index either casts the wrong view or throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.btnBlacklist = (android.widget.RelativeLayout) bindings[6];
        this.btnCleanCache = (android.widget.RelativeLayout) bindings[15];
        this.btnFeedback = (android.widget.RelativeLayout) bindings[14];
        this.btnHarass = (android.widget.RelativeLayout) bindings[7];
        this.btnLoginout = (android.widget.TextView) bindings[18];
        this.btnMsgNotify = (android.widget.RelativeLayout) bindings[2];
        this.btnNomsg = (android.widget.RelativeLayout) bindings[8];
        this.btnSound = (android.widget.RelativeLayout) bindings[10];
        this.btnVibrate = (android.widget.RelativeLayout) bindings[12];
        this.itemCacheMore = (android.widget.ImageView) bindings[16];
        this.itemCacheMoreDesp = (android.widget.TextView) bindings[17];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's layout marker once mapping is done. A later bind on this same view then
        // sees a null tag and throws.
        this.mboundView0.setTag(null);
        this.switchMsg = (com.yc.liaolive.view.widget.SwitchButton) bindings[9];
        this.switchSound = (com.yc.liaolive.view.widget.SwitchButton) bindings[11];
        this.switchVibrate = (com.yc.liaolive.view.widget.SwitchButton) bindings[13];
        this.switchVideoMsg = (com.yc.liaolive.view.widget.SwitchButton) bindings[4];
        this.titleView = (com.yc.liaolive.view.widget.CommentTitleView) bindings[1];
        this.tvPrice = (android.widget.TextView) bindings[5];
        this.tvVideo = (android.widget.TextView) bindings[3];
        // Records this binding on the root view so code holding only the view can reach it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards the flags because rebinds and invalidations may come from different threads.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Runs after the flag is set, so the scheduled pass sees the pending state.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the initial -1L.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id by returning true without storing anything, since none are
        // declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so every change notification is reported as unhandled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags in one locked step, so an invalidation racing with this pass
        // is not lost between the read and the reset.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and build the binding, honouring the given
        // parent and attach choice.
        return (ActivitySettingBinding)android.databinding.DataBindingUtil.<ActivitySettingBinding>inflate(inflater, com.yc.liaolive.R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses a null parent, so layout params from a future parent are not applied during
        // inflation.
        return bind(inflater.inflate(com.yc.liaolive.R.layout.activity_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The marker is only present on a root that has not been bound yet; a mismatched or null
        // tag stops construction with the tag in the message.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}
