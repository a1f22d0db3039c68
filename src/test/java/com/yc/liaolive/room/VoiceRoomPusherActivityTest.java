/*
 * Hosts VoiceRoomPusherActivity as the anchor against TestBackend, with camera, audio and storage
 * permissions granted. The room title is passed in through a RoomExtra. Once the first chat entry
 * shows, the room must be open with the user as its sole pusher, and the music panel must toggle
 * open. A faked linkmic request from 10002 raises a QuireDialog whose submit sends an accept.
 * After TestBackend adds 10002 as a pusher and the group notice arrives, seat 1 must show the
 * user's name and video.
 */
package com.yc.liaolive.room;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.TIMConversationType;
import com.yc.liaolive.R;
import com.yc.liaolive.live.bean.RoomExtra;
import com.yc.liaolive.live.ui.activity.VoiceRoomPusherActivity;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.dialog.QuireDialog;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The anchor hosts a voice room on the backend stand-in and seats a user whose request it accepts. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomPusherActivityTest {

    private String me;
    private String room;
    private ActivityController<VoiceRoomPusherActivity> controller;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.hook("room.reset");
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        // The room id is "room_" plus this user's id, the same form the activity is expected to
        // open.
        room = "room_" + me;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void hostsTheRoomAndSeatsTheUserItAccepts() {
        RoomExtra extra = new RoomExtra();
        extra.setRoom_title("我的语音房");
        // The title reaches the activity only through the roomExtra extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceRoomPusherActivity.class).putExtra("roomExtra", extra);
        controller = Robolectric.buildActivity(VoiceRoomPusherActivity.class, intent).setup();
        final VoiceRoomPusherActivity activity = controller.get();
        final ListView chat = (ListView) activity.findViewById(R.id.listview_message);
        // A first chat entry is the sign the test waits on before checking the room.
        TestBackend.waitFor(() -> chat.getAdapter().getCount() > 0);
        assertEquals("true", TestBackend.hook("room.isOpen", room));
        // TestBackend's pusher list for the room is exactly the anchor's id.
        assertEquals(me, TestBackend.hook("room.pushersOf", room));
        assertEquals("我的语音房", ((TextView) activity.findViewById(R.id.view_title)).getText().toString());
        // The music panel starts closed; its button opens it.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutAudioControlContainer).getVisibility());
        // The panel becomes visible right after the click, without any wait.
        activity.findViewById(R.id.btn_audio_ctrl).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutAudioControlContainer).getVisibility());

        JsonObject request = new JsonObject();
        request.addProperty("type", "request");
        request.addProperty("roomID", room);
        request.addProperty("userID", "10002");
        request.addProperty("userName", "阿杰");
        request.addProperty("userAvatar", "");
        // The request arrives as a C2C linkmic command from 10002, naming the anchor's room.
        RoomTestSupport.receive(TIMConversationType.C2C, "10002", "10002", "linkmic", request);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuireDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Submitting the QuireDialog accepts the request.
        prompt.findViewById(R.id.tv_submit).performClick();
        // The reply to 10002 must contain "accept".
        TestBackend.waitFor(() -> RoomTestSupport.sent(TIMConversationType.C2C, "10002").contains("accept"));

        // The co-host is added on TestBackend before the group notice, so the activity finds 10002
        // among the pushers when it reacts.
        TestBackend.hook("room.addPusher", room, "10002");
        RoomTestSupport.receive(TIMConversationType.Group, room, "10002", "notifyPusherChange", null);
        final TextView seat = (TextView) activity.findViewById(R.id.view_tv_user_name1);
        // Seat 1 takes the joining co-host: its name text shows "阿杰", and the next line requires
        // its video player to be visible.
        TestBackend.waitFor(() -> "阿杰".equals(seat.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_player1).getVisibility());
    }
}
