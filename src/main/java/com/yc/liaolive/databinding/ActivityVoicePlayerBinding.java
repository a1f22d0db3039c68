/*
 * Collects the views of the activity_voice_player layout into typed fields: the cloud video view,
 * a background image, nested play and control layers, a sliding message list, a bottom toolbar of
 * buttons, a heart-animation layer, an SVGA animation view and a danmaku view. One mapBindings
 * walk fills a 26-slot array that the constructor casts into 26 fields. The root FrameLayout is
 * public here. No variables are bound, so the dirty flag only marks a pending rebind.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.live.view.like.like.TCHeartLayout;

import master.flame.danmaku.ui.widget.DanmakuView;

public class ActivityVoicePlayerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.background, 2);
        sViewsWithIds.put(R.id.rl_play_root, 3);
        sViewsWithIds.put(R.id.linkmic_view, 4);
        sViewsWithIds.put(R.id.re_controll_layout, 5);
        sViewsWithIds.put(R.id.ll_draw_content, 6);
        sViewsWithIds.put(R.id.ll_gif_content, 7);
        sViewsWithIds.put(R.id.re_bottom_group, 8);
        sViewsWithIds.put(R.id.sliding_drawer, 9);
        sViewsWithIds.put(R.id.listview_message, 10);
        sViewsWithIds.put(R.id.btn_handle, 11);
        sViewsWithIds.put(R.id.empty_view, 12);
        sViewsWithIds.put(R.id.tool_bottom_bar, 13);
        sViewsWithIds.put(R.id.btn_message_input, 14);
        sViewsWithIds.put(R.id.btn_private_msg, 15);
        sViewsWithIds.put(R.id.beauty_btn, 16);
        sViewsWithIds.put(R.id.btn_gift, 17);
        sViewsWithIds.put(R.id.btn_switch_cam, 18);
        sViewsWithIds.put(R.id.btn_linkmic, 19);
        sViewsWithIds.put(R.id.btn_share, 20);
        sViewsWithIds.put(R.id.btn_like, 21);
        sViewsWithIds.put(R.id.btn_log, 22);
        sViewsWithIds.put(R.id.heart_layout, 23);
        sViewsWithIds.put(R.id.svga_image, 24);
        // The slots run 1 to 25 in layout order. Each number is the index the constructor reads
        // for that view, so renumbering requires changing the matching cast.
        sViewsWithIds.put(R.id.danmakuView, 25);
    }

    @NonNull
    public final ImageView background;
    @NonNull
    public final ImageView beautyBtn;
    @NonNull
    public final ImageView btnGift;
    @NonNull
    public final ImageView btnHandle;
    @NonNull
    public final ImageView btnLike;
    @NonNull
    public final ImageView btnLinkmic;
    @NonNull
    public final Button btnLog;
    @NonNull
    public final ImageView btnMessageInput;
    @NonNull
    public final ImageView btnPrivateMsg;
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final ImageView btnSwitchCam;
    @NonNull
    public final DanmakuView danmakuView;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final TCHeartLayout heartLayout;
    @NonNull
    public final FrameLayout linkmicView;
    @NonNull
    public final ListView listviewMessage;
    @NonNull
    public final LinearLayout llDrawContent;
    @NonNull
    public final LinearLayout llGifContent;
    /**
     * Holds -1 before invalidateAll and 1 after it. executeBindings resets it to 0.
     */
    private long mDirtyFlags;
    @NonNull
    public final RelativeLayout reBottomGroup;
    @NonNull
    public final RelativeLayout reControllLayout;
    @NonNull
    public final RelativeLayout rlPlayRoot;
    /**
     * Comes from slot 0, the inflated root. Unlike several other layouts, it is exposed publicly.
     */
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final LinearLayout slidingDrawer;
    @NonNull
    public final SVGAImageView svgaImage;
    @NonNull
    public final LinearLayout toolBottomBar;
    @NonNull
    public final TXCloudVideoView videoView;

    public ActivityVoicePlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count of 26 covers the root slot 0 plus slots 1 to 25 from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.background = (ImageView) bindings[2];
        this.beautyBtn = (ImageView) bindings[16];
        this.btnGift = (ImageView) bindings[17];
        this.btnHandle = (ImageView) bindings[11];
        this.btnLike = (ImageView) bindings[21];
        this.btnLinkmic = (ImageView) bindings[19];
        // btn_log is the only Button among the toolbar controls. The other buttons are cast as
        // ImageView, so changing a widget's type in the layout means changing its cast here.
        this.btnLog = (Button) bindings[22];
        this.btnMessageInput = (ImageView) bindings[14];
        this.btnPrivateMsg = (ImageView) bindings[15];
        this.btnShare = (ImageView) bindings[20];
        this.btnSwitchCam = (ImageView) bindings[18];
        this.danmakuView = (DanmakuView) bindings[25];
        this.emptyView = (TextView) bindings[12];
        this.heartLayout = (TCHeartLayout) bindings[23];
        this.linkmicView = (FrameLayout) bindings[4];
        this.listviewMessage = (ListView) bindings[10];
        this.llDrawContent = (LinearLayout) bindings[6];
        this.llGifContent = (LinearLayout) bindings[7];
        this.reBottomGroup = (RelativeLayout) bindings[8];
        this.reControllLayout = (RelativeLayout) bindings[5];
        this.rlPlayRoot = (RelativeLayout) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // After mapping, the root's marker tag is cleared. A later bind() on this view therefore
        // fails the tag check.
        this.rootLayout.setTag(null);
        this.slidingDrawer = (LinearLayout) bindings[9];
        this.svgaImage = (SVGAImageView) bindings[24];
        this.toolBottomBar = (LinearLayout) bindings[13];
        // The video view takes slot 1, the first id in the table. The casts are listed by field
        // name, not by slot order.
        this.videoView = (TXCloudVideoView) bindings[1];
        setRootTag(root);

        // Invalidating last means the pending pass is queued only after all 26 fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The lock keeps the flag write consistent with hasPendingBindings and executeBindings,
        // which read the flag under the same lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until executeBindings resets the flag. Any nonzero value, including -1,
            // counts as pending.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding tracks no observable fields, so this never asks for a rebind.
        return false;
    }

    @NonNull
    public static ActivityVoicePlayerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_voice_player_0".equals(view.getTag())) {
            // Only a root with the activity_voice_player marker tag is accepted. A null tag or
            // another layout's tag throws here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVoicePlayerBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long tmp = this.mDirtyFlags;
            // Resetting to 0 finishes the pass. No views change, because nothing in this layout is
            // bound.
            this.mDirtyFlags = 0L;
        }
    }

}
