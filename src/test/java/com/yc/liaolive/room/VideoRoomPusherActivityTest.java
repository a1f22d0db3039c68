/*
 * Runs VideoRoomPusherActivity as the anchor against TestBackend, with camera, audio and storage
 * permissions granted. Pressing start must open room_<id> with the user as its pusher and anchor
 * state "0". A faked mackCall videocall from user 10002 then brings up the callIn dialog, whose
 * accept button sends a netCmd accept. A following linkmic request is answered with result accept.
 * Once TestBackend lists 10002 as a pusher and the group notice arrives, the anchor state must
 * become "1".
 */
package com.yc.liaolive.room;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.google.gson.JsonObject;
import com.tencent.TIMConversationType;
import com.yc.liaolive.R;
import com.yc.liaolive.live.ui.activity.VideoRoomPusherActivity;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The anchor opens a private 1v1 room, accepts a user's video chat request and links the user's stream. */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomPusherActivityTest {

    private ActivityController<VideoRoomPusherActivity> controller;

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
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * One body from user 10002 serves both steps: roomID null for the call, and the room's id for
     * the link request.
     */
    private static JsonObject request(String room) {
        JsonObject data = new JsonObject();
        data.addProperty("type", "request");
        data.addProperty("roomID", room);
        data.addProperty("userID", "10002");
        data.addProperty("userName", "阿杰");
        data.addProperty("userAvatar", "");
        return data;
    }

    @Test
    public void publishesAndAcceptsACallRequest() {
        final String me = UserManager.getInstance().getUserId();
        final String room = "room_" + me;
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // statrPublish only fires an intent from the launcher; the activity is built from that
        // intent below.
        VideoRoomPusherActivity.statrPublish(launcher);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        controller = Robolectric.buildActivity(VideoRoomPusherActivity.class, intent).setup();
        final VideoRoomPusherActivity activity = controller.get();
        activity.findViewById(R.id.btn_live_start).performClick();
        // TestBackend reports anchor state "0" once publishing has started; the final step expects
        // it to turn "1" after the co-host joins.
        TestBackend.waitFor(() -> "0".equals(TestBackend.hook("room.anchorState", me)));
        assertEquals(me, TestBackend.hook("room.pushersOf", room));

        // The call request carries a null roomID plus netCmd mackCall.
        JsonObject call = request(null);
        call.addProperty("netCmd", "mackCall");
        RoomTestSupport.receive(TIMConversationType.C2C, "10002", "10002", "videocall", call);
        // The dialog is looked up by its tag "callIn" once the activity has shown it.
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("callIn") != null);
        DialogFragment callIn = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("callIn");
        callIn.getView().findViewById(R.id.btn_acpet).performClick();
        // The accept is matched in the raw JSON sent to 10002, quotes included.
        TestBackend.waitFor(() -> RoomTestSupport.sent(TIMConversationType.C2C, "10002").contains("\"netCmd\":\"accept\""));

        // This time the request names the room, and the reply checked next is a linkmic result
        // rather than a netCmd.
        RoomTestSupport.receive(TIMConversationType.C2C, "10002", "10002", "linkmic", request(room));
        TestBackend.waitFor(() -> RoomTestSupport.sent(TIMConversationType.C2C, "10002").contains("\"result\":\"accept\""));
        // The co-host is added on TestBackend before the group notice, so the room finds 10002
        // among the pushers when it reacts.
        TestBackend.hook("room.addPusher", room, "10002");
        RoomTestSupport.receive(TIMConversationType.Group, room, "10002", "notifyPusherChange", null);
        // State "1" is the signal that the anchor has taken the co-host's stream.
        TestBackend.waitFor(() -> "1".equals(TestBackend.hook("room.anchorState", me)));
    }
}
