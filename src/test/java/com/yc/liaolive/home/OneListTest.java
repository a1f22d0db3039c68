/*
 * Opens the 1V1 tab through Home.showTab(1) and works on its RecyclerView, whose adapter data
 * mixes one banner item with room items. The first test checks the first page, then scrolls to the
 * end so the load-more row asks for the next page; the expected total comes from a backend hook.
 * The second test taps a banner page and two rows and reads each next started intent.
 */
package com.yc.liaolive.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yc.liaolive.R;

import com.yc.liaolive.index.adapter.IndexOneListAdapter;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.support.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The 1V1 tab: anchors of the stand-in, paged, and what a tap on a row opens. */
@RunWith(RobolectricTestRunner.class)
public class OneListTest {

    @Test
    public void showsTheBannerAndAnchorsAndLoadMoreAppendsTheNextPage() {
        RecyclerView list = Home.list(new Home().showTab(1));
        // The test waits for only two rows, yet asserts eleven right after, so it relies on the
        // whole first page being set at once.
        Home.waitForRows(list, 2);
        List<RoomList> rows = ((IndexOneListAdapter) list.getAdapter()).getData();
        // Eleven rows: the banner item at index 0 and ten room items after it.
        assertEquals(11, rows.size());
        assertEquals("type_banners", rows.get(0).getItemCategory());
        assertEquals(2, rows.get(0).getBanners().size());
        assertEquals("type_room", rows.get(1).getItemCategory());
        assertEquals("小美", rows.get(1).getNickname());

        Home.scrollToEnd(list);
        // The hook returns the anchor count as a String. With the banner at index 0 the list grows
        // to anchors + 1, so index anchors is the last appended row. rows is the adapter's own
        // list, so its size reflects the appended page.
        int anchors = Integer.parseInt((String) TestBackend.hook("home.anchorCount"));
        Home.waitForRows(list, anchors + 1);
        assertEquals(anchors + 1, rows.size());
        assertEquals("朵朵", rows.get(anchors).getNickname());
    }

    @Test
    public void aRoomOpensTheLiveRoomAnAnchorHerHomePageAndABannerItsLink() {
        RecyclerView list = Home.list(new Home().showTab(1));
        Home.waitForRows(list, 2);
        ViewGroup bannerPages = list.findViewById(R.id.item_banner_view).findViewById(R.id.view_banner_pager);
        // The banner pages carry their position as view id, so id 0 is the first page.
        bannerPages.findViewById(0).performClick();
        Intent vip = Home.nextStarted();
        assertEquals("com.yc.liaolive.recharge.ui.VipActivity", vip.getComponent().getClassName());
        assertEquals("0", vip.getStringExtra("index"));

        // tapRow adds the header row count, so data position 1 is the first room after the banner
        // item.
        Home.tapRow(list, 1);
        Intent room = Home.nextStarted();
        assertEquals("com.yc.liaolive.live.ui.activity.LiveRoomPullActivity", room.getComponent().getClassName());
        assertEquals("10001", room.getStringExtra("roomID"));
        assertEquals("http://live.example/live/10001.flv", room.getStringExtra("playUrl"));

        // The item at data position 4 opens PersonCenterActivity with the anchor's userid instead
        // of a live room.
        Home.tapRow(list, 4);
        Intent person = Home.nextStarted();
        assertEquals("com.yc.liaolive.user.ui.PersonCenterActivity", person.getComponent().getClassName());
        assertEquals("20001", person.getStringExtra("userid"));
    }
}
