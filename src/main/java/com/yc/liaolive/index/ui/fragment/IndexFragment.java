/*
 * Hosts the home screen: a three-page ViewPager built from two fragment types, under a collapsing
 * top bar with tabs, a search button and a right-menu route. The selected page index is kept in
 * currentPosition and passed to IndexPlayerManager as the host id. Matching players start on
 * resume or when the fragment becomes visible, and all players stop (-1) on pause or when it is
 * hidden. Refresh requests go to whichever child fragment is current. As an Observer it switches
 * the notice icon on string commands, and onDestroy detaches it from RoomChangeNotifier.
 */
package com.yc.liaolive.index.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.bean.IndexTabInfo;
import com.yc.liaolive.databinding.IndexFragmentBinding;
import com.yc.liaolive.index.player.IndexPlayerManager;
import com.yc.liaolive.live.bean.SystemMessageInfo;
import com.yc.liaolive.live.manager.RoomChangeNotifier;
import com.yc.liaolive.media.bean.SquareMsgInfo;
import com.yc.liaolive.router.UrlRouter;
import com.yc.liaolive.search.ui.SearchActivity;
import com.yc.liaolive.ui.activity.MainActivity;
import com.yc.liaolive.ui.adapter.AppFragmentPagerAdapter;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.util.SpUtil;
import com.yc.liaolive.view.widget.IndexTopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 首页
 */

