/*
 * Drives the overlay drawn over a playing media item: the right-hand action tabs, the top bar, the
 * bottom user strip, a horizontal row of fan or gift-ranking avatars, and the gift animation
 * layers. init inflates the layout and sends every button through one shared click listener that
 * reads the current PrivateMedia. Most actions go ahead only when that media has a non-empty file
 * path; otherwise the media is handed to the listener's onLoginRequired. The host fills the view
 * with setMediaType and setVideoData, and pairs onStart, which builds the two gift display
 * managers, with onStop, which resets and drops them. The drawer methods show or hide the three
 * panels together, using the right tab panel's visibility as the state for all three.
 */
package com.yc.liaolive.media.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.TIMConversationType;
import com.umeng.analytics.MobclickAgent;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.gift.ui.dialog.GiftSendDialog;
import com.yc.liaolive.gift.view.CountdownGiftView;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.ui.activity.LiveRoomPullActivity;
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.media.adapter.FansAdapter;
import com.yc.liaolive.media.bean.MediaGiftInfo;
import com.yc.liaolive.media.ui.activity.MediaGiftTopActivity;
import com.yc.liaolive.media.ui.fans.FansPresenter;
import com.yc.liaolive.media.ui.gifttop.GiftTopContract;
import com.yc.liaolive.model.HorizontalSpaceDecoration;
import com.yc.liaolive.model.ImageTransformation;
import com.yc.liaolive.msg.ui.activity.ChatActivity;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.ui.PersonCenterActivity;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.util.ViewAnimationHelper;
import com.yc.liaolive.videocall.manager.MakeCallManager;
import com.yc.liaolive.videocall.ui.dialog.QuireVideoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放右下角操作布局
 */

public class VideoPlayerControllerLayout extends FrameLayout implements GiftTopContract.GiftTopView {

    //功能点击监听回调
    private ControllerFunctionListener functionListener;
    //喜欢按钮
    private VideoPlayerTabLayout likeTab;
    //视频预览按钮
    private VideoPlayerTabLayout previewTab;
    //分享按钮
    private VideoPlayerTabLayout shareTab;
    //送礼物按钮
    private VideoPlayerTabLayout giftTab;
    //私聊按钮
    private VideoPlayerTabLayout privateChatTab;
    //预设的连麦时间文本
    private TextView numTextView;
    //播放控制区域整体布局内右侧操作抽屉
    private View rightTabView;
    //播放控制区域整体布局内底部抽屉
    private View bottomUserView;
    //播放控制区域整体布局内头部抽屉
    private View topControllerView;
    //播放视频数据
    private PrivateMedia mediaData;

    //免费连麦按钮
    private View liveStateView;
    //关注状态
    private int attentState;
    //点滴尘缘Layout
    private FrameLayout giftNetLayout;
    //礼物飘完Layout
    private FrameLayout giftLocationLayout;
    //跑车SVGA播放管理类
    private MediaSvgaPlayerManager svgaPlayerManager;
    //网络请求器
    private FansPresenter presenter;
    //粉丝/礼物头像RecyclerViewAdapter
    private FansAdapter headAdapter;
    //点滴尘缘的礼物显示Layout
    private MediaGiftItemSingleManager netGiftManager;
    //礼物飘完的礼物显示Layout
    private MediaGiftItemSingleManager locationGiftManager;
    //连击礼物布局
    private CountdownGiftView countdownGiftView;
    //媒体类型
    private int mediaType;

