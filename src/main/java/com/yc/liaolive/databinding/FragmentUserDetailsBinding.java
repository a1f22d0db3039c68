/*
 * Gives typed access to a RelativeLayout root and nineteen views found by id, among them TextView
 * and LinearLayout buttons, ImageView icons, a MarqueeTextView and a TouchFilterImageView. The
 * constructor has mapBindings walk the tree into a twenty-slot array keyed by viewsWithIds, then
 * casts each slot into its final field. bind accepts only a view whose tag names this layout.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's lock;
 * since the class has no variables, a rebind only clears the flags.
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
import com.yc.liaolive.view.widget.TouchFilterImageView;

public class FragmentUserDetailsBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    // Each id gets a distinct slot from 1 to 19, leaving 0 for the root, so mapBindings needs 19 +
    // 1 = 20 slots.
    viewsWithIds.put(R.id.btn_report, 1);
    viewsWithIds.put(R.id.btn_close, 2);
    viewsWithIds.put(R.id.re_user_icon, 3);
    viewsWithIds.put(R.id.ic_user_icon, 4);
    viewsWithIds.put(R.id.oneself_user_sex, 5);
    viewsWithIds.put(R.id.item_ll_bg, 6);
    viewsWithIds.put(R.id.oneself_user_gradle, 7);
    viewsWithIds.put(R.id.oneself_vip_gradle, 8);
    viewsWithIds.put(R.id.oneself_nickname, 9);
    viewsWithIds.put(R.id.btn_add_follow, 10);
    viewsWithIds.put(R.id.iv_add_follow, 11);
    viewsWithIds.put(R.id.tv_add_follow, 12);
    viewsWithIds.put(R.id.btn_private_cacht, 13);
    viewsWithIds.put(R.id.iv_private_msg, 14);
    viewsWithIds.put(R.id.tv_private_msg, 15);
    viewsWithIds.put(R.id.btn_gift, 16);
    viewsWithIds.put(R.id.ll_speech, 17);
    viewsWithIds.put(R.id.btn_speech, 18);
    viewsWithIds.put(R.id.btn_text_speech, 19);
  }
  // views
  @NonNull
  public final LinearLayout addFollowButton;
  @NonNull
  public final TextView closeButton;
  @NonNull
  public final LinearLayout giftButton;
  @NonNull
  public final LinearLayout privateChatButton;
  @NonNull
  public final TextView reportButton;
  @NonNull
  public final LinearLayout speechButton;
  @NonNull
  public final TextView textSpeechButton;
  @NonNull
  public final TouchFilterImageView userIcon;
  @NonNull
  public final LinearLayout itemBackground;
  @NonNull
  public final ImageView addFollowIcon;
  @NonNull
  public final ImageView privateMsgIcon;
  @NonNull
  public final LinearLayout speechLayout;
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  public final MarqueeTextView nicknameView;
  @NonNull
  public final ImageView userGradeIcon;
  @NonNull
  public final ImageView userSexIcon;
  @NonNull
  public final ImageView vipGradeIcon;
  @NonNull
  public final RelativeLayout userIconLayout;
  @NonNull
  public final TextView addFollowText;
  @NonNull
  public final TextView privateMsgText;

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
    // Returns true for every id without storing the value, as the class keeps no variable fields.
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, because the super constructor was given a count of 0, so there is
    // never a change to report.
    return false;
  }
  public FragmentUserDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Each cast below must match its slot in the table. For example, btn_report is stored at 1, so
    // reportButton reads bindings[1] as a TextView; if the view with that id has another type, the
    // cast throws ClassCastException here.
    final Object[] bindings = mapBindings(bindingComponent, root, 20, includes, viewsWithIds);
    this.addFollowButton = (LinearLayout) bindings[10];
    this.closeButton = (TextView) bindings[2];
    this.giftButton = (LinearLayout) bindings[16];
    this.privateChatButton = (LinearLayout) bindings[13];
    this.reportButton = (TextView) bindings[1];
    this.speechButton = (LinearLayout) bindings[18];
    this.textSpeechButton = (TextView) bindings[19];
    // userIcon takes slot 4 (ic_user_icon) and userIconLayout takes slot 3 (re_user_icon); these
    // are two distinct views.
    this.userIcon = (TouchFilterImageView) bindings[4];
    this.itemBackground = (LinearLayout) bindings[6];
    this.addFollowIcon = (ImageView) bindings[11];
    this.privateMsgIcon = (ImageView) bindings[14];
    this.speechLayout = (LinearLayout) bindings[17];
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the root's layout tag before setRootTag stores this binding on the view.
    this.rootLayout.setTag(null);
    this.nicknameView = (MarqueeTextView) bindings[9];
    this.userGradeIcon = (ImageView) bindings[7];
    this.userSexIcon = (ImageView) bindings[5];
    this.vipGradeIcon = (ImageView) bindings[8];
    this.userIconLayout = (RelativeLayout) bindings[3];
    this.addFollowText = (TextView) bindings[12];
    this.privateMsgText = (TextView) bindings[15];
    setRootTag(root);
    // Sets mDirtyFlags to 1 and asks for a rebind, so the binding starts with pending work.
    invalidateAll();
  }

  /**
   * Starts at -1, with every bit set, right after super returns. The constructor's invalidateAll
   * replaces it with 1, and executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  public static FragmentUserDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
      {
    Object tag = view.getTag();
    if ("layout/fragment_user_details_0".equals(tag)) {
      return new FragmentUserDetailsBinding(bindingComponent, view);
    }
    throw new RuntimeException("view tag isn't correct on view:" + tag);
  }

}
