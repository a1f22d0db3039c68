/*
 * Binds the profile-editing layout: a LinearLayout root holding a title view, a RecyclerView, an
 * image tip and fourteen CommenItemLayout rows such as nickname, id, sex, city, tag and the bind
 * rows. The constructor fills an 18-slot array from the static id table, casts each slot to its
 * field, records itself on the root and requests a first rebind. Rebinding only resets the dirty
 * flag; the rows are reached directly through the public fields. bind accepts only a view tagged
 * as this layout and throws otherwise.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.CommenItemLayout;
import com.yc.liaolive.view.widget.CommentTitleView;

public class ActivityModifyUserInfoBinding extends ViewDataBinding {
    /**
     * Null because this layout has no included sub-layouts, so mapBindings finds every view in
     * this one tree.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CommenItemLayout itemAuthentication;
    @NonNull
    public final CommenItemLayout itemBindPhone;
    @NonNull
    public final CommenItemLayout itemBindQq;
    @NonNull
    public final CommenItemLayout itemBindWx;
    @NonNull
    public final CommenItemLayout itemCity;
    @NonNull
    public final CommenItemLayout itemId;
    @NonNull
    public final CommenItemLayout itemNickname;
    @NonNull
    public final CommenItemLayout itemSex;
    @NonNull
    public final CommenItemLayout itemUserDesp;
    @NonNull
    public final CommenItemLayout itemUserHeight;
    @NonNull
    public final CommenItemLayout itemUserSingtrue;
    @NonNull
    public final CommenItemLayout itemUserStart;
    @NonNull
    public final CommenItemLayout itemUserTag;
    @NonNull
    public final CommenItemLayout itemUserWeight;
    /**
     * Set to 1 whenever a full rebind is requested; while it is nonzero hasPendingBindings returns
     * true.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CommentTitleView titleView;
    @NonNull
    public final TextView tvImageTips;

    static {
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.tv_image_tips, 3);
        // The fourteen rows take slots 4 to 17 in the order they are put here, after the title,
        // list and tip at 1 to 3.
        sViewsWithIds.put(R.id.item_nickname, 4);
        sViewsWithIds.put(R.id.item_id, 5);
        sViewsWithIds.put(R.id.item_sex, 6);
        sViewsWithIds.put(R.id.item_user_height, 7);
        sViewsWithIds.put(R.id.item_user_weight, 8);
        sViewsWithIds.put(R.id.item_user_start, 9);
        sViewsWithIds.put(R.id.item_city, 10);
        sViewsWithIds.put(R.id.item_user_desp, 11);
        sViewsWithIds.put(R.id.item_user_tag, 12);
        sViewsWithIds.put(R.id.item_user_singtrue, 13);
        sViewsWithIds.put(R.id.item_authentication, 14);
        sViewsWithIds.put(R.id.item_bind_phone, 15);
        sViewsWithIds.put(R.id.item_bind_wx, 16);
        sViewsWithIds.put(R.id.item_bind_qq, 17);
    }

    public ActivityModifyUserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 18 is the seventeen ids in the table plus slot 0 for the root.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.itemAuthentication = (CommenItemLayout) bindings[14];
        this.itemBindPhone = (CommenItemLayout) bindings[15];
        // The fields are assigned in alphabetical order but their slots follow the table, so
        // itemBindQq reads 17 while itemBindWx reads 16; check each index against its put when a
        // row is added.
        this.itemBindQq = (CommenItemLayout) bindings[17];
        this.itemBindWx = (CommenItemLayout) bindings[16];
        this.itemCity = (CommenItemLayout) bindings[10];
        this.itemId = (CommenItemLayout) bindings[5];
        this.itemNickname = (CommenItemLayout) bindings[4];
        this.itemSex = (CommenItemLayout) bindings[6];
        this.itemUserDesp = (CommenItemLayout) bindings[11];
        this.itemUserHeight = (CommenItemLayout) bindings[7];
        this.itemUserSingtrue = (CommenItemLayout) bindings[13];
        this.itemUserStart = (CommenItemLayout) bindings[9];
        this.itemUserTag = (CommenItemLayout) bindings[12];
        this.itemUserWeight = (CommenItemLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is consumed here, so calling bind again on the same root finds a
        // null tag and throws.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.titleView = (CommentTitleView) bindings[1];
        this.tvImageTips = (TextView) bindings[3];
        // Records this binding on the root so the binding can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks the base class to schedule a pending rebind, which ends in executeBindings clearing
        // the flag.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            // Reading and clearing under the lock makes hasPendingBindings report false once this
            // runs, until the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityModifyUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Matches the exact tag string the inflated root carries; a view from any other layout
        // fails here.
        if ("layout/activity_modify_user_info_0".equals(view.getTag())) {
            return new ActivityModifyUserInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
