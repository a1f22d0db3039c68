/*
 * Shows a user's profile card as a centered dialog, with follow, private chat, gift, mute and
 * report actions. One of three factory methods packs the user id, viewer identity, room id and an
 * optional FansInfo into arguments, and onCreate copies them into fields. onViewCreated then
 * creates the FansPresenter, calls requestFollow with state 2, and loads the profile unless a
 * FansInfo was passed in. Presenter callbacks keep the followState field and the follow label in
 * step. Mute state is read from and written to the live room that LiveRoomFactory returns, and an
 * optional UserDetailsListener receives follow changes and gift picks.
 */
package com.yc.liaolive.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.TIMConversationType;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.BaseDialogFragment;
import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.databinding.FragmentUserDetailsBinding;
import com.yc.liaolive.live.manager.LiveRoomFactory;
import com.yc.liaolive.live.ui.presenter.FansPresenter;
import com.yc.liaolive.live.ui.view.FansContract;
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.model.ImageTransformation;
import com.yc.liaolive.msg.ui.activity.ChatActivity;
import com.yc.liaolive.ui.contract.FansPageContract;
import com.yc.liaolive.ui.dialog.NoticeDialog;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.ui.PersonCenterActivity;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.util.ToastUtil;

import java.util.List;

/**
 * 直播用户详情
 */
public class LiveUserDetailsFragment extends BaseDialogFragment<FragmentUserDetailsBinding, FansPresenter> implements PullChangeListener.OnCompleteListener, FansContract.FansContractView {

