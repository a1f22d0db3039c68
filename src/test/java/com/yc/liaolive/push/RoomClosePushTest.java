/*
 * Opens the anchor's live room screen for a guest whose identity audit is set on the backend, with
 * camera, audio and storage permissions granted. Pushes then go through a fresh GeTuiIntentServer.
 * One test goes live and pushes a room close. It expects the backend to report the user not live,
 * a dialog with a close button, and the screen finishing once that button is clicked. The other
 * opens the task centre dialog, checks the go-live task, goes live, pushes task-finished and waits
 * for that task to change in the same list.
 */
package com.yc.liaolive.push;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.igexin.sdk.message.GTTransmitMessage;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.live.ui.activity.LiveRoomPusherActivity;
import com.yc.liaolive.service.GeTuiIntentServer;
import com.yc.liaolive.ui.dialog.TaskCenterDialog;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes from the push SDK to the anchor's room screen: a room-close push closes it, a
 * task-finished push reloads an open task list.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomClosePushTest {

    private String me;
    /**
     * Kept so tearDown can end the screen's lifecycle; tearDown needs openRoom to have run, since
     * room is null otherwise.
     */
    private ActivityController<LiveRoomPusherActivity> room;

    @After
    public void tearDown() {
        // The screen is taken through pause, stop and destroy unless it is already destroyed.
        if (!room.get().isDestroyed()) room.pause().stop().destroy();
    }

    /** The anchor's room screen, before going live. */
    private LiveRoomPusherActivity openRoom() {
        TestBackend.start();
        // live.reset is called before the guest registers, so it runs before any state exists for
        // this user.
        TestBackend.hook("live.reset");
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        // The audit value is set before the screen is built, so the screen sees it from the start.
        TestBackend.hook("live.setIdentityAudit", me, "1");
        // The permissions are granted before setup, so permission checks made during setup find
        // them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        room = Robolectric.buildActivity(LiveRoomPusherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRoomPusherActivity.class)).setup();
        return room.get();
    }

    private static void goLive(LiveRoomPusherActivity activity) {
        // The publish button sits inside view_edit_view. Going live counts as done once the chat
        // list holds exactly one entry.
        activity.findViewById(R.id.view_edit_view).findViewById(R.id.btn_publish).performClick();
        TestBackend.waitFor(() -> ((ListView) activity.findViewById(R.id.lv_live_chat)).getAdapter().getCount() == 1);
    }

    private static void push(String payload) {
        // Each push uses a new service instance, created with onCreate but not destroyed
        // afterwards.
        GeTuiIntentServer service = Robolectric.buildService(GeTuiIntentServer.class).create().get();
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setPayload(payload.getBytes(StandardCharsets.UTF_8));
        service.onReceiveMessageData(service, msg);
    }

    @Test
    public void aRoomClosePushClosesTheRoomScreen() {
        final LiveRoomPusherActivity activity = openRoom();
        goLive(activity);
        push("{\"cmd\":\"notice_cmd_room_close\",\"data\":{\"content\":\"直播内容违规\"}}");

        // The wait is for a dialog that holds the close button, not merely for any latest dialog.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_out_close) != null);
        // The backend must already report the user off air by the time the dialog shows.
        assertFalse((Boolean) TestBackend.hook("live.isLive", me));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_out_close).performClick();
        TestBackend.waitFor(activity::isFinishing);
    }

    @Test
    public void aTaskFinishedPushReloadsTheOpenTaskList() {
        LiveRoomPusherActivity activity = openRoom();
        TaskCenterDialog tasks = TaskCenterDialog.create(activity);
        tasks.show();
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) tasks.findViewById(R.id.recyler_view)).getAdapter();
        // The list is expected to load five tasks. Index 2 is the go-live task, whose is_get is 1
        // before going live.
        TestBackend.waitFor(() -> list.getData().size() == 5);
        TaskInfo goLiveTask = (TaskInfo) list.getData().get(2);
        assertEquals("开启直播", goLiveTask.getTitle());
        assertEquals(1, goLiveTask.getIs_get());

        goLive(activity);
        push("{\"cmd\":\"notice_cmd_room_task_finlish\"}");
        // The same adapter object is polled, so the push must reload the data inside the dialog's
        // existing list until the go-live task's is_get reads 0.
        TestBackend.waitFor(() -> ((TaskInfo) list.getData().get(2)).getIs_get() == 0);
    }
}
