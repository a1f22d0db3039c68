/*
 * Binds a tree rooted at a RelativeLayout holding a TXCloudVideoView, an IndexLivePlayerViewGroup,
 * a RelativeLayout and two TextViews, five views found by id in all. The constructor has
 * mapBindings place them in a six-slot array by viewsWithIds and casts each into a final field
 * before calling invalidateAll. bind checks the view's layout tag first. The only mutable state is
 * mDirtyFlags, read and written under the object's lock.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.media.view.IndexLivePlayerViewGroup;

public class FragmentVideoLiveBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.video_view, 1);
    viewsWithIds.put(R.id.index_live_player, 2);
    viewsWithIds.put(R.id.index_video_tips_layout, 3);
    viewsWithIds.put(R.id.index_video_tips, 4);
    // The ids take slots 1 to 5 in table order and slot 0 is the root, hence the array size of 6.
    viewsWithIds.put(R.id.btn_changed, 5);
  }
  // views
  @NonNull
  public final TextView changeButton;
  @NonNull
  public final IndexLivePlayerViewGroup livePlayerGroup;
  @NonNull
  public final TextView tipsText;
  @NonNull
  public final RelativeLayout tipsLayout;
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  public final TXCloudVideoView videoView;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The copy and the reset happen in one synchronized block. A concurrent invalidateAll is
    // therefore either seen in this pass or leaves its bit set for the next one.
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
  public FragmentVideoLiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
    this.changeButton = (TextView) bindings[5];
    // The cast requires the view with id index_live_player to be an IndexLivePlayerViewGroup; any
    // other type throws ClassCastException during construction.
    this.livePlayerGroup = (IndexLivePlayerViewGroup) bindings[2];
    this.tipsText = (TextView) bindings[4];
    this.tipsLayout = (RelativeLayout) bindings[3];
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.videoView = (TXCloudVideoView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  private long mDirtyFlags = -1L;

  @NonNull
  public static FragmentVideoLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
      {
    Object tag = view.getTag();
    if ("layout/fragment_video_live_0".equals(tag)) {
      return new FragmentVideoLiveBinding(bindingComponent, view);
    }
    throw new RuntimeException("view tag isn't correct on view:" + tag);
  }

}
