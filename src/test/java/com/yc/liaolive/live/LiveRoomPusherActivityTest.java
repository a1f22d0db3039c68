/*
 * Starts LiveRoomPusherActivity as a guest with camera, audio and storage granted, presses publish
 * on its edit view and then checks the live state on the backend and on screen. setUp resets the
 * backend's live data and registers a new guest whose id is me. Each test sets that guest's
 * identity audit through a hook before publish, because the backend decides from it whether the
 * room may be created. Viewer arrivals, platform notices and gifts come from outside the screen: a
 * TIM group message, a CacheManager notice and a direct HTTP call to the gift API.
 */
package com.yc.liaolive.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.NoticeInfo;
import com.yc.liaolive.live.adapter.ChatMsgAdapter;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.room.LivePusher;
import com.yc.liaolive.live.ui.activity.LiveRoomPusherActivity;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The anchor goes live: the room is made on the backend stand-in, the timer runs, viewers are counted. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPusherActivityTest {

    private String me;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.hook("live.reset");
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private LiveRoomPusherActivity publish() {
        LiveRoomPusherActivity activity = Robolectric.buildActivity(LiveRoomPusherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRoomPusherActivity.class)).setup().get();
        // publish only clicks the button; the callers wait for its effects, since the room is
        // created later.
        activity.findViewById(R.id.view_edit_view).findViewById(R.id.btn_publish).performClick();
        return activity;
    }

    private static String text(LiveRoomPusherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void goesLiveAndCountsTheViewerWhoEnters() {
        // An audit of 1 lets the guest go live; the uncertified test sets 0.
        TestBackend.hook("live.setIdentityAudit", me, "1");
        final LiveRoomPusherActivity activity = publish();
        final ChatMsgAdapter chat = (ChatMsgAdapter) ((ListView) activity.findViewById(R.id.lv_live_chat)).getAdapter();
        // The room's first chat entry carries the add-user system child command.
        TestBackend.waitFor(() -> chat.getCount() == 1);
        assertEquals("msg_custom_adduser_sys", chat.getData().get(0).getChildCmd());
        assertTrue((Boolean) TestBackend.hook("live.isLive", me));
        // Moving the clock on three seconds takes the live timer to 00:00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00:03", text(activity, R.id.tv_live_time));
        // The room number is the anchor's own user id.
        assertEquals("房间号:" + me, text(activity, R.id.tv_live_room_id));
        assertEquals("0观众", text(activity, R.id.tv_live_online_number));

        // The viewer is first entered on the backend, then announced to the screen as a group
        // message built like the room's own: a CustomMsgInfo with the add-user command, serialized
        // by Gson into a TIM custom element.
        TestBackend.hook("live.enterAs", "10002", me);
        CustomMsgInfo enter = new CustomMsgInfo();
        enter.setCmd(Arrays.asList(LivePusher.CMD_ADD_USER));
        enter.setChildCmd(LivePusher.CMD_ADD_USER);
        enter.setSendUserID("10002");
        enter.setSendUserName("阿杰");
        enter.setMsgContent("进入了直播间");
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(enter).getBytes());
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().receiveMessage(TIMConversationType.Group, me, "10002", message);
        // The received message raises the count to one, and the last chat entry names the new
        // viewer.
        TestBackend.waitFor(() -> text(activity, R.id.tv_live_online_number).equals("1观众"));
        assertEquals("阿杰", chat.getData().get(chat.getCount() - 1).getSendUserName());
    }

    @Test
    public void aRoomClosedByThePlatformEndsTheLiveWithItsSummary() {
        TestBackend.hook("live.setIdentityAudit", me, "1");
        final LiveRoomPusherActivity activity = publish();
        TestBackend.waitFor(() -> ((ListView) activity.findViewById(R.id.lv_live_chat)).getAdapter().getCount() == 1);
        NoticeInfo notice = new NoticeInfo();
        notice.setCmd("notice_cmd_room_close");
        notice.setContent("直播内容违规");
        // The room-close notice reaches the screen through CacheManager's observers.
        CacheManager.getInstance().notifyObservers(notice);
        // Waits until the backend room has ended and the summary dialog is the most recent dialog
        // shown.
        TestBackend.waitFor(() -> !(Boolean) TestBackend.hook("live.isLive", me) && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_out_title) != null);
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("直播间已被关闭", ((TextView) summary.findViewById(R.id.tv_out_title)).getText().toString());
        assertEquals("直播内容违规", ((TextView) summary.findViewById(R.id.tv_out_content)).getText().toString());
        // Closing the summary finishes the activity.
        summary.findViewById(R.id.btn_out_close).performClick();
        TestBackend.waitFor(activity::isFinishing);
    }

    @Test
    public void anUncertifiedUserIsRefusedWithAFinalNotice() {
        TestBackend.hook("live.setIdentityAudit", me, "0");
        final LiveRoomPusherActivity activity = publish();
        // With an audit of 0 creation fails, and a notice dialog shows the failure title and its
        // reason.
        TestBackend.waitFor(() -> Texts.of(ShadowDialog.getLatestDialog()).contains("创建直播间失败"));
        assertTrue(Texts.of(ShadowDialog.getLatestDialog()).contains("您还未通过主播认证,暂时无法开播"));
        // No room exists on the backend, and dismissing the notice finishes the activity.
        assertFalse((Boolean) TestBackend.hook("live.isLive", me));
        ShadowDialog.getLatestDialog().dismiss();
        TestBackend.waitFor(activity::isFinishing);
    }

    @Test
    public void theSummaryShowsThePointsOfTheGiftsGivenInTheShow() throws Exception {
        TestBackend.hook("live.setIdentityAudit", me, "1");
        final LiveRoomPusherActivity activity = publish();
        TestBackend.waitFor(() -> ((ListView) activity.findViewById(R.id.lv_live_chat)).getAdapter().getCount() == 1);
        // viewer 10002 gives a cake (10 diamonds) in the room from its own device
        TestBackend.hook("gift.setDiamonds", "10002", "100");
        // The gift call goes straight to the API through a new OkHttp client on the test thread,
        // outside the app; the response is closed without being read.
        String give = ServerUrlConfig.getInstance().getApiUrl() + "gift/give?userid=10002&to_userid=" + me
                + "&gift_id=5&num=1&type=2&source_id=" + me;
        new OkHttpClient().newCall(new Request.Builder().url(give).build()).execute().close();

        // Close asks for confirmation; tv_submit confirms it and brings up the summary.
        activity.findViewById(R.id.btn_live_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_out_points) != null);
        // One cake worth 10 diamonds shows in the summary as 10 points.
        assertEquals("收获积分 10", text(ShadowDialog.getLatestDialog(), R.id.tv_out_points));
    }
}
