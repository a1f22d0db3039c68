/*
 * Shows one user's page for the userid extra. The presenter loads a PersonCenterInfo, and
 * showPersonCenter fills a header view and a two-column media grid below it. The loaded FansInfo
 * is the state every action button except back needs; until it arrives, those buttons do nothing.
 * Follow, report and blacklist requests go out directly through UserManager or BlackListRequest,
 * and their results show as toasts. Comparing userId with the signed-in id decides whether the
 * page is one's own, which hides the actions and adds two upload tiles to the grid.
 */
package com.yc.liaolive.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.securityhttp.domain.ResultInfo;
import com.tencent.TIMConversationType;
import com.yc.liaolive.R;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.PersonCenterInfo;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.databinding.ActivityPersonCenterBinding;
import com.yc.liaolive.databinding.PersonCenterMenuBinding;
import com.yc.liaolive.gift.ui.dialog.GiftSendDialog;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.media.adapter.PrivateMediaAdapter;
import com.yc.liaolive.media.ui.activity.PrivateMediaActivity;
import com.yc.liaolive.msg.ui.activity.ChatActivity;
import com.yc.liaolive.request.BlackListRequest;
import com.yc.liaolive.ui.contract.PersonCenterContract;
import com.yc.liaolive.ui.presenter.PersonCenterPresenter;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.videocall.manager.MakeCallManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 用户主页：资料、公开的照片和视频，关注、私信、送礼物、视频通话，菜单里举报和拉黑。
 * 从直播间打开（from 为 1）时不提供视频通话。
 */
public class PersonCenterActivity extends BaseActivity<ActivityPersonCenterBinding> implements PersonCenterContract.View2 {

    /**
     * Read before super.onCreate, so it is already set if the base class calls initViews or
     * initData from there.
     */
    private String userId;
    private PersonCenterPresenter presenter;
    private PrivateMediaAdapter mediaAdapter;
    private View headView;
    private FansInfo userInfo;
    /**
     * A label added into the follow button by initViews, whose text showFollow sets.
     */
    private TextView followText;

    public static void start(Context context, String userId) {
        start(context, userId, 0);
    }

