/*
 * Builds the menu as a list of IndexMineUserInfo rows plus a matching list of Runnables, where
 * clicking a row runs the Runnable at the same position. showUser rebuilds both lists from the
 * current account in UserManager and the last fans result, so it can run whenever either changes.
 * refresh runs on every onResume and on swipe; it asks UserManager to log in again and asks the
 * presenter to load fans. A successful login and the fans callbacks each call showUser. The
 * presenter is attached in initViews and detached in onDestroyView.
 */
package com.yc.liaolive.mine.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yc.liaolive.R;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.IndexMineUserInfo;
import com.yc.liaolive.databinding.FragmentIndexMineBinding;
import com.yc.liaolive.mine.adapter.MineIndexAdapter;
import com.yc.liaolive.router.UrlRouter;
import com.yc.liaolive.ui.activity.ContentFragmentActivity;
import com.yc.liaolive.ui.activity.DiamondOrIntegralActivity;
import com.yc.liaolive.ui.contract.FansListContract;
import com.yc.liaolive.ui.presenter.FansPresenter;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.ui.AttachFirendActivity;
import com.yc.liaolive.user.ui.HelpActivity;
import com.yc.liaolive.user.ui.ModifyDataInfoActivity;
import com.yc.liaolive.user.ui.PersonCenterActivity;
import com.yc.liaolive.user.ui.SettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页“我的”：头像、昵称、ID（点击编辑资料），下面是菜单：粉丝、钻石（充值）、积分、关注、主页、编辑资料、
 * 勿扰模式、任务中心、主播认证、平台公告、帮助、设置。每次回到前台从服务器重新读取账号和粉丝。
 */
public class IndexMineFragment extends BaseFragment<FragmentIndexMineBinding, FansPresenter> implements FansListContract.View2 {

