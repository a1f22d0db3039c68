package com.yc.liaolive.push;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.igexin.sdk.message.GTTransmitMessage;
import com.yc.liaolive.R;
import com.yc.liaolive.live.ui.activity.LiveRoomPusherActivity;
import com.yc.liaolive.service.GeTuiIntentServer;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A room-close push from the push SDK closes the anchor's room screen. */
@RunWith(RobolectricTestRunner.class)
public class RoomClosePushTest {

    @Test
    public void aRoomClosePushClosesTheRoomScreen() {
        TestBackend.start();
        TestBackend.hook("live.reset");
        TestBackend.registerGuest();
        String me = UserManager.getInstance().getUserId();
        TestBackend.hook("live.setIdentityAudit", me, "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final LiveRoomPusherActivity activity = Robolectric.buildActivity(LiveRoomPusherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRoomPusherActivity.class)).setup().get();
        activity.findViewById(R.id.view_edit_view).findViewById(R.id.btn_publish).performClick();
        TestBackend.waitFor(() -> ((ListView) activity.findViewById(R.id.lv_live_chat)).getAdapter().getCount() == 1);

        GeTuiIntentServer service = Robolectric.buildService(GeTuiIntentServer.class).create().get();
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setPayload("{\"cmd\":\"notice_cmd_room_close\",\"data\":{\"content\":\"直播内容违规\"}}".getBytes(StandardCharsets.UTF_8));
        service.onReceiveMessageData(service, msg);

        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_out_close) != null);
        assertFalse((Boolean) TestBackend.hook("live.isLive", me));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_out_close).performClick();
        TestBackend.waitFor(activity::isFinishing);
    }
}
