/*
 * Drives MainActivity through the Home helper, which starts the test backend, registers a guest
 * and builds the activity, then checks the index fragment of the home screen. One test reads the
 * top tab bar and the data of the first video list once the backend has answered. One clicks the
 * first two children of the top bar and reads each next started intent. One switches the bottom
 * menu to its second entry and starts the two go-live screens from the follow fragment.
 */
package com.yc.liaolive.home;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.yc.liaolive.R;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.index.ui.fragment.IndexVideoGroupFragment;
import com.yc.liaolive.index.ui.fragment.IndexVideoListFragment;
import com.yc.liaolive.live.bean.RoomExtra;
import com.yc.liaolive.live.ui.activity.LiveRoomPusherActivity;
import com.yc.liaolive.live.ui.activity.VideoRoomPusherActivity;
import com.yc.liaolive.ui.fragment.IndexFollowFragment;
import com.yc.liaolive.view.widget.MainTabItem;
import com.yc.liaolive.view.widget.IndexTopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of MainActivity: its top tabs, its first list and its search and VIP buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void opensOnTheVideoTabWithTheNewestVideosOfTheStandIn() {
        // Each test builds a fresh Home, whose constructor starts the backend and registers a
        // guest before the activity is built.
        Home home = new Home();
        ViewPager pager = home.index.getView().findViewById(R.id.view_pager);
        TabLayout tabs = ((IndexTopBarLayout) home.index.getView().findViewById(R.id.top_bar_layout)).tabLayout;
        assertEquals(3, tabs.getTabCount());
        assertEquals("视频", tabs.getTabAt(0).getText());
        assertEquals("1V1", tabs.getTabAt(1).getText());
        assertEquals("图片", tabs.getTabAt(2).getText());
        // Position 0 must be current without any swipe; by the order in Home.showTab that is the
        // video tab.
        assertEquals(0, pager.getCurrentItem());

        // The video tab nests one level deeper: the group fragment keeps its list fragments in its
        // own child manager, and the first of these (nth 0) holds the list checked here.
        IndexVideoGroupFragment group = Home.fragment(home.index.getChildFragmentManager(), IndexVideoGroupFragment.class, 0);
        RecyclerView list = Home.list(Home.fragment(group.getChildFragmentManager(), IndexVideoListFragment.class, 0));
        // waitForRows polls until the adapter holds at least 10 data items and then lays the list
        // out; it checks only the size, so the assertions below look only at the first item.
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
        // The search and VIP buttons are reached by child index 0 and 1 of the top bar, so
        // changing the order of that layout's children breaks these lookups.
        topBar.getChildAt(0).performClick();
        assertEquals("com.yc.liaolive.search.ui.SearchActivity", Home.nextStarted().getComponent().getClassName());
        topBar.getChildAt(1).performClick();
        Intent vip = Home.nextStarted();
        assertEquals("com.yc.liaolive.recharge.ui.VipActivity", vip.getComponent().getClassName());
        // The VIP screen receives its index extra as a String, so the comparison is with "0" and
        // not with an int.
        assertEquals("0", vip.getStringExtra("index"));
    }

    @Test
    public void theFollowTabsButtonsOpenGoLiveAndThePrivateRoom() {
        Home home = new Home();
        // The three grants are in place before the bottom menu switches, so the follow fragment's
        // buttons are clicked with camera, audio and storage already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((MainTabItem) home.main.findViewById(R.id.ll_bottom_menu)).setCurrentIndex(1);
        // Switching the bottom menu to index 1 must have added the follow fragment to the
        // activity's manager; Home.fragment throws an AssertionError if it has not.
        IndexFollowFragment follow = Home.fragment(home.main.getSupportFragmentManager(), IndexFollowFragment.class, 0);
        assertTrue(follow.getView().findViewById(R.id.btn_live).isShown() && follow.getView().findViewById(R.id.btn_one_live).isShown());
        follow.getView().findViewById(R.id.btn_live).performClick();
        Intent live = Home.nextStarted();
        assertEquals(LiveRoomPusherActivity.class.getName(), live.getComponent().getClassName());
        // The started pusher activity is built, then paused, stopped and destroyed, so it does not
        // stay alive while the next click starts another screen.
        Robolectric.buildActivity(LiveRoomPusherActivity.class, live).setup().pause().stop().destroy();

        follow.getView().findViewById(R.id.btn_one_live).performClick();
        Intent room = Home.nextStarted();
        assertEquals(VideoRoomPusherActivity.class.getName(), room.getComponent().getClassName());
        // The private room button passes a serialized RoomExtra, and its room title is checked
        // directly.
        assertEquals("私人聊天室", ((RoomExtra) room.getSerializableExtra("roomExtra")).getRoom_title());
        Robolectric.buildActivity(VideoRoomPusherActivity.class, room).setup().pause().stop().destroy();
    }
}