    private MineIndexAdapter adapter;
    private View headView;
    /**
     * Kept in the same order as the menu rows; row() adds one entry per row, with null for rows
     * that have no click action.
     */
    private final List<Runnable> actions = new ArrayList<>();
    /**
     * Latest fans result; it is null until loaded and again after onFansListDone, and it is put
     * into the fans row on each rebuild.
     */
    private List<FansInfo> fans;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_mine;
    }

    @Override
    protected void initViews() {
        presenter = new FansPresenter();
        presenter.attachView(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        headView = getLayoutInflater().inflate(R.layout.view_person_center_head, binding.recyclerView, false);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyDataInfoActivity.start(getActivity());
            }
        });
        // Starts empty, and showUser supplies the rows.
        adapter = new MineIndexAdapter(null);
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The bounds and null checks make clicks on rows with no action, such as the
                // do-not-disturb row, do nothing.
                if (position >= 0 && position < actions.size() && actions.get(position) != null) actions.get(position).run();
            }
        });
        // 钻石一行的“充值”按钮
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Opens the screen through the router by class name, whichever child view was
                // clicked.
                UrlRouter.openActivity("com.yc.liaolive.recharge.ui.VipActivity");
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Fills the header and menu from the account data already held, before the network refresh
        // returns.
        showUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made in screens opened from this menu.
        refresh();
    }

    private void refresh() {
        UserManager.getInstance().login(new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                showUser();
            }

            @Override
            public void onError(int code, String message) {
                // binding is checked because the callback can run after the view is destroyed.
                if (binding != null) binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
        presenter.loadFans(ApiConstants.URL_FANS_LIST, "1", "1");
    }

    public void showUser() {
        // Returns once the view is destroyed, because late callbacks still call this method.
        if (binding == null) return;
        // Stops the swipe spinner, because both successful refresh paths end here.
        binding.swipeRefreshLayout.setRefreshing(false);
        UserManager user = UserManager.getInstance();
        Glide.with(this).load(user.getAvatar()).error(R.drawable.ic_user_head_default).into((ImageView) headView.findViewById(R.id.head_icon));
        ((TextView) headView.findViewById(R.id.head_nickname)).setText(user.getNickname());
        ((TextView) headView.findViewById(R.id.head_id)).setText("ID:" + user.getUserId());
        ((TextView) headView.findViewById(R.id.head_signature)).setText("编辑资料 >");
        // Both lists are rebuilt together so that their positions stay matched.
        actions.clear();
        List<IndexMineUserInfo> rows = new ArrayList<>();
        // Type 1 fans row has no title, and its action opens the friends screen with index 1; the
        // My Follows row below uses index 0.
        IndexMineUserInfo fansRow = row(rows, 1, R.drawable.ic_face_boart, null, open(AttachFirendActivity.class, 1));
        fansRow.setFansInfos(fans);
        // Diamonds and points open the same detail screen, with type ids 4 and 3.
        IndexMineUserInfo diamondRow = row(rows, 3, R.drawable.ic_gift_money, "我的钻石", diamonds("4"));
        diamondRow.setSubTitle("余额 " + user.getDiamonds() + " 钻石");
        row(rows, 2, R.drawable.ic_call_finlish_integral, "我的积分", diamonds("3")).setMoreText(String.valueOf(user.getIntegral()));
        row(rows, 2, R.drawable.ic_face_boart, "我的关注", open(AttachFirendActivity.class, 0)).setSpace(true);
        row(rows, 2, R.drawable.ic_user_head_default_min, "我的主页", new Runnable() {
            @Override
            public void run() {
                PersonCenterActivity.start(getActivity(), UserManager.getInstance().getUserId());
            }
        });
        row(rows, 2, R.drawable.ic_private_media_edit, "编辑资料", new Runnable() {
            @Override
            public void run() {
                ModifyDataInfoActivity.start(getActivity());
            }
        });
        // Type 4 row has no action, and its switch state comes from isCallDisabled.
        IndexMineUserInfo excuseRow = row(rows, 4, R.drawable.index_msg_calllist, "勿扰模式", null);
        excuseRow.setMoreText("开启后将不会收到视频通话");
        excuseRow.setExcuse(user.isCallDisabled());
        row(rows, 2, R.drawable.ic_gift_new, "任务中心", content(2, "任务中心")).setSpace(true);
        row(rows, 2, R.drawable.ic_vip_icon, "主播认证", content(4, "主播认证")).setMoreText(user.isAuthenticated() ? "已认证" : "未认证");
        row(rows, 2, R.drawable.ic_home_notic, "平台公告", content(1, "平台公告"));
        row(rows, 2, R.drawable.ic_default_icon, getString(R.string.mine_help), open(HelpActivity.class, 0)).setSpace(true);
        row(rows, 2, R.drawable.linkman_setting, getString(R.string.setting_title), open(SettingActivity.class, 0));
        adapter.setNewData(rows);
    }

    /**
     * Every row starts with the more and line flags set, and callers change the returned info as
     * needed.
     */
    private IndexMineUserInfo row(List<IndexMineUserInfo> rows, int type, int icon, String title, Runnable action) {
        IndexMineUserInfo info = new IndexMineUserInfo();
        info.setItemType(type);
        info.setIcon(icon);
        info.setTitle(title);
        info.setMore(true);
        info.setLine(true);
        rows.add(info);
        actions.add(action);
        return info;
    }

    private Runnable open(final Class<?> activity, final int index) {
        return new Runnable() {
            @Override
            public void run() {
                // The friends screen needs the index and the user id, so it opens through its own
                // launch method; any other class starts with a plain Intent.
                if (activity == AttachFirendActivity.class) {
                    AttachFirendActivity.launch(getActivity(), index, UserManager.getInstance().getUserId());
                } else {
                    startActivity(new Intent(getActivity(), activity));
                }
            }
        };
    }

    private Runnable diamonds(final String typeId) {
        return new Runnable() {
            @Override
            public void run() {
                DiamondOrIntegralActivity.start(getActivity(), typeId);
            }
        };
    }

    private Runnable content(final int type, final String title) {
        return new Runnable() {
            @Override
            public void run() {
                ContentFragmentActivity.startWithUrl(getActivity(), type, title, null, null);
            }
        };
    }

    @Override
    public void showFansList(List<FansInfo> data) {
        fans = data;
        // Rebuilds the menu only when a user id is present.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) showUser();
    }

    @Override
    public void onFansListDone(String msg) {
        // Clears the fans held here and rebuilds, so the fans row shows none.
        fans = null;
        showUser();
    }

    @Override
    public void onFansListError(int errorCode, String errorMsg) {
    }

    @Override
    public void complete() {
    }

    @Override
    public void onDestroyView() {
        // Detached before the view goes away, so later presenter results do not reach this
        // fragment.
        presenter.detachView();
        super.onDestroyView();
    }
}
