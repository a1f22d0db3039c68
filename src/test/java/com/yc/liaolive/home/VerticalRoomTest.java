/*
 * Places a room list in the shared live room that LiveRoomFactory holds, then starts
 * VerticalLiveRoomAvtivity at a given position and checks its vertical pager. The list must be set
 * before the activity is built, since an empty list already ends the screen during setup. The
 * pager's pages carry their position as view id, which is how anchorShown finds a page.
 */
package com.yc.liaolive.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.live.manager.LiveRoomFactory;
import com.yc.liaolive.live.ui.activity.VerticalLiveRoomAvtivity;
import com.yc.liaolive.media.view.VerticalViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Swiping up and down through the live rooms of LiveRoomFactory's room list. */
@RunWith(RobolectricTestRunner.class)
public class VerticalRoomTest {

    private static VerticalLiveRoomAvtivity open(List<RoomList> rooms, int position) {
        // The list goes into the singleton, not the intent; only the position travels as an extra.
        LiveRoomFactory.getInstance().getLiveRoom().setRoomList(rooms);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerticalLiveRoomAvtivity.class).putExtra("position", position);
        return Robolectric.buildActivity(VerticalLiveRoomAvtivity.class, intent).setup().get();
    }

    private static String anchorShown(VerticalLiveRoomAvtivity activity, int position) {
        // Only pages that are currently attached can be found by id; for any other position
        // findViewById returns null, and the next line throws.
        View page = activity.findViewById(position);
        return ((TextView) page.findViewById(R.id.tv_live_anchor_name)).getText().toString();
    }

    @Test
    public void eachPageShowsItsRoomsAnchorAndASwipeMovesToTheNextRoom() {
        List<RoomList> rooms = new ArrayList<>();
        // Each room uses the nickname as userid and roomid too, so the three rooms differ in every
        // field the screen may key on.
        for (String name : new String[]{"小美", "阿杰", "糖糖"}) {
            RoomList room = new RoomList();
            room.setNickname(name);
            room.setUserid(name);
            room.setRoomid(name);
            rooms.add(room);
        }
        VerticalLiveRoomAvtivity activity = open(rooms, 1);
        VerticalViewPager pager = activity.findViewById(R.id.vertical_view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("阿杰", anchorShown(activity, 1));

        // setCurrentItem alone does not fill the page; idling the main looper runs the posted
        // work, and only then does page 2 show its anchor.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("糖糖", anchorShown(activity, 2));

        // A back press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyRoomListClosesTheScreen() {
        // With no rooms the activity is already finishing after setup, even at position 0.
        assertTrue(open(new ArrayList<RoomList>(), 0).isFinishing());
    }
}
