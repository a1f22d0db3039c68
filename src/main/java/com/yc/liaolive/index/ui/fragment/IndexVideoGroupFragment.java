/*
 * Hosts the newest and hottest media lists for one home group in a tabbed ViewPager. Arguments
 * from newInstance are read in onCreate, and initViews builds one child list per tab against the
 * same media-list URL. refreshData and setUserVisibleHint reach only the child on the current
 * page, and onChildScrolled passes a child's scroll direction up to an IndexFragment parent.
 */
package com.yc.liaolive.index.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.databinding.IndexGroupVideoBinding;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.ui.adapter.AppFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页视频、图片分组：顶部子标签 + 各子列表(IndexVideoListFragment)
 */
public class IndexVideoGroupFragment extends BaseFragment<IndexGroupVideoBinding, Object> {

    //首页视频、图片列表地址
    private static final String URL_INDEX_MEDIA_LIST = "index/media_list";
    //所在分组索引
    private int indexGroup;
    //0:图片 1:视频
    private int fileType;
    private List<Fragment> mFragments;

    /**
     * The bundle keys here must match those read in onCreate.
     */
    public static IndexVideoGroupFragment newInstance(int indexGroup, int fileType) {
        IndexVideoGroupFragment fragment = new IndexVideoGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("indexGroup", indexGroup);
        bundle.putInt("fileType", fileType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both values keep their default of 0.
        if (bundle != null) {
            indexGroup = bundle.getInt("indexGroup");
            fileType = bundle.getInt("fileType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_group_video;
    }

    @Override
    protected void initViews() {
        String url = ServerUrlConfig.getInstance().getApiUrl() + URL_INDEX_MEDIA_LIST;
        //子列表的下标即列表来源 source
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.index_group_tab_new));
        titles.add(getString(R.string.index_group_tab_hot));
        mFragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // The tab index i is passed in two argument positions; tab 0 is the newest list and
            // tab 1 the hottest.
            mFragments.add(IndexVideoListFragment.newInstance(indexGroup, i, url, fileType, i));
        }
        binding.viewPager.setAdapter(new AppFragmentPagerAdapter(getChildFragmentManager(), mFragments, titles));
        // A limit equal to the tab count keeps every child page alive, so switching tabs does not
        // recreate a list.
        binding.viewPager.setOffscreenPageLimit(titles.size());
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    /**
     * 子列表滑动：向上滑显示主页底部菜单，向下滑隐藏
     */
    public void onChildScrolled(boolean isShow) {
        // Any other parent ignores the call.
        if (getParentFragment() instanceof IndexFragment) {
            ((IndexFragment) getParentFragment()).setMainBarVisible(isShow);
        }
    }

    /**
     * 刷新当前显示的子列表
     */
    @Override
    public void refreshData() {
        // Before the views exist or before initViews has run, this does nothing.
        if (binding == null || mFragments == null) return;
        Fragment fragment = mFragments.get(binding.viewPager.getCurrentItem());
        if (fragment instanceof IndexVideoListFragment) {
            ((IndexVideoListFragment) fragment).onPullRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //可见状态只传给当前显示的子列表
        if (binding != null && mFragments != null && mFragments.size() > 0) {
            mFragments.get(binding.viewPager.getCurrentItem()).setUserVisibleHint(isVisibleToUser);
        }
    }
}
