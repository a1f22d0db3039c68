/*
 * Holds typed references to the views of a header: a banner group RelativeLayout wrapping a
 * CardView that holds a Banner, then a user icon, a content text and a description text, under a
 * LinearLayout root. The constructor casts seven mapped slots into these fields and requests a
 * first rebind. With no variables, the rebind only clears the dirty flag.
 * bindRechageAwardHeadLayout checks the root's tag before building the binding.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.youth.banner.Banner;

public class RechageAwardHeadLayoutBinding extends ViewDataBinding {
    /**
     * There are no include layouts, so null goes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Six ids take slots 1 to 6; the outer group comes first, then the card, then the Banner
     * inside it.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    @NonNull
    public final Banner headBanner;
    @NonNull
    public final TextView headContent;
    @NonNull
    public final TextView headDesp;
    @NonNull
    public final ImageView headUserIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout reBannerGroup;
    @NonNull
    public final CardView viewBanner;

    /**
     * Every bit set counts as pending until the constructor's invalidateAll stores 1.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.re_banner_group, 1);
        viewsWithIds.put(R.id.view_banner, 2);
        viewsWithIds.put(R.id.head_banner, 3);
        viewsWithIds.put(R.id.head_user_icon, 4);
        viewsWithIds.put(R.id.head_content, 5);
        viewsWithIds.put(R.id.head_desp, 6);
    }

    public RechageAwardHeadLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A length of 7 is six ids plus the root; e.g. head_banner was put at 3, so bindings[3] is
        // cast to Banner.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.headBanner = (Banner) bindings[3];
        this.headContent = (TextView) bindings[5];
        this.headDesp = (TextView) bindings[6];
        this.headUserIcon = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag from the root after mapping has used it.
        this.rootLayout.setTag(null);
        this.reBannerGroup = (RelativeLayout) bindings[1];
        this.viewBanner = (CardView) bindings[2];
        setRootTag(root);
        // Requests the first pass once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit, then asks for a pass that reaches executeBindings.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Non-zero from construction until executeBindings clears it.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so any id is accepted and not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under one lock keeps a concurrent invalidateAll from being lost;
            // no binding expressions follow.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static RechageAwardHeadLayoutBinding bindRechageAwardHeadLayout(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails the equals check and throws a RuntimeException naming the
        // tag.
        if (!"layout/view_rechage_award_head_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RechageAwardHeadLayoutBinding(bindingComponent, view);
    }
}
