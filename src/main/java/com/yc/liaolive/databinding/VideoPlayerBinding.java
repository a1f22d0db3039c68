/*
 * Keeps the thirteen mapped views of video_player_activity in fields: the video surface, cover
 * image, loading indicator, play and close buttons, the profile texts and icons, the labels row,
 * the chat price and the to-video button. The constructor has mapBindings fill a fourteen-slot
 * array, with the FrameLayout root in slot 0, and casts every slot into its field. It then stores
 * the binding on the root and schedules one rebind. The field names drop the view_ prefix that
 * some ids carry, so slot numbers are what join ids to fields.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.index.view.LiveRoomItemStateView;
import com.yc.liaolive.view.refresh.LoadingIndicatorView;

/**
 * Holds the views of video_player_activity. The views VideoPlayerAvtivity tells apart by id in onClick
 * keep those ids; the others take the id of their field name.
 */
public class VideoPlayerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView addFollow;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView btnToVideo;
    @NonNull
    public final TextView chatPrice;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView headIcon;
    @NonNull
    public final LinearLayout labelsLayout;
    @NonNull
    public final LoadingIndicatorView loadingView;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final TextView signature;
    @NonNull
    public final LiveRoomItemStateView stateView;
    @NonNull
    public final TXCloudVideoView videoView;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 13 in layout order. For example, video_view is slot 1 and becomes
        // videoView.
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.cover_image, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.play_button, 4);
        // view_btn_close takes slot 5, which becomes btnClose; view_head_icon takes 6, which
        // becomes headIcon.
        sViewsWithIds.put(R.id.view_btn_close, 5);
        sViewsWithIds.put(R.id.view_head_icon, 6);
        sViewsWithIds.put(R.id.nickname, 7);
        sViewsWithIds.put(R.id.state_view, 8);
        // view_add_follow takes slot 9, which becomes addFollow.
        sViewsWithIds.put(R.id.view_add_follow, 9);
        sViewsWithIds.put(R.id.signature, 10);
        sViewsWithIds.put(R.id.labels_layout, 11);
        sViewsWithIds.put(R.id.chat_price, 12);
        // btn_to_video takes slot 13, the highest, so the array needs fourteen entries.
        sViewsWithIds.put(R.id.btn_to_video, 13);
    }

    public VideoPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Fourteen slots: the root plus thirteen ids.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // Each cast has to match the view type at that id. Slot 8 must be a LiveRoomItemStateView,
        // slot 3 a LoadingIndicatorView and slot 1 a TXCloudVideoView.
        this.addFollow = (ImageView) bindings[9];
        this.btnClose = (ImageView) bindings[5];
        this.btnToVideo = (TextView) bindings[13];
        this.chatPrice = (TextView) bindings[12];
        this.coverImage = (ImageView) bindings[2];
        this.headIcon = (ImageView) bindings[6];
        this.labelsLayout = (LinearLayout) bindings[11];
        this.loadingView = (LoadingIndicatorView) bindings[3];
        // The root here is a FrameLayout, unlike the LinearLayout roots of the other bindings, so
        // changing the root's type in the layout means changing this cast.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag so bind cannot wrap the same view a second time.
        this.mboundView0.setTag(null);
        this.nickname = (TextView) bindings[7];
        this.playButton = (ImageView) bindings[4];
        this.signature = (TextView) bindings[10];
        this.stateView = (LiveRoomItemStateView) bindings[8];
        this.videoView = (TXCloudVideoView) bindings[1];
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Sets the flag to 1 and schedules executeBindings, which only clears it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Scheduled instead of run at once; the flag stays at 1 until the pass runs.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first executeBindings clears the flag.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id; no value is kept.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The binding class comes from the layout id, so the cast relies on video_player_activity
        // mapping to this class.
        return (VideoPlayerBinding) DataBindingUtil.inflate(inflater, R.layout.video_player_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated without a parent, so the caller attaches it.
        return bind(inflater.inflate(R.layout.video_player_activity, null, false), bindingComponent);
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only an unbound video_player_activity root passes. Any other view throws, and the
        // message names the tag that was found.
        if ("layout/video_player_activity_0".equals(view.getTag())) {
            return new VideoPlayerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
