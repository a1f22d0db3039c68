/*
 * Holds typed references to the views of a header with a background RelativeLayout and three user
 * entries. Each entry is a LinearLayout with a cover RelativeLayout, a user icon, a user grade
 * image, a VIP grade image, a MarqueeTextView nickname, a sex image and a total-points text. The
 * constructor casts 26 mapped slots into these fields, then requests a rebind that only clears the
 * dirty flag, since no variables exist. bindTopTableHeadLayout checks the root's tag before
 * building the binding.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.MarqueeTextView;

public class TopTableHeadLayoutBinding extends ViewDataBinding {
    /**
     * No include layouts exist, so mapBindings receives null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 1 is the background; each entry then takes eight consecutive slots, starting at 2, 10
     * and 18.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * The digit suffix on each field names the entry, and each entry has one field of every kind.
     */
    @NonNull
    public final LinearLayout llUserData1;
    @NonNull
    public final LinearLayout llUserData2;
    @NonNull
    public final LinearLayout llUserData3;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout reHeaderBg;
    @NonNull
    public final RelativeLayout reUserCover1;
    @NonNull
    public final RelativeLayout reUserCover2;
    @NonNull
    public final RelativeLayout reUserCover3;
    @NonNull
    public final MarqueeTextView viewItemNickname1;
    @NonNull
    public final MarqueeTextView viewItemNickname2;
    @NonNull
    public final MarqueeTextView viewItemNickname3;
    @NonNull
    public final TextView viewTvTotalPoints1;
    @NonNull
    public final TextView viewTvTotalPoints2;
    @NonNull
    public final TextView viewTvTotalPoints3;
    @NonNull
    public final ImageView viewUserGradle1;
    @NonNull
    public final ImageView viewUserGradle2;
    @NonNull
    public final ImageView viewUserGradle3;
    @NonNull
    public final ImageView viewUserIcon1;
    @NonNull
    public final ImageView viewUserIcon2;
    @NonNull
    public final ImageView viewUserIcon3;
    @NonNull
    public final ImageView viewUserSex1;
    @NonNull
    public final ImageView viewUserSex2;
    @NonNull
    public final ImageView viewUserSex3;
    @NonNull
    public final ImageView viewVipGradle1;
    @NonNull
    public final ImageView viewVipGradle2;
    @NonNull
    public final ImageView viewVipGradle3;

    /**
     * Every bit set means pending until the constructor's invalidateAll stores 1.
     */
    private long dirtyFlags = -1;

    static {
        // Within an entry, the order is data layout, cover, icon, user grade, VIP grade, nickname,
        // sex, points; so an entry starting at s has points at s + 7.
        viewsWithIds.put(R.id.re_header_bg, 1);
        viewsWithIds.put(R.id.ll_user_data1, 2);
        viewsWithIds.put(R.id.re_user_cover1, 3);
        viewsWithIds.put(R.id.view_user_icon1, 4);
        viewsWithIds.put(R.id.view_user_gradle1, 5);
        viewsWithIds.put(R.id.view_vip_gradle1, 6);
        viewsWithIds.put(R.id.view_item_nickname1, 7);
        viewsWithIds.put(R.id.view_user_sex1, 8);
        viewsWithIds.put(R.id.view_tv_total_points1, 9);
        // The second entry starts at 10, so its points text lands at 10 + 7 = 17.
        viewsWithIds.put(R.id.ll_user_data2, 10);
        viewsWithIds.put(R.id.re_user_cover2, 11);
        viewsWithIds.put(R.id.view_user_icon2, 12);
        viewsWithIds.put(R.id.view_user_gradle2, 13);
        viewsWithIds.put(R.id.view_vip_gradle2, 14);
        viewsWithIds.put(R.id.view_item_nickname2, 15);
        viewsWithIds.put(R.id.view_user_sex2, 16);
        viewsWithIds.put(R.id.view_tv_total_points2, 17);
        // The third entry starts at 18, ending with view_tv_total_points3 at 25, the last slot.
        viewsWithIds.put(R.id.ll_user_data3, 18);
        viewsWithIds.put(R.id.re_user_cover3, 19);
        viewsWithIds.put(R.id.view_user_icon3, 20);
        viewsWithIds.put(R.id.view_user_gradle3, 21);
        viewsWithIds.put(R.id.view_vip_gradle3, 22);
        viewsWithIds.put(R.id.view_item_nickname3, 23);
        viewsWithIds.put(R.id.view_user_sex3, 24);
        viewsWithIds.put(R.id.view_tv_total_points3, 25);
    }

    public TopTableHeadLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A length of 26 is 25 ids plus the root in slot 0; adding a view to an entry shifts every
        // later slot, so the table and these indexes must change together.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 26, includes, viewsWithIds);
        // Fields are filled by kind across the three entries, so indexes jump by 8 between
        // neighbouring lines, e.g. 2, 10 and 18 here.
        this.llUserData1 = (LinearLayout) bindings[2];
        this.llUserData2 = (LinearLayout) bindings[10];
        this.llUserData3 = (LinearLayout) bindings[18];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag from the root after mapping has read it.
        this.rootLayout.setTag(null);
        this.reHeaderBg = (RelativeLayout) bindings[1];
        this.reUserCover1 = (RelativeLayout) bindings[3];
        this.reUserCover2 = (RelativeLayout) bindings[11];
        this.reUserCover3 = (RelativeLayout) bindings[19];
        this.viewItemNickname1 = (MarqueeTextView) bindings[7];
        this.viewItemNickname2 = (MarqueeTextView) bindings[15];
        this.viewItemNickname3 = (MarqueeTextView) bindings[23];
        this.viewTvTotalPoints1 = (TextView) bindings[9];
        this.viewTvTotalPoints2 = (TextView) bindings[17];
        this.viewTvTotalPoints3 = (TextView) bindings[25];
        this.viewUserGradle1 = (ImageView) bindings[5];
        this.viewUserGradle2 = (ImageView) bindings[13];
        this.viewUserGradle3 = (ImageView) bindings[21];
        this.viewUserIcon1 = (ImageView) bindings[4];
        this.viewUserIcon2 = (ImageView) bindings[12];
        this.viewUserIcon3 = (ImageView) bindings[20];
        this.viewUserSex1 = (ImageView) bindings[8];
        this.viewUserSex2 = (ImageView) bindings[16];
        this.viewUserSex3 = (ImageView) bindings[24];
        this.viewVipGradle1 = (ImageView) bindings[6];
        this.viewVipGradle2 = (ImageView) bindings[14];
        this.viewVipGradle3 = (ImageView) bindings[22];
        setRootTag(root);
        // Marks the binding dirty and requests the first pass after all 26 slots are read.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // One bit covers the whole layout, so the flag is set to exactly 1 before the rebind
        // request.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings sets the flag to zero.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear share one lock so a concurrent invalidateAll is not lost; clearing is
            // the only work done.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static TopTableHeadLayoutBinding bindTopTableHeadLayout(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails this check, and a RuntimeException showing the found tag
        // is thrown.
        if (!"layout/view_top_table_head_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopTableHeadLayoutBinding(bindingComponent, view);
    }
}
