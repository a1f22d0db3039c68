/*
 * Builds an IndexLivePlayerViewGroup inside a bare Activity, away from MainActivity, and checks
 * which room each of its three play views shows. The test calls the group's onStart and onStop by
 * hand. After onStart it advances the main looper one second at a time until the first view has a
 * tag; each view's tag is the RoomList it shows.
 */
package com.yc.liaolive.home;

import android.app.Activity;
import android.os.Looper;

import com.yc.liaolive.R;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.media.view.IndexLivePlayView;
import com.yc.liaolive.media.view.IndexLivePlayerViewGroup;
import com.yc.liaolive.support.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The three muted live previews: they take turns through the stand-in's live rooms. */
@RunWith(RobolectricTestRunner.class)
public class LivePreviewTest {

    /**
     * The view's tag must already hold a RoomList; with a null tag this call throws a
     * NullPointerException.
     */
    private static String roomOf(IndexLivePlayView cell) {
        return ((RoomList) cell.getTag()).getRoomid();
    }

    @Test
    public void threeCellsPlayTheLiveRoomsInTurnAndATapSelectsTheRoom() {
        TestBackend.start();
        TestBackend.registerGuest();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndexLivePlayerViewGroup group = new IndexLivePlayerViewGroup(activity);
        activity.setContentView(group);
        final List<RoomList> selected = new ArrayList<>();
        group.setOnSelectedListener(selected::add);
        final IndexLivePlayView first = group.findViewById(R.id.index_player_view1);
        IndexLivePlayView second = group.findViewById(R.id.index_player_view2);
        IndexLivePlayView third = group.findViewById(R.id.index_player_view3);

        group.onStart();
        TestBackend.waitFor(() -> {
            // Each poll moves the looper's clock on by one second, so posts the group has delayed
            // get to run while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return first.getTag() != null;
        });
        assertEquals("10001", roomOf(first));
        assertEquals("10002", roomOf(second));
        // The third view shows 10001 again, because the views take the rooms in turn.
        assertEquals("10001", roomOf(third));

        // The refresh button on the third view moves it on to the next room, 10002, once the
        // looper has idled.
        third.findViewById(R.id.view_btn_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10002", roomOf(third));

        second.performClick();
        assertEquals("10002", selected.get(0).getRoomid());
        group.onStop();
        // onStop clears the tags, so afterwards the views hold no room.
        assertEquals(null, first.getTag());
    }
}
