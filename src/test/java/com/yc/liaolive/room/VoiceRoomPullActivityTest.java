/*
 * Runs VoiceRoomPullActivity for a guest user against TestBackend, with a connected mobile network
 * set in setUp. enter starts the activity through its start helper and keeps the controller for
 * tearDown. Entry into an open room goes through a QuireDialog whose submit must be pressed before
 * the welcome line shows in chat. From there, one test sends a chat line through
 * InputKeyBoardDialog and another requests a seat through a linkmic exchange. A third test enters
 * room_10003 and must end at a CommenNoticeDialog without entering.
 */
package com.yc.liaolive.room;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.TIMConversationType;
import com.yc.liaolive.R;
import com.yc.liaolive.live.adapter.LiveRoomListViewChatAdapter;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.ui.activity.VoiceRoomPullActivity;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.dialog.CommenNoticeDialog;
import com.yc.liaolive.ui.dialog.InputKeyBoardDialog;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user enters a voice room of the backend stand-in, chats in it, and is refused a closed room. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomPullActivityTest {

    private String me;
    private ActivityController<VoiceRoomPullActivity> controller;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.hook("room.reset");
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        // Every test here runs with an active, connected mobile network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        // Runs only when enter built the activity; it is taken through pause, stop and destroy so
        // that it does not outlive the test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Anchor and nickname come from the caller; the room title is the nickname plus a fixed
     * suffix, so "阿杰" gives the title "阿杰的语音房" checked below.
     */
    private VoiceRoomPullActivity enter(String anchor, String nickname) {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // start only fires an intent from the launcher; the activity is built from that intent
        // next, and the controller is kept in the field.
        VoiceRoomPullActivity.start(launcher, anchor, nickname + "的语音房", nickname, "", "");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        controller = Robolectric.buildActivity(VoiceRoomPullActivity.class, intent).setup();
        return controller.get();
    }

    private static boolean chatHas(ListView chat, String text) {
        LiveRoomListViewChatAdapter adapter = (LiveRoomListViewChatAdapter) chat.getAdapter();
        // An adapter with no data yet counts as not found instead of throwing.
        if (adapter.getData() == null) return false;
        for (CustomMsgInfo msg : adapter.getData()) {
            if (text.equals(msg.getMsgContent())) return true;
        }
        return false;
    }

    @Test
    public void entersTheRoomAndSendsAChatLine() {
        final VoiceRoomPullActivity activity = enter("10002", "阿杰");
        // The entry prompt must be confirmed through tv_submit before the room is joined.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuireDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        final ListView chat = (ListView) activity.findViewById(R.id.listview_message);
        // Both are required: the welcome chat line, and this user in room_10002's audience on
        // TestBackend.
        TestBackend.waitFor(() -> chatHas(chat, "闪亮登场!") && ((String) TestBackend.hook("room.audienceOf", "room_10002")).contains(me));
        assertEquals("阿杰的语音房", ((TextView) activity.findViewById(R.id.view_title)).getText().toString());

        // The input button must open the keyboard dialog, which is then the latest dialog.
        activity.findViewById(R.id.btn_message_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof InputKeyBoardDialog);
        ((EditText) input.findViewById(R.id.input_edit_text)).setText("大家好");
        input.findViewById(R.id.btn_submit).performClick();
        // The sent line is expected to appear in the same chat list.
        TestBackend.waitFor(() -> chatHas(chat, "大家好"));
    }

    @Test
    public void requestsASeatAndPushesOnceTheAnchorAccepts() {
        // These permissions are granted only in this test, the one that ends with the user as a
        // pusher.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final VoiceRoomPullActivity activity = enter("10002", "阿杰");
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuireDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        final ListView chat = (ListView) activity.findViewById(R.id.listview_message);
        TestBackend.waitFor(() -> chatHas(chat, "闪亮登场!"));

        // The link button must send a request to anchor 10002 over C2C.
        activity.findViewById(R.id.btn_linkmic).performClick();
        TestBackend.waitFor(() -> RoomTestSupport.sent(TIMConversationType.C2C, "10002").contains("request"));
        JsonObject accept = new JsonObject();
        accept.addProperty("type", "response");
        accept.addProperty("result", "accept");
        accept.addProperty("roomID", "room_10002");
        // The anchor's accept names room_10002, the room this user is in.
        RoomTestSupport.receive(TIMConversationType.C2C, "10002", "10002", "linkmic", accept);
        TestBackend.waitFor(() -> ((String) TestBackend.hook("room.pushersOf", "room_10002")).contains(me));
        // After the user has become a pusher, the latest dialog is a CommenNoticeDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommenNoticeDialog);
    }

    @Test
    public void aClosedRoomIsNotEntered() {
        // TestBackend reports room_10003 as closed, so there is no entry prompt to confirm here.
        enter("10003", "糖糖");
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommenNoticeDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("进入房间失败", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("直播间已关闭", ((TextView) notice.findViewById(R.id.tv_subtitle)).getText().toString());
        // The room is still reported closed; the failed attempt did not open it.
        assertEquals("false", TestBackend.hook("room.isOpen", "room_10003"));
    }
}
