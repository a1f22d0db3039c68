/*
 * Binds the person-center layout: a CoordinatorLayout root holding a SwipeRefreshLayout around a
 * RecyclerView, a toolbar with back and menu buttons, a follow bar with chat, video and gift
 * entries, a suspend tip with head and text, and a gift area with a CountdownGiftView. The
 * constructor fills a seventeen-slot array from the static id table, casts each slot to its field,
 * records itself on the root and asks for a first rebind. Rebinding only resets the dirty flag, as
 * nothing is bound by expression. bind throws unless the view is tagged as this layout.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.gift.view.CountdownGiftView;

public class ActivityPersonCenterBinding extends ViewDataBinding {
    /**
     * Null because no other layout is included here, so all views come from this one tree.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings; sixteen ids take slots 1 to 16, and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final LinearLayout btnChat;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final LinearLayout btnGift;
    @NonNull
    public final ImageView btnMenu;
    @NonNull
    public final FrameLayout btnSuspendView;
    @NonNull
    public final RelativeLayout btnVideo;
    @NonNull
    public final CountdownGiftView countdownView;
    @NonNull
    public final RelativeLayout giftGroup;
    @NonNull
    public final FrameLayout giftLocation;
    @NonNull
    public final LinearLayout llFollowView;
    /**
     * Goes 1 on invalidateAll and 0 after executeBindings; hasPendingBindings reports whether it
     * is nonzero.
     */
    private long mDirtyFlags;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swiperLayout;
    @NonNull
    public final TextView tipsUserContent;
    @NonNull
    public final ImageView tipsUserHead;
    @NonNull
    public final LinearLayout toolBarView;

    static {
        // The refresh layout is at slot 1 and its RecyclerView at slot 2, ahead of the toolbar at
        // 3.
        sViewsWithIds.put(R.id.swiper_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.tool_bar_view, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.btn_menu, 5);
        sViewsWithIds.put(R.id.ll_follow_view, 6);
        sViewsWithIds.put(R.id.btn_chat, 7);
        sViewsWithIds.put(R.id.btn_video, 8);
        sViewsWithIds.put(R.id.btn_gift, 9);
        // The suspend view and its head and text sit at 10 to 12, with the close button at 13.
        sViewsWithIds.put(R.id.btn_suspend_view, 10);
        sViewsWithIds.put(R.id.tips_user_head, 11);
        sViewsWithIds.put(R.id.tips_user_content, 12);
        sViewsWithIds.put(R.id.btn_close, 13);
        // The gift group, its location frame and the countdown view use the last slots, 14 to 16.
        sViewsWithIds.put(R.id.gift_group, 14);
        sViewsWithIds.put(R.id.gift_location, 15);
        sViewsWithIds.put(R.id.countdown_view, 16);
    }

    public ActivityPersonCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 17 covers the sixteen table ids plus the root at slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[4];
        this.btnChat = (LinearLayout) bindings[7];
        // btnClose reads slot 13, from R.id.btn_close in the table, not the slot its field order
        // would suggest.
        this.btnClose = (ImageView) bindings[13];
        this.btnGift = (LinearLayout) bindings[9];
        this.btnMenu = (ImageView) bindings[5];
        this.btnSuspendView = (FrameLayout) bindings[10];
        this.btnVideo = (RelativeLayout) bindings[8];
        this.countdownView = (CountdownGiftView) bindings[16];
        this.giftGroup = (RelativeLayout) bindings[14];
        this.giftLocation = (FrameLayout) bindings[15];
        this.llFollowView = (LinearLayout) bindings[6];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Removing the layout tag means the root can no longer pass bind's tag check, so it can be
        // bound only once.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.swiperLayout = (SwipeRefreshLayout) bindings[1];
        this.tipsUserContent = (TextView) bindings[12];
        this.tipsUserHead = (ImageView) bindings[11];
        this.toolBarView = (LinearLayout) bindings[3];
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so there is a pending binding as soon as the
        // constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Requests that the base class run the pending bindings, which reaches executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and true returned, because no variable exists to assign.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with 0 observable fields registered, no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            // Clearing the flag is all a rebind does here, since no view value depends on data.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPersonCenterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's tag string is wrapped; every other view, including
        // an untagged one, throws below.
        if ("layout/activity_person_center_0".equals(view.getTag())) {
            return new ActivityPersonCenterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
