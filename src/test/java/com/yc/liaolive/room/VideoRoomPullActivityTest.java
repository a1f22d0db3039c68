/*
 * Starts VideoRoomPullActivity through its start helper for a guest given 100 diamonds, with
 * camera, audio and storage permissions granted. The activity must send a request to anchor 10001
 * and join room_10001 as audience. A faked linkmic accept then makes it a pusher in that room.
 * Finally the main looper clock is moved past a minute, and a renewal line must appear in the chat
 * while the balance falls to 70.
 */
package com.yc.liaolive.room;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.TIMConversationType;
import com.yc.liaolive.R;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.ui.activity.VideoRoomPullActivity;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's paid video chat: enters the anchor's private room, links in, and pays again for each further minute. */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomPullActivityTest {

    private ActivityController<VideoRoomPullActivity> controller;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.hook("room.reset");
        TestBackend.registerGuest();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Runs only when a test built the activity; it is taken through pause, stop and destroy so
        // that it does not outlive the test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * True when any adapter item's content equals text; every item is cast to CustomMsgInfo.
     */
    private static boolean chatHas(ListView chat, String text) {
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            if (text.equals(((CustomMsgInfo) chat.getAdapter().getItem(i)).getMsgContent())) return true;
        }
        return false;
    }

    @Test
    public void entersTheRoomAndIsChargedPerMinute() {
        final String me = UserManager.getInstance().getUserId();
        TestBackend.hook("call.setDiamonds", me, "100");
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The 30 passed here matches the 30-diamond renewal expected below.
        VideoRoomPullActivity.start(launcher, "10001", "小美", "", "", true, 30, 1, null, 1);
        // start only fires an intent from the launcher; the activity itself is built from that
        // intent on the next line.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        controller = Robolectric.buildActivity(VideoRoomPullActivity.class, intent).setup();
        VideoRoomPullActivity activity = controller.get();
        TestBackend.waitFor(() -> RoomTestSupport.sent(TIMConversationType.C2C, "10001").contains("request"));
        // TestBackend's audience for room_10001 must now include this user.
        assertTrue(((String) TestBackend.hook("room.audienceOf", "room_10001")).contains(me));

        JsonObject accept = new JsonObject();
        accept.addProperty("type", "response");
        accept.addProperty("result", "accept");
        accept.addProperty("roomID", "room_10001");
        RoomTestSupport.receive(TIMConversationType.C2C, "10001", "10001", "linkmic", accept);
        TestBackend.waitFor(() -> ((String) TestBackend.hook("room.pushersOf", "room_10001")).contains(me));

        // 61 seconds of main-looper time is just past one minute, enough for one per-minute
        // charge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        final ListView chat = (ListView) activity.findViewById(R.id.lv_live_chat);
        TestBackend.waitFor(() -> chatHas(chat, "消耗30钻石续费聊天"));
        // 100 − 30 = 70: exactly one renewal charge has been made by this point.
        assertEquals(70L, TestBackend.hook("call.diamonds", me));
        // A timer text starting with "01:0" means the shown time lies between 1:00 and 1:09.
        assertTrue(((TextView) activity.findViewById(R.id.tv_live_time)).getText().toString().startsWith("01:0"));
    }
}
