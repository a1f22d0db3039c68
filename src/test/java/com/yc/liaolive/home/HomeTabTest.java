package com.yc.liaolive.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.yc.liaolive.R;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.index.ui.fragment.IndexVideoGroupFragment;
import com.yc.liaolive.index.ui.fragment.IndexVideoListFragment;
import com.yc.liaolive.view.widget.IndexTopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The home tab of MainActivity: its top tabs, its first list and its search and VIP buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void opensOnTheVideoTabWithTheNewestVideosOfTheStandIn() {
        Home home = new Home();
        ViewPager pager = home.index.getView().findViewById(R.id.view_pager);
        TabLayout tabs = ((IndexTopBarLayout) home.index.getView().findViewById(R.id.top_bar_layout)).tabLayout;
        assertEquals(3, tabs.getTabCount());
        assertEquals("视频", tabs.getTabAt(0).getText());
        assertEquals("1V1", tabs.getTabAt(1).getText());
        assertEquals("图片", tabs.getTabAt(2).getText());
        assertEquals(0, pager.getCurrentItem());

        IndexVideoGroupFragment group = Home.fragment(home.index.getChildFragmentManager(), IndexVideoGroupFragment.class, 0);
        RecyclerView list = Home.list(Home.fragment(group.getChildFragmentManager(), IndexVideoListFragment.class, 0));
        Home.waitForRows(list, 10);
        List<PrivateMedia> videos = ((com.yc.liaolive.index.adapter.IndexVideoAdapter) list.getAdapter()).getData();
        assertEquals(912, videos.get(0).getId());
        assertEquals(1, videos.get(0).getFile_type());
        assertEquals("可可", videos.get(0).getNickname());
    }

    @Test
    public void theSearchButtonOpensSearchAndTheVipButtonTheVipScreen() {
        Home home = new Home();
        IndexTopBarLayout topBar = home.index.getView().findViewById(R.id.top_bar_layout);
        topBar.getChildAt(0).performClick();
        assertEquals("com.yc.liaolive.search.ui.SearchActivity", Home.nextStarted().getComponent().getClassName());
        topBar.getChildAt(1).performClick();
        Intent vip = Home.nextStarted();
        assertEquals("com.yc.liaolive.recharge.ui.VipActivity", vip.getComponent().getClassName());
        assertEquals("0", vip.getStringExtra("index"));
    }
}