    /**
     * Optional callback, null until setListener is called and cleared again in onDestroy, so every
     * use checks for null first.
     */
    private LiveUserDetailsFragment.UserDetailsListener listener;
    private String userId, roomId;
    /**
     * followState 1 means the label offers to unfollow and 0 means it offers to follow. muteState
     * 1 means the room lists the user as muted. identity 0 hides the mute entry, and 1 shows it
     * for users other than yourself.
     */
    private int followState, identity = 0, muteState = 0;
    /**
     * Null until it is passed in or loaded by the presenter. A gift click fills in a minimal
     * instance if it is still null.
     */
    public FansInfo userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_details;
    }

    /**
     * identity defaults to 0 and roomId stays null, so the mute entry is hidden and a mute click
     * would do nothing.
     */
    public static LiveUserDetailsFragment newInstanceByUserId(String userId) {
        LiveUserDetailsFragment fragment = new LiveUserDetailsFragment();
        Bundle args = new Bundle();
        args.putString("userID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    public static LiveUserDetailsFragment newInstanceWithRoom(String userId, int identity, String roomID) {
        LiveUserDetailsFragment fragment = new LiveUserDetailsFragment();
        Bundle args = new Bundle();
        args.putString("userID", userId);
        args.putInt("identity", identity);
        args.putString("roomID", roomID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * userInfo must not be null because its id is read here. Passing it lets onViewCreated skip
     * the network profile load.
     */
    public static LiveUserDetailsFragment newInstanceWithInfo(FansInfo userInfo, int identity, String roomID) {
        LiveUserDetailsFragment fragment = new LiveUserDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("userInfo", userInfo);
        args.putString("userID", userInfo.getUserid());
        args.putInt("identity", identity);
        args.putString("roomID", roomID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setCentered(true);
        setGravity(Gravity.CENTER);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userID");
            // Defaults to 0 when the key is missing, which hides the mute entry.
            identity = bundle.getInt("identity", 0);
            roomId = bundle.getString("roomID");
            // Null for the first two factories, and that null makes onViewCreated call
            // loadUserInfo.
            userInfo = bundle.getParcelable("userInfo");
        }
    }

    @Override
    protected void initViews() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_close:
                        dismiss();
                        break;
                    case R.id.re_user_icon://个人主页
                        if (userId != null) {//跳转个人资料里面
                            dismiss();
                            PersonCenterActivity.start(getActivity(), userId, 1);
                        }
                        break;
                    case R.id.btn_add_follow://关注点击
                        // The tag is set only when the viewed user is not the current user, so on
                        // your own card followID is null and the tap is ignored.
                        String followID = (String) binding.addFollowButton.getTag();
                        if (NumberFormatUtils.isNetworkAvailable() && followID != null
                                && presenter != null && !presenter.isLoading()) {
                            // The state is flipped before the request, for example 0 becomes 1 and
                            // 1 is sent. The isLoading check stops a second tap from flipping it
                            // again mid-request. Failure callbacks flip it back.
                            followState = followState == 0 ? 1 : 0;
                            presenter.requestFollow(UserManager.getInstance().getUserId(),
                                    followID, followState);
                        }
                        break;
                    case R.id.btn_private_cacht://私信点击
                        // Same tag gate as follow, so you cannot open a chat with yourself.
                        String chatWithID = (String) binding.privateChatButton.getTag();
                        if (chatWithID != null) {
                            dismiss();
                            try {
                                // Falls back to an empty nickname if the profile has not loaded
                                // yet. The dialog is already dismissed, so a failure here is
                                // swallowed silently.
                                ChatActivity.start(getActivity(), chatWithID, userInfo != null ? userInfo.getNickname() : "", TIMConversationType.C2C);
                            } catch (RuntimeException e) {
                            } catch (Exception e) {
                            }
                        }
                        break;
                    case R.id.btn_gift://礼物列表
                        if (userId != null) {
                            dismiss();
                            // Builds a FansInfo holding only the id, so the listener never gets
                            // null. It is also kept in the field.
                            if (userInfo == null) {
                                userInfo = new FansInfo();
                                userInfo.setUserid(userId);
                            }
                            if (listener != null) {
                                listener.onGiftSelected(userInfo);
                            }
                        }
                        break;
                    case R.id.btn_speech://禁言
                        // Needs a room id, so cards made with newInstanceByUserId never send a
                        // mute request.
                        if (userId != null && roomId != null) {
                            // Requests the opposite of the current state: 0 sends 1 (mute) and 1
                            // sends 0 (unmute). muteState itself changes only in onSuccess.
                            LiveRoomFactory.getInstance().getLiveRoom().muteUser(userId, muteState == 0 ? 1 : 0, new FansPageContract.Callback() {
                                @Override
                                public void onFansPageFailed(int code, String errorMsg) {
                                    LogUtils.debug("LiveUserDetailsFragment", "禁言失败：code:" + code + ",errorMsg:" + errorMsg);
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    LogUtils.debug("LiveUserDetailsFragment", "禁言成功");
                                    // Flips the state, then updates the room's muted list to
                                    // match. refreshMuteState then re-reads isMuted, so the label
                                    // and muteState both come from the room's list.
                                    muteState = muteState == 0 ? 1 : 0;
                                    if (1 == muteState) {
                                        LiveRoomFactory.getInstance().getLiveRoom().addMutedUser(userId);
                                    } else {
                                        LiveRoomFactory.getInstance().getLiveRoom().removeMutedUser(userId);
                                    }
                                    refreshMuteState();
                                }
                            });
                        }
                        break;
                    case R.id.btn_report://直播间内的举报
                        if (userId != null) {
                            UserManager.getInstance().reportUser(userId, new CallbackContracts.OperationCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    try {
                                        // The callback may arrive after the fragment has left its
                                        // activity, so the notice dialog is shown only while an
                                        // activity exists. Errors while showing it are swallowed.
                                        if (getActivity() != null) {
                                            NoticeDialog.create(getActivity())
                                                    .setContent("举报成功", getResources().getString(R.string.report_user_success), "确定")
                                                    .setCallback(new NoticeDialog.NoticeDialogListener() {
                                                        @Override
                                                        public void onConfirm() {

                                                        }
                                                    })
                                                    .show();
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    // On failure the server's message is shown as a toast and
                                    // nothing else changes.
                                    ToastUtil.show(msg);
                                }
                            });
                        }
                        break;
                }
            }
        };
        // One listener serves all seven views and dispatches on view id, so each id in the switch
        // must match one of these views.
        binding.addFollowButton.setOnClickListener(clickListener);
        binding.privateChatButton.setOnClickListener(clickListener);
        binding.giftButton.setOnClickListener(clickListener);
        binding.speechButton.setOnClickListener(clickListener);
        binding.reportButton.setOnClickListener(clickListener);
        binding.closeButton.setOnClickListener(clickListener);
        binding.userIconLayout.setOnClickListener(clickListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in onCreate, and detached in onDestroy, so callbacks only reach
        // a card that has a view.
        presenter = new FansPresenter();
        presenter.attachView(this);
        binding.speechLayout.setVisibility(identity == 0 ? View.GONE : View.VISIBLE);
        if (userId != null) {
            // Sends state 2 instead of the 0/1 values used by the follow button.
            // onFansCountChanged is the view callback that accepts a follow state and sets both
            // the field and the label.
            presenter.requestFollow(UserManager.getInstance().getUserId(), userId, 2);
        }
        if (userInfo == null) {
            // Asynchronous: onFansLoaded stores the result and fills the header.
            presenter.loadUserInfo(userId);
        } else {
            setUserData(userInfo);
        }
        // Your own card greys out follow and chat, and leaves their tags unset so taps on them do
        // nothing.
        if (userId != null && TextUtils.equals(userId, UserManager.getInstance().getUserId())) {
            binding.addFollowIcon.setColorFilter(Color.parseColor("#999999"));
            binding.addFollowText.setTextColor(Color.parseColor("#999999"));
            binding.privateMsgIcon.setColorFilter(Color.parseColor("#999999"));
            binding.privateMsgText.setTextColor(Color.parseColor("#999999"));
        } else {
            if (userId != null) {
                binding.addFollowButton.setTag(userId);
                binding.privateChatButton.setTag(userId);
            }
        }
        //禁言入口的显示，查看自己的资料时不显示
        if (identity == 0) {
            binding.speechLayout.setVisibility(View.GONE);
        } else if (identity == 1) {
            if (userId != null && TextUtils.equals(userId, UserManager.getInstance().getUserId())) {
                binding.speechLayout.setVisibility(View.GONE);
            } else {
                binding.speechLayout.setVisibility(View.VISIBLE);
            }
        }
        // Mute state comes from the room's fans list. If that list is still null, it is loaded and
        // cached with setFansList before refreshing. On a load error the label keeps its layout
        // default.
        if (1 == identity && !TextUtils.isEmpty(roomId)) {//刷新禁言状态
            if (LiveRoomFactory.getInstance().getLiveRoom().getFansList() == null) {
                LiveRoomFactory.getInstance().getLiveRoom().loadFans(roomId, new FansPageContract.Callback2() {
                    @Override
                    public void onSuccess(List<FansInfo> fansInfos) {
                        LiveRoomFactory.getInstance().getLiveRoom().setFansList(fansInfos);
                        refreshMuteState();
                    }

                    @Override
                    public void onFansPageError(int code, String message) {

                    }
                });
            } else {
                refreshMuteState();
            }
        }
    }

    /**
     * 提供了回调监听
     */
    public abstract static class UserDetailsListener {
        /**
         * 关注或者取关后的动作回调
         */
        public void onFollowChanged(int followState) {

        }

        /**
         * 回调礼物列表
         */
        public void onGiftSelected(FansInfo fansInfo) {

        }
    }

    /**
     * Returns this so the call can be chained after a factory method. Set it before any click,
     * since callbacks read the field when they fire.
     */
    public LiveUserDetailsFragment setListener(LiveUserDetailsFragment.UserDetailsListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 刷新禁言状态
     */
    private void refreshMuteState() {
        // Guards against a callback arriving when there is no binding, for example after the load
        // above completes late.
        if (binding != null) {
            // Reads the room's muted list for userId. The text becomes "解除禁言" (unmute) when the
            // user is muted and "禁言" (mute) otherwise, and muteState is set to match.
            boolean isMute = LiveRoomFactory.getInstance().getLiveRoom().isMuted(userId);
            binding.textSpeechButton.setText(isMute ? "解除禁言" : "禁言");
            muteState = isMute ? 1 : 0;
        }
    }

    /**
     * Fills the nickname, the level, VIP and sex icons, and the avatar. Glide is bound to
     * getActivity, so this needs an attached fragment.
     */
    private void setUserData(FansInfo userInfo) {
        if (userInfo != null) {
            binding.nicknameView.setText(userInfo.getNickname());
            AvatarLoader.setLevelIcon(binding.userGradeIcon, userInfo.getLevel_integral());
            AvatarLoader.setVipIcon(binding.vipGradeIcon, userInfo.getVip());
            AvatarLoader.setSexIcon(binding.userSexIcon, userInfo.getSex());
            // The avatar skips the memory cache but keeps every disk cache, so each display reads
            // it from disk or the network. A failed load shows the default head image.
            Glide.with(getActivity())
                    .load(userInfo.getAvatar())
                    .error(R.drawable.ic_user_head_default)
                    .crossFade()
                    .animate(R.anim.item_alpha_in)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .bitmapTransform(new ImageTransformation(getActivity()))
                    .into(binding.userIcon);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached first so it stops calling back into this view. Nulling the id
        // afterwards makes the userId checks in late click handlers fail.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
        listener = null;
        userId = null;
        userInfo = null;
    }

    @Override
    public void complete() {

    }

    /**
     * Marks the application as needing a refresh. It then redraws the follow label from
     * followState, which the click has already flipped, and reports that state to the listener.
     */
    @Override
    public void showNickname(String contentMsg) {
        VideoApplication.getInstance().setNeedRefresh(true);
        if (binding != null) {
            // With followState 1 the plus icon is hidden and the text reads "取消关注" (unfollow).
            // With 0 the icon shows and the text reads "关注" (follow).
            binding.addFollowIcon.setVisibility(followState == 1 ? View.GONE : View.VISIBLE);
            binding.addFollowText.setText(followState == 1 ? "取消关注" : "关注");
            if (listener != null) {
                listener.onFollowChanged(followState);
            }
        }
    }

    @Override
    public void onFollowFailed(int code, String msg) {
        // The click's flip is undone, so the state again matches the label and the next tap.
        followState = followState == 0 ? 1 : 0;
        if (listener != null) {
            // The listener receives followState as restored to its state before the click.
            listener.onFollowChanged(followState);
        }
    }

    @Override
    public void onUnfollowFailed(int code, String msg) {
        // Undoes the click's flip like onFollowFailed, but leaves the label alone and does not
        // notify the listener.
        followState = followState == 0 ? 1 : 0;
    }

    @Override
    public void onFansCountChanged(int followState) {
        // Overwrites any local flip with the value the presenter supplies, so the next tap toggles
        // from this state.
        this.followState = followState;
        if (binding != null) {
            binding.addFollowIcon.setVisibility(followState == 1 ? View.GONE : View.VISIBLE);
            binding.addFollowText.setText(followState == 1 ? "取消关注" : "关注");
        }
    }

    @Override
    public void onFansLoaded(FansInfo userInfo) {
        // Stored so that a later private chat can use the nickname and a gift click can pass the
        // full profile.
        this.userInfo = userInfo;
        setUserData(userInfo);
    }

}
