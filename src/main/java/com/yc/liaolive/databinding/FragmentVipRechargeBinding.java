/*
 * Binds a tree whose root is a NestedScrollView holding a RecyclerView and three TextViews found
 * by id. The constructor maps them into a five-slot array, copies each into a final field and
 * calls invalidateAll. bind builds an instance only for a view carrying this layout's tag.
 * mDirtyFlags is the only mutable state, shared by the flag methods under the object's lock.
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
import android.widget.TextView;

import com.yc.liaolive.R;

public class FragmentVipRechargeBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.recycler_view, 1);
    viewsWithIds.put(R.id.recharge_reward_desLabel, 2);
    viewsWithIds.put(R.id.recharge_reward_des1, 3);
    // recycler_view, recharge_reward_desLabel, recharge_reward_des1 and recharge_reward_des2 fill
    // slots 1 to 4; with the root in slot 0, that makes 5 slots.
    viewsWithIds.put(R.id.recharge_reward_des2, 4);
  }
  // views
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  private final NestedScrollView rootScrollView;
  @NonNull
  public final TextView rewardDes1Text;
  @NonNull
  public final TextView rewardDes2Text;
  @NonNull
  public final TextView rewardDesLabel;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  public FragmentVipRechargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
    this.rootScrollView = (NestedScrollView) bindings[0];
    // The root here is a NestedScrollView, so the cast of slot 0 expects that type. Clearing its
    // tag lets setRootTag store this binding on it.
    this.rootScrollView.setTag(null);
    this.rewardDes1Text = (TextView) bindings[3];
    this.rewardDes2Text = (TextView) bindings[4];
    // rewardDesLabel reads slot 2, ahead of the two description texts in slots 3 and 4, following
    // the table rather than the field order.
    this.rewardDesLabel = (TextView) bindings[2];
    this.recyclerView = (RecyclerView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  private long mDirtyFlags = -1L;

  @NonNull
  public static FragmentVipRechargeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
      {
    Object tag = view.getTag();
    if ("layout/fragment_vip_recharge_0".equals(tag)) {
      return new FragmentVipRechargeBinding(bindingComponent, view);
    }
    throw new RuntimeException("view tag isn't correct on view:" + tag);
  }

}