public class IndexFragment extends BaseFragment<IndexFragmentBinding, Object> implements Observer {
    /**
     * Pages in adapter order: indexes 0 and 2 are IndexVideoGroupFragment and index 1 is
     * IndexOneListFragment. The index also serves as the host id given to IndexPlayerManager.
     */
    private List<Fragment> mFragments;
    /**
     * Written by onPageSelected and reset to 0 in onDestroy; it is used both as a list index and
     * as the player host id.
     */
    private int currentPosition;
    private List<IndexTabInfo> tabInfos = null;
    private MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast limits this fragment to being attached to MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViews() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP){
            mBinding.dividerView.setVisibility(View.VISIBLE);
        }
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.index_home_tab_video));
        titles.add(getResources().getString(R.string.index_home_tab_1v1));
        titles.add(getResources().getString(R.string.index_home_tab_image));
        mFragments = new ArrayList<>();
        mFragments.add(IndexVideoGroupFragment.newInstance(0,1));
        mFragments.add(IndexOneListFragment.newInstance(ApiConstants.INDEX_ONE_LIST,0));
        mFragments.add(IndexVideoGroupFragment.newInstance(1,0));
        AppFragmentPagerAdapter adapter = new AppFragmentPagerAdapter(getChildFragmentManager(),mFragments,titles);
        mBinding.viewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps every page alive when switching tabs.
        mBinding.viewPager.setOffscreenPageLimit(3);
        mBinding.topBarLayout.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mBinding.topBarLayout.tabLayout.setupWithViewPager(mBinding.viewPager);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        int selectIndex;
        // Only the first launch uses the user's saved home index. For example, homeIndex 2 opens
        // page 2, while 5 or -1 falls back to 0. The flag is written false at once, so every later
        // launch opens page 1.
        boolean isFirstShow = SpUtil.getInstance().getBoolean("isFirstShow", true);
        if (isFirstShow){
            SpUtil.getInstance().putBoolean("isFirstShow",false);
            int homeIndex = UserManager.getInstance().getHomeIndex();
            if (homeIndex > 2 || homeIndex < 0){
                selectIndex = 0;
            }else{
                selectIndex = homeIndex;
            }
        }else{
            selectIndex = 1;
        }
        mBinding.viewPager.setCurrentItem(selectIndex);
        mBinding.topBarLayout.setOnTopbarChangedListener(new IndexTopBarLayout.OnTopbarChangedListener() {
            @Override
            public void onLeftMenuClick(View leftMenu) {
                SearchActivity.start(getActivity(), null);
            }

            @Override
            public void onRightMenuClick(View rightMenu) {
                UrlRouter.start("caoliao://jump?type=3&content={\"index\":\"0\"}");
            }
        });
        mBinding.topBarLayout.setTollBarBackgroundResource(R.drawable.bg_black_shape_index_white);
        mBinding.topBarLayout.setLeftMenuVisible(true);
        mBinding.topBarLayout.setRightMenuVisible(true);
        mBinding.topBarLayout.setTabVisible(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the collapsing toolbar keeps a minimum height of 25dp instead of
            // collapsing fully.
            mBinding.collapsingToolbar.setMinimumHeight(ScreenUtils.dp2px(25.0f));
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg != null && arg instanceof SystemMessageInfo){
            SystemMessageInfo messageInfo = (SystemMessageInfo) arg;
            // A msg_public_group content string is parsed as JSON into SquareMsgInfo; malformed
            // content is caught and ignored.
            if ("msg_public_group".equalsIgnoreCase(messageInfo.getType())){//广场消息
                try {
                    SquareMsgInfo squareMsgInfo = new Gson().fromJson(messageInfo.getContent(), SquareMsgInfo.class);
                    if (squareMsgInfo == null) return;
                    squareMsgInfo.getData();
                }catch (Exception e){

                }
            }
        }else if (arg != null && arg instanceof String){
            String observerCmd = (String) arg;
            // String commands swap the notice icon between the new-message and all-read drawables;
            // matching ignores case, and other strings are ignored.
            if ("observer_cmd_has_new_message".equalsIgnoreCase(observerCmd)){
                //有新消息
                setNoticeRes(R.drawable.ic_home_notic_new);
            }else if ("observer_cmd_allread_message".equalsIgnoreCase(observerCmd)){
                //消息已全部读取
                setNoticeRes(R.drawable.ic_home_notic);
            }
        }
    }

    /**
     * 切换
     * @param position
     */
    public void selectTab(int position) {
        // A call before the binding exists does nothing, and any RuntimeException from the pager
        // is swallowed.
        try {
            if (mBinding != null) {
                mBinding.viewPager.setCurrentItem(position);
            }
        }catch (RuntimeException e){

        }
    }

    protected void setNoticeRes(int resID) {

    }

    public void setMainBarVisible(boolean isVisible) {
        // Has no effect while detached, since mainActivity is set in onAttach and cleared in
        // onDestroy.
        if (mainActivity == null) return;
        mainActivity.setMainBarVisible(isVisible);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (mBinding != null) {
            // Expands the app bar, then refreshes the current page according to its runtime type;
            // the size check keeps the pager index inside mFragments.
            mBinding.appBarLayout.setExpanded(true, true);
            if (mFragments != null && mFragments.size() > mBinding.viewPager.getCurrentItem()) {
                Fragment fragment = mFragments.get(mBinding.viewPager.getCurrentItem());
                if (fragment != null && (fragment instanceof IndexOneListFragment)) {//1v1
                    ((IndexOneListFragment) fragment).refreshData();
                } else if (fragment != null && (fragment instanceof IndexVideoGroupFragment)) {
                    ((IndexVideoGroupFragment) fragment).refreshData();
                } else if (fragment != null && (fragment instanceof IndexListFragment)) {
                    ((IndexListFragment) fragment).refreshData();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Players restart only when the fragment is marked visible to the user. For example, if
        // page 1 is current, only views tagged 1 start.
        if (getUserVisibleHint()){
            IndexPlayerManager.getInstance().startPlayerByHostId(currentPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // -1 stops every registered player regardless of its page.
        IndexPlayerManager.getInstance().stopPlayerByHostId(-1);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        IndexPlayerManager.getInstance().startPlayerByHostId(currentPosition);
        // The application-wide refresh flag is consumed here. Page 1 is refreshed only if it is an
        // IndexListFragment, and the flag is cleared either way, so each request is handled once.
        if (VideoApplication.getInstance().isNeedRefreshIndex()) {
            //需要刷新时刷新列表并重置标记
            if (mFragments != null && mFragments.size() > 1) {
                Fragment fragment = mFragments.get(1);
                if (fragment != null && (fragment instanceof IndexListFragment)) {
                    ((IndexListFragment) fragment).refreshData();
                }
            }
            VideoApplication.getInstance().setNeedRefreshIndex(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the hint only to the current page. It can run before initViews, while
        // mFragments is still null, hence the check.
        if (mFragments != null && mFragments.size() > 0){
            Fragment item = mFragments.get(currentPosition);
            item.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Same wildcard stop as onPause, so hiding the fragment silences all players.
        IndexPlayerManager.getInstance().stopPlayerByHostId(-1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinding != null){
            mBinding.topBarLayout.onDestroy();
        }
        // Clearing the activity makes setMainBarVisible a no-op afterwards. Removing the observer
        // stops RoomChangeNotifier from calling update on this fragment.
        mainActivity = null;
        currentPosition = 0;
        RoomChangeNotifier.getInstance().removeObserver(this);
    }
}