    /**
     * Both constructors end in init, so a view built in code and one inflated from XML get the
     * same bound children and listeners.
     */
    public VideoPlayerControllerLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every child is looked up right after inflating. Later methods null-check these fields, but
     * the buttons wired below must exist in the layout or setOnClickListener throws.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_video_player_controller_layout, this);
        likeTab = (VideoPlayerTabLayout) findViewById(R.id.view_btn_like);
        previewTab = (VideoPlayerTabLayout) findViewById(R.id.view_btn_preview);
        shareTab = (VideoPlayerTabLayout) findViewById(R.id.view_btn_share);
        giftTab = (VideoPlayerTabLayout) findViewById(R.id.view_btn_gift);
        privateChatTab = (VideoPlayerTabLayout) findViewById(R.id.view_btn_private_chat);
        numTextView = (TextView) findViewById(R.id.view_tv_num);
        rightTabView = findViewById(R.id.right_tab_view);
        bottomUserView = findViewById(R.id.bottom_user_view);
        topControllerView = findViewById(R.id.controller_layout_top);
        // The SVGA player is a child of the inflated layout, so it lives as long as this view;
        // onStop only resets it and does not remove it.
        svgaPlayerManager = (MediaSvgaPlayerManager) findViewById(R.id.view_svga_manager);
        //点击事件监听
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the clicked view's id. Cases that need mediaData return early when
                // it is null, which also skips any listener call for that click.
                switch (v.getId()) {
                    case R.id.view_btn_back:
                        //返回上一界面，即关闭播放界面
                        ViewAnimationHelper.playLargeBounce(findViewById(R.id.view_btn_back));
                        if (functionListener != null) functionListener.onBackClick();
                        break;

                    case R.id.view_btn_report:
                        //举报视频时
                        if (mediaData == null) return;
                        // The bounce plays on iv_btn_report while the click is registered on
                        // view_btn_report, so the icon and the clickable area are separate views.
                        ViewAnimationHelper.playLargeBounce(findViewById(R.id.iv_btn_report));
                        if (!TextUtils.isEmpty(mediaData.getFile_path())) {
                            // The report carries the media owner's id, the media id and its file
                            // type; on failure the server message is shown as a toast.
                            UserManager.getInstance().reportMedia(mediaData.getUserid(), mediaData.getId(), mediaData.getFile_type(), new CallbackContracts.OperationCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    // The success dialog casts the context to Activity. The empty
                                    // catch swallows any exception from that cast or from showing
                                    // the dialog, so a failure leaves no visible error.
                                    try {
                                        if (getContext() != null) {
                                            QuireVideoDialog.newInstance((Activity) getContext())
                                                    .setCloseVisible(false)
                                                    .setTexts("举报成功", getResources().getString(R.string.report_user_success), "确定")
                                                    .show();
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String err_msg) {
                                    ToastUtil.showToast(err_msg);
                                }
                            });
                        } else {
                            //登录
                            if (functionListener != null) functionListener.onLoginRequired(mediaData);
                        }
                        break;
                    case R.id.view_head_icon:
                        //界面切换至个人主页
                        if (mediaData == null) return;
                        if (!TextUtils.isEmpty(mediaData.getFile_path())) {
                            PersonCenterActivity.start(getContext(), mediaData.getUserid());
                        } else {
                            //登录
                            if (functionListener != null) functionListener.onLoginRequired(mediaData);
                        }
                        break;
                    case R.id.view_add_follow:
                        //添加关注
                        if (mediaData == null) return;
                        if (!TextUtils.isEmpty(mediaData.getFile_path())) {
                            // The request asks for the opposite of the local state: with
                            // attentState 0 it sends 1, and with any other value it sends 0. The
                            // local state flips only in onSuccess, so a failed request leaves the
                            // field and the button unchanged.
                            UserManager.getInstance().followUser(mediaData.getUserid(), attentState == 0 ? 1 : 0, new CallbackContracts.OperationCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    // Example: attentState 1 before the tap sends 0, and here
                                    // becomes 0. mediaData is updated so that refreshFollowState
                                    // reads the same value, and the toast appears only when the
                                    // new state is 1.
                                    attentState = attentState == 0 ? 1 : 0;
                                    if (mediaData != null) mediaData.setAttent(attentState);
                                    if (1 == mediaData.getAttent()) {
                                        ToastUtil.showToast("已关注");
                                    }
                                    // Sets the application-wide follow-changed flag before the
                                    // follow button is redrawn from mediaData.
                                    VideoApplication.getInstance().setFollowChanged(true);
                                    refreshFollowState();
                                }

                                @Override
                                public void onError(int errorCode, String err_msg) {
                                    ToastUtil.showToast(err_msg);
                                }
                            });
                        } else {
                            //登录
                            if (functionListener != null) functionListener.onLoginRequired(mediaData);
                        }
                        break;
                    case R.id.btn_live_state:
                        //跳转到直播间活着连麦
                        String videoCallClick = "call_video_video_player";
                        // The analytics event name depends on mediaType: 0 gives
                        // call_video_image_player, while 1 and any other value keep
                        // call_video_video_player. The event is logged before the mediaData check,
                        // so it is recorded even when nothing else happens.
                        switch (mediaType) {
                            case 0:
                                videoCallClick = "call_video_image_player";
                                break;
                            case 1:
                                videoCallClick = "call_video_video_player";
                                break;
                        }
                        MobclickAgent.onEvent(getContext(), videoCallClick);
                        if (mediaData != null) {
                            if (!TextUtils.isEmpty(mediaData.getFile_path())) {
                                // Opens the live room only when the media carries room info and
                                // is_online equals 1. Example: room info present but is_online 0
                                // takes the else branch and places a call instead.
                                if (getContext() != null && mediaData.getRoomInfo() != null && 1 == mediaData.getIs_online()) {
                                    LiveRoomPullActivity.start(getContext(), mediaData.getUserid(),
                                            mediaData.getNickname(),
                                            mediaData.getAvatar(),
                                            mediaData.getImg_path(),
                                            mediaData.getRoomInfo().getPlay_url_flv(),
                                            mediaData.getRoomInfo().getRoomid()
                                    );
                                } else if (getContext() != null) {
                                    //对媒体主发起视频请求
                                    UserInfo userInfo = new UserInfo();
                                    // The call target is built from the owner's id, avatar and
                                    // nickname, with the reserve id cleared to null.
                                    // attachActivity needs the context to be an Activity.
                                    userInfo.setUserid(mediaData.getUserid());
                                    userInfo.setAvatar(mediaData.getAvatar());
                                    userInfo.setNickname(mediaData.getNickname());
                                    userInfo.setReserve_id(null);
                                    MakeCallManager.getInstance().attachActivity(((Activity) getContext())).makeCall(userInfo);
                                }
                            } else {
                                //登录
                                if (functionListener != null) functionListener.onLoginRequired(mediaData);
                            }
                        }
                        break;
                    case R.id.view_top_layout:
                        //查看礼物排行
                        if (mediaData == null) return;
                        // Unlike most other actions, the gift ranking opens without the file-path
                        // check; only a null media blocks it.
                        MediaGiftTopActivity.start(getContext(), mediaData.getId(), mediaData.getUserid());
                        break;
                    case R.id.view_btn_like:
                        //视频点赞
                        if (mediaData == null) return;
                        // Bounces only the tab's inner icon. The like itself is left to the
                        // listener, and this view changes no count here.
                        ViewAnimationHelper.playLargeBounce(likeTab.icon);
                        if (!TextUtils.isEmpty(mediaData.getFile_path())) {
                            if (functionListener != null) functionListener.onLikeClick(mediaData);
                        } else {
                            //登录
                            if (functionListener != null) functionListener.onLoginRequired(mediaData);
                        }
                        break;
                    case R.id.view_btn_gift:
                        //赠送礼物
                        if (mediaData == null) return;
                        ViewAnimationHelper.playLargeBounce(giftTab.icon);
                        if (!TextUtils.isEmpty(mediaData.getFile_path())) {
                            // The PusherInfo is built from the media owner, so the dialog and
                            // every gift it sends are addressed to that owner.
                            if (mediaData == null || getContext() == null) return;
                            PusherInfo pusherInfo = new PusherInfo();
                            pusherInfo.setUserName(mediaData.getNickname());
                            pusherInfo.setUserID(mediaData.getUserid());
                            pusherInfo.setUserAvatar(mediaData.getAvatar());
                            showGiftDialog(pusherInfo);
                        } else {
                            //登录
                            if (functionListener != null) functionListener.onLoginRequired(mediaData);
                        }
                        break;
                    case R.id.view_btn_private_chat:
                        //私信聊天
                        if (mediaData == null) return;
                        if (!TextUtils.isEmpty(mediaData.getFile_path())) {
                            if (getContext() != null) {
                                // Opens a one-to-one (C2C) conversation with the media owner,
                                // keyed by the owner's user id.
                                ChatActivity.start(getContext(), mediaData.getUserid(), mediaData.getNickname(), TIMConversationType.C2C);
                            }
                        } else {
                            if (functionListener != null) functionListener.onLoginRequired(mediaData);
                        }
                        break;
                    case R.id.view_btn_preview:
                        //视频试看
                        ViewAnimationHelper.playLargeBounce(previewTab.icon);
                        break;
                    case R.id.view_btn_share:
                        //视频分享
                        ViewAnimationHelper.playLargeBounce(shareTab.icon);
                        // The bounce plays before the null check, so the share icon animates even
                        // when no media is set.
                        if (mediaData == null) return;
                        if (!TextUtils.isEmpty(mediaData.getFile_path())) {
                            if (functionListener != null) functionListener.onShareClick(mediaData);
                        } else {
                            //登录
                            if (functionListener != null) functionListener.onLoginRequired(mediaData);
                        }
                        break;
                }
            }
        };
        // The same listener instance serves eleven clickable views, and each of their ids has a
        // case in the switch above.
        likeTab.setOnClickListener(clickListener);
        previewTab.setOnClickListener(clickListener);
        shareTab.setOnClickListener(clickListener);
        giftTab.setOnClickListener(clickListener);
        privateChatTab.setOnClickListener(clickListener);
        findViewById(R.id.view_btn_back).setOnClickListener(clickListener);
        findViewById(R.id.view_btn_report).setOnClickListener(clickListener);
        findViewById(R.id.view_head_icon).setOnClickListener(clickListener);
        findViewById(R.id.view_add_follow).setOnClickListener(clickListener);
        findViewById(R.id.view_top_layout).setOnClickListener(clickListener);
        //免费连麦
        liveStateView = findViewById(R.id.btn_live_state);
        liveStateView.setOnClickListener(clickListener);
        //粉丝/礼物头像栏
        presenter = new FansPresenter();
        presenter.attachView(this);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_head_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Avatars are laid out horizontally with an 8 dp gap between items.
        mRecyclerView.addItemDecoration(new HorizontalSpaceDecoration(ScreenUtils.dpToPxInt(8.0F)));
        // The adapter starts with no data, so the empty view shows until setFansData, setGiftData
        // or showFans supplies items.
        headAdapter = new FansAdapter(null);
        //直播界面的空View
        MediaTopEmptyLayout emptyView = new MediaTopEmptyLayout(getContext());
        // The empty view and every avatar lead to the same gift ranking screen for the current
        // media, and do nothing while mediaData is null.
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaData != null)
                    MediaGiftTopActivity.start(getContext(), mediaData.getId(), mediaData.getUserid());
            }
        });
        headAdapter.setEmptyView(emptyView);
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到礼物排行列表
                if (mediaData != null)
                    MediaGiftTopActivity.start(getContext(), mediaData.getId(), mediaData.getUserid());
            }
        });
        mRecyclerView.setAdapter(headAdapter);
        //连击礼物布局
        countdownGiftView = (CountdownGiftView) findViewById(R.id.view_countdown_view);
        countdownGiftView.setApiMode(3);
        // Each send reported by the combo view goes through sendGift with its combo count, the
        // same path as a send from the gift dialog.
        countdownGiftView.setOnGiftSendListener(new CountdownGiftView.GiftSentListener() {
            @Override
            public void onGiftSent(GiftInfo giftInfo, int combo, int hits, PusherInfo pusherInfo) {
                sendGift(giftInfo, pusherInfo, combo);
            }
        });
    }

    /**
     * 获取媒体类型
     */
    public int getMediaType() {
        return mediaType;
    }

    /**
     * 设置媒体类型
     */
    public void setMediaType(int mediaType) {
        // mediaType 0 hides both the ranking bar and the gift tab; any other value shows both.
        // setVideoData reads this value for its count merge, so set it first.
        this.mediaType = mediaType;
        findViewById(R.id.view_top_layout).setVisibility(mediaType == 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.view_btn_gift).setVisibility(0 != mediaType ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置各点击按钮区域的透明度
     */
    public void setTabAlpha(float alpha) {
        // Only alpha changes: the panels keep their visibility and stay clickable even at 0.
        if (rightTabView != null) rightTabView.setAlpha(alpha);
        if (bottomUserView != null) bottomUserView.setAlpha(alpha);
        if (topControllerView != null) topControllerView.setAlpha(alpha);
    }

    /**
     * 设置媒体视频数据
     */
    public void setVideoData(PrivateMedia mediaData) {
        // When mediaType is 0, counts from the previously held media act as floors. If the old
        // item showed 12 likes and the new data says 10, the new object is raised to 12, while 15
        // would stay 15. Ids are not compared, so the floor also applies when the new media is a
        // different item.
        long loveNum = 0;
        long shareNum = 0;
        long browseNum = 0;
        // A null argument is ignored, so the old media and every displayed value stay as they
        // were.
        if (mediaData != null) {
            if (this.mediaData != null) {
                loveNum = this.mediaData.getLove_number();
                shareNum = this.mediaData.getShare_number();
                browseNum = this.mediaData.getBrowse_number();
            }
            //保存视频数据
            this.mediaData = mediaData;
            // The floors are written into the new media object itself, so later reads from
            // mediaData see the raised counts.
            if (mediaType == 0) {
                if (this.mediaData.getLove_number() < loveNum)
                    this.mediaData.setLove_number(loveNum);
                if (this.mediaData.getShare_number() < shareNum)
                    this.mediaData.setShare_number(shareNum);
                if (this.mediaData.getBrowse_number() < browseNum)
                    this.mediaData.setBrowse_number(browseNum);

            }
            //是否喜欢此视频
            if (likeTab != null) {
                // The filled heart icon is used only when is_love equals 1; any other value shows
                // the outline icon.
                likeTab.setIcon((1 == mediaData.getIs_love()) ? R.drawable.ic_video_price_true : R.drawable.ic_video_price);
                try {
                    // Formatting errors are swallowed, so a failed format leaves the tab's
                    // previous title in place.
                    likeTab.setTitle(NumberFormatUtils.formatNumber(mediaData.getLove_number(), true));
                } catch (NumberFormatException e) {
                } catch (RuntimeException e) {
                }
            }

            // The finally block runs whether or not formatting throws, so for non-null media the
            // follow state and initState are always refreshed.
            try {
                if (previewTab != null)
                    previewTab.setTitle(NumberFormatUtils.formatNumber(mediaData.getBrowse_number(), true));
                if (shareTab != null)
                    shareTab.setTitle(NumberFormatUtils.formatNumber(mediaData.getShare_number(), true));
            } catch (NumberFormatException e) {
            } catch (RuntimeException e) {
            } finally {
                //保存是否关注状态
                attentState = mediaData.getAttent();
                //关注刷新
                refreshFollowState();
                //状态初始值
                initState();
            }
        }
    }

    /**
     * 初始状态值
     */
    public void initState() {
        // Fills the avatar, nickname and description from mediaData, and does nothing while no
        // media is set.
        if (mediaData != null) {
            ImageView iv_head = (ImageView) findViewById(R.id.view_head_icon);
            // The current drawable serves as the placeholder, so the old avatar stays visible
            // while the new one loads. An empty avatar url leaves the old image untouched. With
            // memory cache skipped and disk strategy ALL, repeat loads come from disk.
            if (iv_head != null && getContext() != null && !TextUtils.isEmpty(mediaData.getAvatar()))
                Glide.with(getContext())
                        .load(mediaData.getAvatar())
                        .placeholder(iv_head.getDrawable())
                        .error(R.drawable.ic_user_head_default)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .bitmapTransform(new ImageTransformation(getContext()))
                        .into(iv_head);
            //处理昵称可视最大宽度
            TextView tv_title = (TextView) findViewById(R.id.view_title);
            // The title gets the full screen width by default. identity_audit 2 narrows it to 40
            // dp, or to 58 dp when the nickname has at least five characters. Example: a
            // four-character name gets 40 dp and a five-character name gets 58 dp.
            int titleMaxWidth = ScreenUtils.getScreenWidth();
            if (2 == mediaData.getIdentity_audit()) {
                titleMaxWidth = ScreenUtils.dpToPxInt(40.0F);
                if (!TextUtils.isEmpty(mediaData.getNickname()) && mediaData.getNickname().length() >= 5) {
                    titleMaxWidth = ScreenUtils.dpToPxInt(58.0F);
                }
            }
            // The width is written into the existing layout params object and not set through a
            // new params object.
            tv_title.getLayoutParams().width = titleMaxWidth;
            // An empty nickname leaves whatever text the title already shows.
            if (!TextUtils.isEmpty(mediaData.getNickname())) tv_title.setText(mediaData.getNickname());
            //处理视频描述的可视区域宽度
            TextView tv_desc = (TextView) findViewById(R.id.view_video_desp);
            int descWidth = ScreenUtils.getScreenWidth();
            if (2 == mediaData.getIdentity_audit()) {
                // For identity_audit 2 the description is limited to 88 dp; any other value keeps
                // the screen width.
                descWidth = ScreenUtils.dpToPxInt(88.0F);
            }
            tv_desc.getLayoutParams().width = descWidth;
            String video_desp = mediaData.getVideo_desp();
            // The placeholder text counts as no description, so the view is hidden. The setText
            // guard uses the raw value: the placeholder yields empty text, while a null or empty
            // value keeps the old text in the hidden view.
            if (TextUtils.equals("暂无描述", video_desp)) video_desp = "";
            tv_desc.setVisibility(TextUtils.isEmpty(video_desp) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(mediaData.getVideo_desp())) tv_desc.setText(video_desp);
        }
    }


    /**
     * 刷新免费连麦提示
     */
    public void refreshLiveState() {
        // The call button is visible only when identity_audit is 2 and the owner is not the
        // current user. INVISIBLE keeps its layout space. setVideoData does not call this, so it
        // needs its own call after new media is set.
        if (mediaData == null || liveStateView == null) return;
        liveStateView.setVisibility((2 == mediaData.getIdentity_audit() && !TextUtils.equals(mediaData.getUserid(), UserManager.getInstance().getUserId())) ? View.VISIBLE : View.INVISIBLE);
        ImageView mImageVew = (ImageView) findViewById(R.id.user_offline_state);
        // The online-state icon shows for identity_audit 2 even on the user's own media, and
        // AvatarLoader picks its image from user_state.
        mImageVew.setVisibility((2 == mediaData.getIdentity_audit()) ? View.VISIBLE : View.GONE);
        //设置主播的在线状态
        AvatarLoader.setUserStateIcon(mImageVew, mediaData.getUser_state());
    }

    /**
     * 关注按钮的状态
     */
    public void refreshFollowState() {
        //关注状态
        View followView = findViewById(R.id.view_add_follow);
        if (followView != null) {
            // On the user's own media the follow button is always hidden. Otherwise it is hidden
            // once attent is 1 and shown for any other value.
            if (mediaData != null && TextUtils.equals(mediaData.getUserid(), UserManager.getInstance().getUserId())) {
                followView.setVisibility(View.INVISIBLE);
            } else {
                followView.setVisibility((1 == mediaData.getAttent()) ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * 设置粉丝/贡献榜数据
     */
    public void setFansData(List<FansInfo> fansInfos) {
        if (headAdapter != null) {
            // Copies into a new list so later changes to the caller's list do not alter the
            // adapter data. addAll throws on null, so fansInfos must not be null.
            List<FansInfo> mFansInfos = new ArrayList<>();
            mFansInfos.addAll(fansInfos);
            headAdapter.setNewData(mFansInfos);
        }
    }

    /**
     * 设置礼物数据
     */
    public void setGiftData(List<MediaGiftInfo> mediaGiftInfos, List<FansInfo> fansInfos) {
        // Unlike setFansData, the fan list is handed to the adapter as is, without a copy.
        if (headAdapter != null) headAdapter.setNewData(fansInfos);
        if (netGiftManager != null) netGiftManager.setGifts(mediaGiftInfos);
        //尝试在重新获取数据的时候如果有跑车就进行添加
        if (fansInfos != null && mediaGiftInfos != null && svgaPlayerManager != null) {
            List<MediaGiftInfo> gifts = new ArrayList<>();
            for (MediaGiftInfo gift : mediaGiftInfos) {
                if (TextUtils.isEmpty(gift.getGift_big_svga())) continue;
                gifts.add(gift);
            }
            svgaPlayerManager.addGifts(gifts);
        }
    }

    /**
     * 送礼物
     */
    private void showGiftDialog(final PusherInfo pusherInfo) {
        // The context must be a FragmentActivity; a finishing activity gets no dialog. The media
        // id is passed as a string.
        if (getContext() == null || mediaData == null) return;
        final FragmentActivity activity = (FragmentActivity) getContext();
        if (activity.isFinishing()) return;
        GiftSendDialog mGiftSendDialog = GiftSendDialog.newInstance(activity, pusherInfo, String.valueOf(mediaData.getId()), 3, true);
        mGiftSendDialog.setGiftSendCallback(new GiftSendDialog.GiftSendCallback() {
            @Override
            public void onSendGift(GiftInfo info, int combo, int hits, PusherInfo pusherInfo) {
                // Normal sends and combo-timer sends both end in sendGift, so each send callback
                // shows one local gift record.
                sendGift(info, pusherInfo, combo);
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onComboGift(GiftInfo info, int combo, PusherInfo pusherInfo) {
                // Combo gifts go to the countdown view with the media id; it later reports sends
                // through the onGiftSent listener set in init.
                if (countdownGiftView != null)
                    countdownGiftView.setGift(info, String.valueOf(mediaData.getId()), combo, pusherInfo);
            }
        });
        mGiftSendDialog.show();
    }

    /**
     * Builds a gift record from the current user to the pusher and shows it only in this view: the
     * local gift layout, plus the SVGA player for a big gift. Nothing with a null gift or pusher is
     * shown.
     */
    private void sendGift(GiftInfo info, PusherInfo pusherInfo, int combo) {
        // The record is built only for the two local managers below. locationGiftManager is null
        // before onStart and after onStop, so in those periods the gift reaches only the SVGA
        // player.
        if (info == null || pusherInfo == null) return;
        //发送礼物
        MediaGiftInfo live = new MediaGiftInfo();
        // Sender fields come from the current user and receiver fields from the pusher.
        live.setUserid(UserManager.getInstance().getUserId());
        live.setNikcname(UserManager.getInstance().getNickname());
        live.setAvatar(UserManager.getInstance().getAvatar());
        live.setAccept_userid(pusherInfo.getUserID());
        live.setAccept_nikcname(pusherInfo.getUserName());
        // The combo count becomes gift_count as a decimal string; for example, combo 5 becomes
        // "5".
        live.setGift_count(String.valueOf(combo));
        live.setGift_id(String.valueOf(info.getId()));
        live.setGift_title(info.getTitle());
        live.setGift_big_svga(info.getBigSvga());
        live.setGift_src(info.getSrc());
        live.setCmd("msg_custom_gift");
        // 本地刷新
        if (locationGiftManager != null) locationGiftManager.addGift(live);
        //尝试发送SVGA跑车动画
        if (svgaPlayerManager != null) svgaPlayerManager.addGift(live);
    }

    /**
     * 显示预设的连麦时间
     */
    public void setNumText(String numText) {
        if (numTextView != null) numTextView.setText(numText);
    }

    /**
     * 控制私信入口的按钮图标
     */
    public void setMsgIcon(int src) {
        // Writes straight to the tab's icon field; src must be a drawable resource id.
        if (privateChatTab != null) privateChatTab.icon.setImageResource(src);
    }

    /**
     * 控制预设的连麦时间的显示隐藏
     */
    public void setNumTextAnimated(boolean isVisibility) {
        // Showing fades in over 500 ms. Hiding sets INVISIBLE at once with no animation, which
        // keeps the layout space.
        if (numTextView == null) return;
        if (isVisibility) {
            ViewAnimationHelper.fadeInWithDuration(numTextView, 500L);
        } else {
            if (numTextView != null) numTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置返回按钮的可视性
     */
    public void setBackVisibility(int visibility) {
        // Any RuntimeException from the lookup or the visibility change is swallowed.
        try {
            findViewById(R.id.view_btn_back).setVisibility(visibility);
        } catch (RuntimeException e) {
        }
    }

    /**
     * 切换右侧点击抽屉
     */
    public void toggleTabs() {
        // All three panels must exist. The right tab's visibility alone decides the direction, so
        // the top and bottom panels are assumed to match it.
        if (rightTabView == null || topControllerView == null || bottomUserView == null) return;
        if (rightTabView.getVisibility() == View.VISIBLE) {
            // On hide, observers are told first, then the right panel fades out while the top and
            // bottom panels slide away.
            CacheManager.getInstance().notifyObservers("observer_touch_dispatchtouch_yes");
            ViewAnimationHelper.fadeOutAndGone(rightTabView);
            TranslateAnimation outTopAnimation = ViewAnimationHelper.createSlideOutToTopAnimation();
            outTopAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A TranslateAnimation does not move the view itself, so the view would snap
                    // back when the slide ends; setting GONE in onAnimationEnd keeps it off
                    // screen.
                    if (topControllerView != null) topControllerView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            topControllerView.startAnimation(outTopAnimation);
            TranslateAnimation outBottomAnimation = ViewAnimationHelper.createSlideDownFarAnimation();
            outBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (bottomUserView != null) bottomUserView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bottomUserView.startAnimation(outBottomAnimation);
        } else {
            // On show, the panels are set VISIBLE before their slide-in animations start so the
            // motion is drawn; observers get the opposite message from the hide path.
            CacheManager.getInstance().notifyObservers("observer_touch_dispatchtouch_no");
            ViewAnimationHelper.fadeIn(rightTabView);
            topControllerView.setVisibility(View.VISIBLE);
            bottomUserView.setVisibility(View.VISIBLE);
            TranslateAnimation outTopAnimation = ViewAnimationHelper.createSlideInFromTopAnimation();
            topControllerView.startAnimation(outTopAnimation);
            TranslateAnimation outBottomAnimation = ViewAnimationHelper.createSlideInFromBottomAnimation();
            bottomUserView.startAnimation(outBottomAnimation);
        }
    }

    /**
     * 显示操作按钮与头部底部抽屉
     */
    public void showTabs() {
        // Shows the panels instantly, with no animation and no observer message, unlike toggleTabs
        // and showTabsIfHidden.
        if (rightTabView == null || topControllerView == null || bottomUserView == null)
            return;
        if (rightTabView.getVisibility() != View.VISIBLE) rightTabView.setVisibility(View.VISIBLE);
        if (topControllerView.getVisibility() != View.VISIBLE)
            topControllerView.setVisibility(View.VISIBLE);
        if (bottomUserView.getVisibility() != View.VISIBLE)
            bottomUserView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示隐藏的操作抽屉
     */
    public boolean showTabsIfHidden() {
        // Returns true only when it had to reveal the panels, so false tells the caller they were
        // already shown.
        boolean isHide = false;
        if (rightTabView == null || topControllerView == null || bottomUserView == null)
            return false;
        //不可权限状态才进行显示，因为是Toggle切换控制，缺一个都是显示的
        if (rightTabView.getVisibility() != View.VISIBLE) {
            ViewAnimationHelper.fadeIn(rightTabView);
            topControllerView.setVisibility(View.VISIBLE);
            bottomUserView.setVisibility(View.VISIBLE);
            TranslateAnimation outTopAnimation = ViewAnimationHelper.createSlideInFromTopAnimation();
            topControllerView.startAnimation(outTopAnimation);
            TranslateAnimation outBottomAnimation = ViewAnimationHelper.createSlideInFromBottomAnimation();
            bottomUserView.startAnimation(outBottomAnimation);
            // Here the observer message follows the animations, while toggleTabs sends it before
            // animating.
            CacheManager.getInstance().notifyObservers("observer_touch_dispatchtouch_no");
            isHide = true;
        }
        return isHide;
    }

    /**
     * 隐藏操作抽屉
     */
    public void hideTabs() {
        // Repeats the hide branch of toggleTabs and does nothing when the right panel is not
        // visible, so calling it twice is harmless.
        if (rightTabView == null || topControllerView == null || bottomUserView == null) return;
        if (rightTabView.getVisibility() == View.VISIBLE) {
            CacheManager.getInstance().notifyObservers("observer_touch_dispatchtouch_yes");
            ViewAnimationHelper.fadeOutAndGone(rightTabView);
            TranslateAnimation outTopAnimation = ViewAnimationHelper.createSlideOutToTopAnimation();
            outTopAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Sets GONE only after the slide ends, so the panel stays visible while it
                    // moves out.
                    if (topControllerView != null) topControllerView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            topControllerView.startAnimation(outTopAnimation);
            TranslateAnimation outBottomAnimation = ViewAnimationHelper.createSlideDownFarAnimation();
            outBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (bottomUserView != null) bottomUserView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bottomUserView.startAnimation(outBottomAnimation);
        }
    }

    /**
     * Presenter completion needs no handling in this view.
     */
    @Override
    public void complete() {

    }

    @Override
    public void showFans(List<FansInfo> fansInfos) {
        // A result replaces the whole avatar list and switches the arrow to the expand image.
        if (headAdapter != null) headAdapter.setNewData(fansInfos);
        //图标切换
        ((ImageView) findViewById(R.id.view_top_more)).setImageResource(R.drawable.ic_expand_hander);
    }

    /**
     * Errors are ignored, so the current avatar list stays.
     */
    @Override
    public void showError(int errorCode, String errorMsg) {

    }

    /**
     * The gift containers are looked up once and cached. Each call clears them and creates fresh
     * managers, so a second onStart replaces the old managers and does not stack new ones on top.
     */
    public void onStart() {
        if (giftNetLayout == null) giftNetLayout = (FrameLayout) findViewById(R.id.gift_net);
        if (giftLocationLayout == null)
            giftLocationLayout = (FrameLayout) findViewById(R.id.gift_location);
        giftNetLayout.removeAllViews();
        giftLocationLayout.removeAllViews();
        //点滴尘缘
        netGiftManager = new MediaGiftItemSingleManager(getContext());
        // Scrolling is turned off only for the server-gift manager; the local manager keeps its
        // default.
        netGiftManager.setDisabledScroll(true);
        giftNetLayout.addView(netGiftManager);
        //礼物飘完
        locationGiftManager = new MediaGiftItemSingleManager(getContext());
        giftLocationLayout.addView(locationGiftManager);
    }

    public void onStop() {
        // Resets every gift player, then nulls both managers, so sendGift and setGiftData skip
        // them until the next onStart. The cached containers stay, and the avatar row is cleared.
        if (svgaPlayerManager != null) svgaPlayerManager.onReset();
        if (countdownGiftView != null) countdownGiftView.onReset();
        if (locationGiftManager != null) locationGiftManager.onReset();
        if (netGiftManager != null) netGiftManager.onReset();
        if (giftNetLayout != null) giftNetLayout.removeAllViews();
        if (giftLocationLayout != null) giftLocationLayout.removeAllViews();
        locationGiftManager = null;
        netGiftManager = null;
        if (headAdapter != null) headAdapter.setNewData(null);
    }

    /**
     * 设置点击事件监听
     */
    public void setControllerFunctionListener(ControllerFunctionListener functionListener) {
        // Only one listener is held, and a later call replaces it. Null is allowed, because every
        // call site checks it.
        this.functionListener = functionListener;
    }

    /**
     * 控制功能点击回调监听
     */
    public interface ControllerFunctionListener {
        /**
         * Called on a like tap when the media's file path is non-empty; updating counts is left to
         * the receiver.
         */
        void onLikeClick(PrivateMedia media);

        /**
         * Called on a share tap when the media's file path is non-empty.
         */
        void onShareClick(PrivateMedia media);

        /**
         * Receives the current media whenever a gated action finds an empty file path.
         */
        void onLoginRequired(PrivateMedia media);

        /**
         * Called on the back tap regardless of whether any media is set.
         */
        void onBackClick();
    }
}
