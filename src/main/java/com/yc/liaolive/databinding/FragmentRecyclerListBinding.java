/*
 * Holds typed references to the views of a tree rooted at a RelativeLayout: a SwipeRefreshLayout
 * and a RecyclerView, both looked up by id. The constructor lets mapBindings fill a slot array,
 * copies the slots into final fields, then marks the binding dirty. bind checks a view's layout
 * tag before building an instance. The flag methods share mDirtyFlags under the object's lock, but
 * the class has no variables, so a rebind only clears the flags.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.yc.liaolive.R;

public class FragmentRecyclerListBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    // The value is the slot mapBindings fills for that id: swiper_layout goes to slot 1 and
    // recyer_view to slot 2. Slot 0 stays reserved for the root, so the array needs 3 slots.
    viewsWithIds.put(R.id.swiper_layout, 1);
    viewsWithIds.put(R.id.recyer_view, 2);
  }
  // views
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SwipeRefreshLayout swipeLayout;
  @NonNull
  private final RelativeLayout rootLayout;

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
  public FragmentRecyclerListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the layout tag that bind checked; setRootTag then stores this binding on the root
    // view.
    this.rootLayout.setTag(null);
    this.recyclerView = (RecyclerView) bindings[2];
    this.swipeLayout = (SwipeRefreshLayout) bindings[1];
    setRootTag(root);
    // Runs after the field initializer has already set mDirtyFlags to -1 and replaces it with 1.
    // hasPendingBindings therefore reports true until the first executeBindings.
    invalidateAll();
  }

  private long mDirtyFlags = -1L;

  @NonNull
  public static FragmentRecyclerListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
      {
    Object tag = view.getTag();
    if ("layout/fragment_recycler_list_0".equals(tag)) {
      return new FragmentRecyclerListBinding(bindingComponent, view);
    }
    throw new RuntimeException("view tag isn't correct on view:" + tag);
  }

}
