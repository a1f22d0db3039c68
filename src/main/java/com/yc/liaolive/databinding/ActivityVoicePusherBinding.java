/*
 * Exposes the views of the activity_voice_pusher layout as typed fields: the cloud video view and
 * background, a control layer with SVGA and danmaku views, a sliding message list, a bottom
 * toolbar with flash, switch, beauty and audio buttons, a heart layer, an audio control panel and
 * a network-status text. One mapBindings pass fills a 29-slot array, with the root in slot 0, and
 * the constructor casts each slot into a final field. No variables are bound, so the dirty flag
 * only tracks whether a rebind is pending.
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
import com.yc.liaolive.live.view.AudioControl;
import com.yc.liaolive.live.view.like.like.TCHeartLayout;

import master.flame.danmaku.ui.widget.DanmakuView;

public class ActivityVoicePusherBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.background, 2);
        sViewsWithIds.put(R.id.root_view_layout, 3);
        sViewsWithIds.put(R.id.linkmic_view, 4);
        sViewsWithIds.put(R.id.rl_controllLayer, 5);
        sViewsWithIds.put(R.id.svga_image, 6);
        sViewsWithIds.put(R.id.danmakuView, 7);
        sViewsWithIds.put(R.id.btn_log, 8);
        sViewsWithIds.put(R.id.ll_draw_content, 9);
        sViewsWithIds.put(R.id.ll_gif_content, 10);
        sViewsWithIds.put(R.id.re_bottom_group, 11);
        sViewsWithIds.put(R.id.sliding_drawer, 12);
        sViewsWithIds.put(R.id.listview_message, 13);
        sViewsWithIds.put(R.id.btn_handle, 14);
        sViewsWithIds.put(R.id.empty_view, 15);
        sViewsWithIds.put(R.id.tool_bottom_bar, 16);
        sViewsWithIds.put(R.id.btn_message_input, 17);
        sViewsWithIds.put(R.id.btn_private_msg, 18);
        sViewsWithIds.put(R.id.btn_flash, 19);
        sViewsWithIds.put(R.id.btn_switch, 20);
        sViewsWithIds.put(R.id.btn_beauty, 21);
        sViewsWithIds.put(R.id.btn_audio_ctrl, 22);
        sViewsWithIds.put(R.id.heart_layout, 23);
        // The layoutAudioControlContainer id is read into the audioControl field, cast to
        // AudioControl. audio_plugin and the two audio buttons that follow it take slots 25 to 27.
        sViewsWithIds.put(R.id.layoutAudioControlContainer, 24);
        sViewsWithIds.put(R.id.audio_plugin, 25);
        sViewsWithIds.put(R.id.btn_audio_effect, 26);
        sViewsWithIds.put(R.id.btn_audio_close, 27);
        // netbusy_tv takes the last slot, 28, which sets the array count of 29 in the constructor.
        sViewsWithIds.put(R.id.netbusy_tv, 28);
    }

    @NonNull
    public final LinearLayout audioPlugin;
    @NonNull
    public final ImageView background;
    @NonNull
    public final Button btnAudioClose;
    @NonNull
    public final Button btnAudioCtrl;
    @NonNull
    public final Button btnAudioEffect;
    @NonNull
    public final ImageView btnBeauty;
    @NonNull
    public final ImageView btnFlash;
    @NonNull
    public final ImageView btnHandle;
    @NonNull
    public final Button btnLog;
    @NonNull
    public final ImageView btnMessageInput;
    @NonNull
    public final ImageView btnPrivateMsg;
    @NonNull
    public final ImageView btnSwitch;
    @NonNull
    public final DanmakuView danmakuView;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final TCHeartLayout heartLayout;
    /**
     * Filled from slot 24, the layoutAudioControlContainer id, so the field name does not follow
     * the id name.
     */
    @NonNull
    public final AudioControl audioControl;
    @NonNull
    public final FrameLayout linkmicView;
    @NonNull
    public final ListView listviewMessage;
    @NonNull
    public final LinearLayout llDrawContent;
    @NonNull
    public final LinearLayout llGifContent;
    private long mDirtyFlags;
    /**
     * The private root from slot 0. It is kept only so its marker tag can be cleared after
     * mapping.
     */
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView netbusyTv;
    /**
     * Cast as LinearLayout from slot 11, while the player layout uses a RelativeLayout for its
     * re_bottom_group. Each binding follows its own layout.
     */
    @NonNull
    public final LinearLayout reBottomGroup;
    @NonNull
    public final RelativeLayout rlControlLayer;
    @NonNull
    public final RelativeLayout rootViewLayout;
    @NonNull
    public final LinearLayout slidingDrawer;
    @NonNull
    public final SVGAImageView svgaImage;
    @NonNull
    public final LinearLayout toolBottomBar;
    @NonNull
    public final TXCloudVideoView videoView;

    public ActivityVoicePusherBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count of 29 covers root slot 0 and the highest mapped slot, 28.
        Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.audioPlugin = (LinearLayout) bindings[25];
        this.background = (ImageView) bindings[2];
        this.btnAudioClose = (Button) bindings[27];
        // The three audio controls are cast as Button, unlike the ImageView casts of the other
        // toolbar controls. The cast must match each widget's class in the layout.
        this.btnAudioCtrl = (Button) bindings[22];
        this.btnAudioEffect = (Button) bindings[26];
        this.btnBeauty = (ImageView) bindings[21];
        this.btnFlash = (ImageView) bindings[19];
        this.btnHandle = (ImageView) bindings[14];
        this.btnLog = (Button) bindings[8];
        this.btnMessageInput = (ImageView) bindings[17];
        this.btnPrivateMsg = (ImageView) bindings[18];
        this.btnSwitch = (ImageView) bindings[20];
        this.danmakuView = (DanmakuView) bindings[7];
        this.emptyView = (TextView) bindings[15];
        this.heartLayout = (TCHeartLayout) bindings[23];
        // Slot 24 must hold an AudioControl. Any other widget class under that id throws
        // ClassCastException during construction.
        this.audioControl = (AudioControl) bindings[24];
        this.linkmicView = (FrameLayout) bindings[4];
        this.listviewMessage = (ListView) bindings[13];
        this.llDrawContent = (LinearLayout) bindings[9];
        this.llGifContent = (LinearLayout) bindings[10];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's marker tag once mapping is done, so bind() rejects this view from then
        // on.
        this.rootLayout.setTag(null);
        this.netbusyTv = (TextView) bindings[28];
        this.reBottomGroup = (LinearLayout) bindings[11];
        // The rl_controllLayer id feeds the rlControlLayer field from slot 5.
        this.rlControlLayer = (RelativeLayout) bindings[5];
        this.rootViewLayout = (RelativeLayout) bindings[3];
        this.slidingDrawer = (LinearLayout) bindings[12];
        this.svgaImage = (SVGAImageView) bindings[6];
        this.toolBottomBar = (LinearLayout) bindings[16];
        this.videoView = (TXCloudVideoView) bindings[1];
        setRootTag(root);

        // Invalidating after every field is assigned queues the first pass with the binding fully
        // built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Hands off to the base class to schedule executeBindings. Until that runs, the flag stays
        // nonzero.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, including the initial -1 set before
            // invalidateAll runs.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never make this binding dirty.
        return false;
    }

    @NonNull
    public static ActivityVoicePusherBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_voice_pusher_0".equals(view.getTag())) {
            // The tag must equal the activity_voice_pusher marker string exactly. This guards
            // every cast that follows in the constructor.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVoicePusherBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long tmp = this.mDirtyFlags;
            // Clearing the flag completes the pass. With no bound expressions, no view is touched.
            this.mDirtyFlags = 0L;
        }
    }

}
