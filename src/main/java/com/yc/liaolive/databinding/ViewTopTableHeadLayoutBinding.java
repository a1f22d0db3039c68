/*
 * Wraps the view tree of the `view_top_table_head_layout` resource in a binding object with one
 * typed field per view that has an id. The views form three blocks of the same eight kinds:
 * container, cover, icon, two grade images, nickname, sex image and points text. The static
 * `inflate` and `bind` methods all end in the constructor. The constructor uses the
 * `sViewsWithIds` table to turn the view tree into a 26-slot array and casts each slot into its
 * field. No variables or observed fields exist, so the dirty flag only moves between pending and
 * cleared.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.MarqueeTextView;

public class ViewTopTableHeadLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array that `mapBindings` returns. Slots run
     * from 1 to 25; slot 0 is the root, which has no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llUserData1;
    @NonNull
    public final LinearLayout llUserData2;
    @NonNull
    public final LinearLayout llUserData3;
    /**
     * Root view from slot 0, kept private because it has no id of its own in the table.
     */
    @NonNull
    private final LinearLayout mboundView0;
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
     * A nonzero value means a rebind is pending. `invalidateAll` sets it to 1 and
     * `executeBindings` resets it to 0, under this object's lock both times.
     */
    private long mDirtyFlags;

    public ViewTopTableHeadLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The 26 must be one more than the highest slot in `sViewsWithIds`, which is 25. With 25,
        // `bindings[25]` for `viewTvTotalPoints3` would fall outside the array.
        Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        // Slots are grouped by block, eight per block with the same order of kinds. Block 1 uses
        // 2–9, block 2 uses 10–17 and block 3 uses 18–25. For example, the user icons sit at 4, 12
        // and 20, each 8 apart.
        this.llUserData1 = (LinearLayout) bindings[2];
        this.llUserData2 = (LinearLayout) bindings[10];
        this.llUserData3 = (LinearLayout) bindings[18];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, which `bind` already matched before calling this
        // constructor.
        this.mboundView0.setTag(null);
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
        // Marks the binding dirty and asks for a rebind. The first pass then runs
        // `executeBindings`, which only clears the flag again.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Stays true from construction or `invalidateAll` until `executeBindings` runs.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Ignores the value and reports success for any variable id, so callers never see a variable
     * rejected.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Returns false for every change because no observable fields are registered, so field changes
     * never trigger a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to apply to views. Resetting the flag is the whole effect, and it
     * makes `hasPendingBindings` return false.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewTopTableHeadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewTopTableHeadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // `DataBindingUtil` inflates the layout, attaches it to `root` only when `attachToRoot` is
        // true, and returns the binding for the new view.
        return (ViewTopTableHeadLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.view_top_table_head_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewTopTableHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewTopTableHeadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through `bind`, so the root's tag check still
        // applies.
        return bind(inflater.inflate(R.layout.view_top_table_head_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ViewTopTableHeadLayoutBinding bind(@NonNull View view) {
        // Uses the default binding component; the view must carry this layout's root tag.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewTopTableHeadLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this exact string. Any other tag, including a null one, throws with
        // the actual tag in the message.
        if ("layout/view_top_table_head_layout_0".equals(view.getTag())) {
            return new ViewTopTableHeadLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Runs once when the class loads, so the table is filled before any constructor reads it.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.re_header_bg, 1);
        sViewsWithIds.put(R.id.ll_user_data1, 2);
        sViewsWithIds.put(R.id.re_user_cover1, 3);
        sViewsWithIds.put(R.id.view_user_icon1, 4);
        sViewsWithIds.put(R.id.view_user_gradle1, 5);
        sViewsWithIds.put(R.id.view_vip_gradle1, 6);
        sViewsWithIds.put(R.id.view_item_nickname1, 7);
        sViewsWithIds.put(R.id.view_user_sex1, 8);
        sViewsWithIds.put(R.id.view_tv_total_points1, 9);
        sViewsWithIds.put(R.id.ll_user_data2, 10);
        sViewsWithIds.put(R.id.re_user_cover2, 11);
        sViewsWithIds.put(R.id.view_user_icon2, 12);
        sViewsWithIds.put(R.id.view_user_gradle2, 13);
        sViewsWithIds.put(R.id.view_vip_gradle2, 14);
        sViewsWithIds.put(R.id.view_item_nickname2, 15);
        sViewsWithIds.put(R.id.view_user_sex2, 16);
        sViewsWithIds.put(R.id.view_tv_total_points2, 17);
        sViewsWithIds.put(R.id.ll_user_data3, 18);
        sViewsWithIds.put(R.id.re_user_cover3, 19);
        sViewsWithIds.put(R.id.view_user_icon3, 20);
        sViewsWithIds.put(R.id.view_user_gradle3, 21);
        sViewsWithIds.put(R.id.view_vip_gradle3, 22);
        sViewsWithIds.put(R.id.view_item_nickname3, 23);
        sViewsWithIds.put(R.id.view_user_sex3, 24);
        sViewsWithIds.put(R.id.view_tv_total_points3, 25);
    }
}
