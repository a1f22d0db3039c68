/*
 * Binds the gold recharge screen, a nested scroll root that holds a banner image, goods text, a
 * recycler view, a payment channel selector and a pay button with its label. The bind method
 * checks the root's layout tag, and the constructor maps seven slots and casts each one into a
 * field. No variables exist, so the binding methods only maintain the pending-rebind flag.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.PayChanlSelectedLayout;

public class FragmentRechargeGoldBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Six ids fill slots 1 to 6, and slot 0 is left for the scroll root.
        sViewsWithIds.put(R.id.vip_banner, 1);
        sViewsWithIds.put(R.id.user_goods, 2);
        sViewsWithIds.put(R.id.recyler_view, 3);
        sViewsWithIds.put(R.id.view_pay_channel, 4);
        sViewsWithIds.put(R.id.btn_pay, 5);
        // The pay label has the highest slot, 6, which is why the array is sized 7.
        sViewsWithIds.put(R.id.tv_pay_btn, 6);
    }

    @NonNull
    public final RelativeLayout payButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView payButtonText;
    @NonNull
    public final TextView goodsText;
    @NonNull
    public final PayChanlSelectedLayout paymentChannelLayout;
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    private final NestedScrollView scrollView;
    private long dirtyFlags = -1;

    public FragmentRechargeGoldBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = FragmentRechargeGoldBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The pay button is cast to RelativeLayout, so its layout element must be one.
        this.payButton = (RelativeLayout) bindings[5];
        this.scrollView = (NestedScrollView) bindings[0];
        // The root's tag is cleared once mapping is done, while the children keep theirs.
        this.scrollView.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.payButtonText = (TextView) bindings[6];
        this.goodsText = (TextView) bindings[2];
        this.paymentChannelLayout = (PayChanlSelectedLayout) bindings[4];
        this.bannerImage = (ImageView) bindings[1];
        this.setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without keeping the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentRechargeGoldBinding bindFragmentRechargeGold(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound, fails this tag comparison and throws.
        if (!"layout/fragment_recharge_gold_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRechargeGoldBinding(bindingComponent, view);
    }
}