    public static void start(Context context, String userId, int from) {
        Intent intent = new Intent(context, PersonCenterActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userid");
        super.onCreate(savedInstanceState);
        presenter = new PersonCenterPresenter(this);
        presenter.attachView(this);
        setContentView(R.layout.activity_person_center);
    }

    @Override
    public void initViews() {
        boolean self = TextUtils.equals(userId, UserManager.getInstance().getUserId());
        // A from of 1 means the page was opened from a live room, which hides only the video call
        // button.
        boolean fromRoom = getIntent().getIntExtra("from", 0) == 1;
        binding.btnSuspendView.setVisibility(View.GONE);
        followText = label(binding.llFollowView, "关注");
        label(binding.btnChat, "私信");
        label(binding.btnVideo, "视频通话");
        label(binding.btnGift, "送礼物");
        // 自己的主页没有关注、私信、送礼物和通话
        for (View view : new View[]{binding.llFollowView, binding.btnChat, binding.btnGift, binding.btnMenu}) {
            view.setVisibility(self ? View.GONE : View.VISIBLE);
        }
        binding.btnVideo.setVisibility(self || fromRoom ? View.GONE : View.VISIBLE);

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        headView = getLayoutInflater().inflate(R.layout.view_person_center_head, binding.recyclerView, false);
        mediaAdapter = new PrivateMediaAdapter(null, 0, userId);
        mediaAdapter.addHeaderView(headView);
        mediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PrivateMedia media = mediaAdapter.getItem(position);
                // Only the user id and the tapped item's file type are passed on, not the item
                // itself.
                if (media != null) PrivateMediaActivity.start2(PersonCenterActivity.this, userId, media.getFile_type());
            }
        });
        binding.recyclerView.setAdapter(mediaAdapter);
        binding.swiperLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads everything; showPersonCenter or onPersonCenterError
                // stops the spinner.
                presenter.loadPersonCenter(userId);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == binding.btnBack) {
                    finish();
                } else if (userInfo == null) {
                    return;
                } else if (v == binding.llFollowView) {
                    toggleFollow();
                } else if (v == binding.btnChat) {
                    ChatActivity.start(PersonCenterActivity.this, userId, userInfo.getNickname(), TIMConversationType.C2C);
                } else if (v == binding.btnVideo) {
                    // The callee's id comes from the intent, while the nickname and avatar come
                    // from the loaded profile.
                    UserInfo callee = new UserInfo();
                    callee.setUserid(userId);
                    callee.setNickname(userInfo.getNickname());
                    callee.setAvatar(userInfo.getAvatar());
                    MakeCallManager.getInstance().attachActivity(PersonCenterActivity.this).makeCall(callee);
                } else if (v == binding.btnGift) {
                    showGiftDialog();
                } else if (v == binding.btnMenu) {
                    showMenu();
                }
            }
        };
        for (View view : new View[]{binding.btnBack, binding.llFollowView, binding.btnChat, binding.btnVideo, binding.btnGift, binding.btnMenu}) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Adds a centered TextView as the button's last child and returns it, so the follow label can
     * be changed later.
     */
    private TextView label(ViewGroup button, String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        button.addView(label);
        return label;
    }

    @Override
    public void initData() {
        presenter.loadPersonCenter(userId);
    }

    @Override
    public void showPersonCenter(PersonCenterInfo data) {
        binding.swiperLayout.setRefreshing(false);
        // A missing profile leaves the old one, and the buttons, as they were.
        if (data == null || data.getUserinfo() == null) return;
        userInfo = data.getUserinfo();
        Glide.with(this).load(userInfo.getAvatar()).error(R.drawable.ic_user_head_default)
                .into((ImageView) headView.findViewById(R.id.head_icon));
        ((TextView) headView.findViewById(R.id.head_nickname)).setText(userInfo.getNickname());
        ((TextView) headView.findViewById(R.id.head_id)).setText("ID:" + userInfo.getUserid());
        ((TextView) headView.findViewById(R.id.head_signature)).setText(TextUtils.isEmpty(userInfo.getSignature()) ? "这个人很懒，什么都没有留下" : userInfo.getSignature());
        showFollow();
        List<PrivateMedia> list = new ArrayList<>();
        // 自己的主页先放照片、视频两格，空着或在审核中也能进入自己的照片/视频管理
        if (TextUtils.equals(userId, UserManager.getInstance().getUserId())) {
            // The tiles are marked with the item_action_add category; file type 0 goes with the
            // image upload icon and text, and 1 with the video ones.
            list.add(uploadTile(0, R.drawable.ic_private_media_upload_image, R.string.upload_image));
            list.add(uploadTile(1, R.drawable.ic_private_media_upload_video, R.string.upload_video));
        }
        // A null list still shows the upload tiles on one's own page, and an empty grid on anyone
        // else's.
        if (data.getList() != null) list.addAll(data.getList());
        // setNewData replaces the whole list, so a refresh does not add duplicates.
        mediaAdapter.setNewData(list);
    }

    private PrivateMedia uploadTile(int fileType, int icon, int action) {
        PrivateMedia tile = new PrivateMedia();
        tile.setFile_type(fileType);
        tile.setItemCategory("item_action_add");
        tile.setIcon(icon);
        tile.setAction(getString(action));
        return tile;
    }

    private void showFollow() {
        // Any attent other than 1 shows follow, so the next toggle sends 1.
        followText.setText(userInfo.getAttent() == 1 ? "已关注" : "关注");
    }

    @Override
    public void onPersonCenterError(int code, String msg) {
        binding.swiperLayout.setRefreshing(false);
        ToastUtil.showCenterToast(msg);
    }

    private void toggleFollow() {
        // Flips the current state: followed (1) sends 0 and anything else sends 1. The label
        // changes only after the server succeeds.
        final int follow = userInfo.getAttent() == 1 ? 0 : 1;
        UserManager.getInstance().followUser(userId, follow, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                // Stores the value that was sent so the next tap flips back; for example, after
                // following, attent is 1 and the next tap unfollows.
                userInfo.setAttent(follow);
                showFollow();
                ToastUtil.showCenterToast(follow == 1 ? "关注成功" : "已取消关注");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showCenterToast(message);
            }
        });
    }

    private void showGiftDialog() {
        PusherInfo pusherInfo = new PusherInfo();
        pusherInfo.setUserID(userId);
        pusherInfo.setUserName(userInfo.getNickname());
        pusherInfo.setUserAvatar(userInfo.getAvatar());
        GiftSendDialog dialog = GiftSendDialog.newInstance(this, pusherInfo, userId, 0, true);
        dialog.setGiftSendCallback(new GiftSendDialog.GiftSendCallback() {
            @Override
            public void onCountdownGift(GiftInfo giftInfo, int count, PusherInfo pusherInfo) {
                // Gifts sent with a countdown are shown in this page's countdown view, which
                // onDestroy releases.
                binding.countdownView.setGift(giftInfo, userId, count, pusherInfo);
            }
        });
        dialog.show();
    }

    /** 举报、拉黑 */
    private void showMenu() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        PersonCenterMenuBinding menu = PersonCenterMenuBinding.inflate(getLayoutInflater());
        menu.reportText.setText("举报");
        menu.blacklistText.setText("拉黑");
        menu.cancelText.setText("取消");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed first on any tap, so cancel only closes it.
                dialog.dismiss();
                // Compared by id because these views belong to the menu binding, not to the
                // activity binding.
                if (v.getId() == R.id.report_text) {
                    report();
                } else if (v.getId() == R.id.blacklist_text) {
                    addBlacklist();
                }
            }
        };
        menu.reportText.setOnClickListener(listener);
        menu.blacklistText.setOnClickListener(listener);
        menu.cancelText.setOnClickListener(listener);
        dialog.setContentView(menu.getRoot());
        dialog.show();
    }

    private void report() {
        UserManager.getInstance().reportUser(userId, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showCenterToast("举报成功，我们会尽快处理");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showCenterToast(message);
            }
        });
    }

    private void addBlacklist() {
        // Uses its own request class rather than UserManager.request. On success, the server's
        // data text is what the toast shows.
        new BlackListRequest(this).addBlackList(UserManager.getInstance().getUserId(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showCenterToast("请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<String> info) {
                        ToastUtil.showCenterToast(info != null && info.getCode() == 1 ? info.getData() : ApiConstants.getErrorMsg(info));
                    }
                });
    }

    @Override
    public void complete() {
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter and releases the gift countdown view before the base class tears
        // down.
        presenter.detachView();
        binding.countdownView.onDestroy();
        super.onDestroy();
    }
}
