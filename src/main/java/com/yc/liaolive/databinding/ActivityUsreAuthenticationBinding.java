/*
 * Gives typed, direct access to the views of the user-authentication screen. A layout is inflated
 * or an existing root is bound, and every view with a listed id is placed into an array slot. The
 * constructor then copies each slot into a final field. No variables or observables are bound, so
 * a rebind only clears the dirty flag and never touches a view. The constructor must run
 * mapBindings before reading slots and calls invalidateAll last.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.AuthenticationImageLayout;
import com.yc.liaolive.view.widget.CommenItemLayout;
import com.yc.liaolive.view.widget.CommentTitleView;

@SuppressWarnings("unchecked")
public class ActivityUsreAuthenticationBinding extends ViewDataBinding {
    /**
     * No included sub-layouts are described, so mapBindings resolves only the ids in
     * sViewsWithIds.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is kept for the root view, and ids take slots 1 to 22, which is why the
        // constructor asks mapBindings for 23 slots.
        sViewsWithIds.put(R.id.commentTitleView, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.tv_image_tips, 3);
        sViewsWithIds.put(R.id.item_nickname, 4);
        sViewsWithIds.put(R.id.item_bind_phone, 5);
        sViewsWithIds.put(R.id.item_sex, 6);
        sViewsWithIds.put(R.id.item_user_height, 7);
        sViewsWithIds.put(R.id.item_user_weight, 8);
        sViewsWithIds.put(R.id.item_user_start, 9);
        sViewsWithIds.put(R.id.item_city, 10);
        sViewsWithIds.put(R.id.item_user_desp, 11);
        sViewsWithIds.put(R.id.item_user_tag, 12);
        sViewsWithIds.put(R.id.item_user_singtrue, 13);
        sViewsWithIds.put(R.id.input_name, 14);
        sViewsWithIds.put(R.id.input_number, 15);
        sViewsWithIds.put(R.id.ll_time_limit, 16);
        sViewsWithIds.put(R.id.btn_select_date, 17);
        sViewsWithIds.put(R.id.tv_expire, 18);
        sViewsWithIds.put(R.id.authent_front, 19);
        sViewsWithIds.put(R.id.authent_unfront, 20);
        sViewsWithIds.put(R.id.authen_tips, 21);
        sViewsWithIds.put(R.id.btn_submit, 22);
    }
    // views
    @NonNull
    public final TextView authenTips;
    @NonNull
    public final AuthenticationImageLayout authentFront;
    @NonNull
    public final AuthenticationImageLayout authentUnfront;
    @NonNull
    public final RelativeLayout btnSelectDate;
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final CommentTitleView commentTitleView;
    @NonNull
    public final EditText inputName;
    @NonNull
    public final EditText inputNumber;
    @NonNull
    public final CommenItemLayout itemBindPhone;
    @NonNull
    public final CommenItemLayout itemCity;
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
    @NonNull
    public final LinearLayout llTimeLimit;
    // runtime
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvExpire;
    @NonNull
    public final TextView tvImageTips;
    // old state
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 as the count of observed local fields, which matches onFieldChange having nothing
     * to watch.
     */
    public ActivityUsreAuthenticationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree under root and fills slot N with the view whose id maps
        // to N; an id missing from the layout leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        // Each cast must match the widget class declared in the layout, or construction fails with
        // a ClassCastException.
        this.authenTips = (TextView) bindings[21];
        this.authentFront = (AuthenticationImageLayout) bindings[19];
        this.authentUnfront = (AuthenticationImageLayout) bindings[20];
        this.btnSelectDate = (RelativeLayout) bindings[17];
        this.btnSubmit = (TextView) bindings[22];
        this.commentTitleView = (CommentTitleView) bindings[1];
        this.inputName = (EditText) bindings[14];
        this.inputNumber = (EditText) bindings[15];
        this.itemBindPhone = (CommenItemLayout) bindings[5];
        this.itemCity = (CommenItemLayout) bindings[10];
        this.itemNickname = (CommenItemLayout) bindings[4];
        this.itemSex = (CommenItemLayout) bindings[6];
        this.itemUserDesp = (CommenItemLayout) bindings[11];
        this.itemUserHeight = (CommenItemLayout) bindings[7];
        this.itemUserSingtrue = (CommenItemLayout) bindings[13];
        this.itemUserStart = (CommenItemLayout) bindings[9];
        this.itemUserTag = (CommenItemLayout) bindings[12];
        this.itemUserWeight = (CommenItemLayout) bindings[8];
        this.llTimeLimit = (LinearLayout) bindings[16];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout-name tag that bind() checks, once the root has been mapped, before
        // setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.tvExpire = (TextView) bindings[18];
        this.tvImageTips = (TextView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and schedules a first rebind, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, because invalidation and executeBindings can be called from
        // different threads.
        synchronized(this) {
                // Bit 0x1 is the only flag used, since no variables add further bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, so the initial -1L and the value 0x1L both read
            // as true.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, yet true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so no field event ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting the flags in one locked step means an invalidation that arrives
        // during the swap is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default binding component, then delegates to the four-argument overload.
     */
    @NonNull
    public static ActivityUsreAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUsreAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding. With attachToRoot false,
        // root only supplies layout parameters.
        return (ActivityUsreAuthenticationBinding)DataBindingUtil.<ActivityUsreAuthenticationBinding>inflate(inflater, R.layout.activity_usre_authentication, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUsreAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUsreAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout parameters before it is
        // bound.
        return bind(inflater.inflate(R.layout.activity_usre_authentication, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUsreAuthenticationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUsreAuthenticationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry the tag of this layout's first variant. For example, passing the
        // root of any other layout gives a different tag and throws here instead of failing later
        // in a cast.
        if (!"layout/activity_usre_authentication_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUsreAuthenticationBinding(bindingComponent, view);
    }
}
