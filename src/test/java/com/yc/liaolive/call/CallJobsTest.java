/*
 * Runs the one-to-one video call flows end to end. Each test dials through MakeCallManager or
 * rings through the ILVCallManager simulation methods, then uses TestBackend to wait until the
 * server's call record and the guest's diamonds reach the expected values. Before each test, the
 * shared Calls helper signs in a guest with 100 diamonds; it also keeps every screen it opens so
 * tearDown can destroy them. The static imports from Calls read the call id from a screen, get the
 * latest dialog, and fetch a caller's last record, state and balance through TestBackend hooks.
 */
package com.yc.liaolive.call;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallNotification;
import com.tencent.ilivesdk.view.AVRootView;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.CallMessageInfo;
import com.yc.liaolive.live.bean.CommonJson;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.media.bean.CallExtraInfo;
import com.yc.liaolive.msg.adapter.IndexMsgHeaderAdapter;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.fragment.CallNotesListFragment;
import com.yc.liaolive.videocall.ui.activity.LiveCallActivity;
import com.yc.liaolive.videocall.ui.dialog.CallInDialog;
import com.yc.liaolive.videocall.ui.dialog.CallSettlementDialog;
import com.yc.liaolive.videocall.ui.dialog.QuireVideoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static com.yc.liaolive.call.Calls.callId;
import static com.yc.liaolive.call.Calls.diamonds;
import static com.yc.liaolive.call.Calls.dialog;
import static com.yc.liaolive.call.Calls.lastRecord;
import static com.yc.liaolive.call.Calls.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the one-to-one video calls, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    /**
     * JUnit builds a new test object for each test, so this Calls, with its screens and me, never
     * carries over from one test to the next.
     */
    private final Calls calls = new Calls();

    @Before
    public void setUp() {
        // Must run before any test body: it starts TestBackend and registers the guest whose id
        // calls.me then holds.
        calls.setUp();
    }

    @After
    public void tearDown() {
        // Destroys every screen still alive, so a call screen a test left open does not outlive
        // it.
        calls.tearDown();
    }

    @Test
    public void aCallPlacedAndAcceptedOpensTheInCallScreen() {
        // dial hands back the controller of the LiveCallActivity that makeCall started, already
        // taken through setup.
        LiveCallActivity screen = calls.dial("10001").get();
        ViewGroup ringing = screen.findViewById(R.id.view_out_call_layout);
        // While the peer has not answered, the outgoing-call layout holds one child and the
        // server's record reads calling.
        assertEquals(1, ringing.getChildCount());
        assertEquals("calling", state(calls.me));

        // After the accept, the record turns to talking and the ringing layout empties. The
        // balance then reads 70, which is 30 below the 100 given in setUp.
        ILVCallManager.getInstance().simulateAccept(callId(screen));
        TestBackend.waitFor(() -> "talking".equals(state(calls.me)));
        assertEquals(0, ringing.getChildCount());
        assertEquals(70, diamonds(calls.me));
        // The beauty seek bar shows only in the panel that the beauty button opens.
        assertFalse(screen.findViewById(R.id.sb_beauty_progress).isShown());
        // isShown also needs every parent to be visible, so it turns true only once the beauty
        // panel is open.
        screen.findViewById(R.id.view_btn_beauty).performClick();
        assertTrue(screen.findViewById(R.id.sb_beauty_progress).isShown());
    }

    /** A note as the peer's call screen posts it (LiveCallController.sendGiftMessage, sendCameraState). */
    private static ILVCallNotification peerNote(String cmd, CustomMsgInfo data) {
        // Wraps the payload in a CommonJson whose cmd is the command, serializes it with Gson into
        // the notification's user info, and marks it as sent by 10001 at the current time.
        CommonJson<CustomMsgInfo> json = new CommonJson<>();
        json.cmd = cmd;
        json.data = data;
        return new ILVCallNotification().setSender("10001").setTimeStamp(System.currentTimeMillis()).setUserInfo(new Gson().toJson(json));
    }

    @Test
    public void thePeersGiftAndCameraOffShowDuringTheCall() {
        LiveCallActivity screen = calls.dial("10001").get();
        ILVCallManager.getInstance().simulateAccept(callId(screen));
        TestBackend.waitFor(() -> "talking".equals(state(calls.me)));

        GiftInfo cake = new GiftInfo();
        cake.setId(5);
        cake.setTitle("蛋糕");
        cake.setCount(1);
        CustomMsgInfo gift = new CustomMsgInfo();
        gift.setCmd(Collections.singletonList("msg_custom_gift"));
        gift.setSendUserID("10001");
        gift.setSendUserName("小美");
        gift.setGift(cake);
        // A private_call_gift note carrying gift 5 (蛋糕, count 1) from 10001; the first gift row
        // shows it once it has been handled.
        ILVCallManager.getInstance().simulateNotification(callId(screen), peerNote("private_call_gift", gift));
        View row = screen.findViewById(R.id.room_gift_item1);
        TestBackend.waitFor(() -> row.getVisibility() == View.VISIBLE);
        // The tag matches the sender id 10001 followed by the gift id 5, which gives 100015.
        assertEquals("100015", row.getTag());

        CustomMsgInfo camera = new CustomMsgInfo();
        camera.setCameraState(2);
        // A camera state of 2 in a private_call_camera_close note must make the camera-closed
        // layout visible.
        ILVCallManager.getInstance().simulateNotification(callId(screen), peerNote("private_call_camera_close", camera));
        TestBackend.waitFor(() -> screen.findViewById(R.id.ll_camera_close).getVisibility() == View.VISIBLE);
    }

    @Test
    public void thePeersBigGiftPlaysOnAfterTheCallScreenPausesAndResumes() {
        // Keeps the controller, not just the activity, so the test can move the call screen
        // through pause and resume.
        ActivityController<LiveCallActivity> call = calls.dial("10001");
        ILVCallManager.getInstance().simulateAccept(callId(call.get()));
        TestBackend.waitFor(() -> "talking".equals(state(calls.me)));
        GiftInfo car = new GiftInfo();
        car.setId(11);
        car.setTitle("跑车");
        car.setCount(1);
        // The big SVGA file is fetched from the API URL held in the liaolive.api.url system
        // property.
        car.setBigSvga(System.getProperty("liaolive.api.url") + "files/gift_car.svga");
        CustomMsgInfo gift = new CustomMsgInfo();
        gift.setCmd(Collections.singletonList("msg_custom_gift"));
        gift.setSendUserID("10001");
        gift.setGift(car);
        ILVCallManager.getInstance().simulateNotification(callId(call.get()), peerNote("private_call_gift", gift));
        SVGAImageView svga = call.get().findViewById(R.id.svga_image);
        // The animation starts only after the file has loaded, so the test waits until isAnimating
        // turns true.
        TestBackend.waitFor(svga::isAnimating);
        // Pausing the screen must stop the animation and resuming must restart it, with no wait
        // between the calls and the checks.
        call.pause();
        assertFalse(svga.isAnimating());
        call.resume();
        assertTrue(svga.isAnimating());
    }

    @Test
    public void aRejectedCallCancelsTheRecordAndChargesNothing() {
        ActivityController<LiveCallActivity> call = calls.dial("10001");
        // A reject finishes the call screen. The test then runs the rest of the lifecycle itself,
        // and only afterwards waits for the record to read cancelled, with the balance still at
        // 100.
        ILVCallManager.getInstance().simulateReject(callId(call.get()));
        TestBackend.waitFor(() -> call.get().isFinishing());
        call.pause().stop().destroy();
        TestBackend.waitFor(() -> "cancelled".equals(state(calls.me)));
        assertEquals(100, diamonds(calls.me));
    }

    @Test
    public void anUnansweredIncomingCallTimesOutCancelsTheRecordAndChargesNothing() {
        // The caller's balance is read first so the final check shows this call took nothing from
        // 10002.
        long before = diamonds("10002");
        ring();
        // Moves the main looper's clock 61 seconds ahead at once, so delayed work scheduled for
        // the unanswered ring runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TestBackend.waitFor(() -> "cancelled".equals(state("10002")));
        assertFalse(dialog().isShowing());
        assertEquals(before, diamonds("10002"));
    }

    @Test
    public void anIncomingCallTheCallerEndsStopsRinging() {
        int callId = ring();
        // The caller ending the call must close the ringing dialog.
        ILVCallManager.getInstance().simulateEnd(callId);
        TestBackend.waitFor(() -> !dialog().isShowing());
    }

    @Test
    public void hangingUpAfterATimeShowsTheSettlementAndTheBalanceDropsByIt() {
        ActivityController<LiveCallActivity> call = calls.dial("10001");
        ILVCallManager.getInstance().simulateAccept(callId(call.get()));
        // Reaching 70 diamonds shows the call has started; after that, 1.5 s of real time pass
        // before the hang-up.
        TestBackend.waitFor(() -> diamonds(calls.me) == 70);
        Calls.waitMillis(1500);

        // Hanging up takes three dialogs in order: the exit confirmation (tv_submit), a
        // QuireVideoDialog (btn_submit), then the CallSettlementDialog. Each waitFor makes sure
        // the next dialog is the latest one before it is clicked.
        call.get().findViewById(R.id.view_btn_exit).performClick();
        dialog().findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(() -> dialog() instanceof QuireVideoDialog);
        dialog().findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(() -> dialog() instanceof CallSettlementDialog);
        // The settlement shows 30 diamonds, the same cost the server records. The balance stays at
        // 70, so the 30 taken when the call started is the whole charge.
        assertEquals("消费:30钻石", ((TextView) dialog().findViewById(R.id.cost_text)).getText().toString());
        // The peer's nickname shows later than the cost, so the test waits for it.
        TestBackend.waitFor(() -> "小美".equals(((TextView) dialog().findViewById(R.id.nickname)).getText().toString()));
        assertEquals("ended", state(calls.me));
        assertEquals(30, lastRecord(calls.me).get("cost").getAsInt());
        assertEquals(70, diamonds(calls.me));
    }

    @Test
    public void anIncomingCallShowsTheRingingCardAndAcceptOpensTheCall() {
        // ring leaves the CallInDialog showing for caller 阿杰; the price of 20 shows to the guest
        // as 20 points a minute.
        int callId = ring();
        assertEquals("阿杰", ((TextView) dialog().findViewById(R.id.view_user_name)).getText().toString());
        assertEquals("每分钟收益20积分", ((TextView) dialog().findViewById(R.id.view_tv_tips)).getText().toString());

        dialog().findViewById(R.id.btn_accpet).performClick();
        // Accept starts LiveCallActivity through the application, and the intent carries the call
        // id under callID.
        Intent started = Calls.nextStarted();
        assertEquals(callId, started.getIntExtra("callID", 0));
        // Built from that intent and opened through calls so tearDown destroys it. The test then
        // waits until AVRootView holds a view for caller 10002.
        LiveCallActivity screen = calls.open(Robolectric.buildActivity(LiveCallActivity.class, started)).get();
        AVRootView video = screen.findViewById(R.id.av_root_view);
        TestBackend.waitFor(() -> video.findUserView("10002") != null);
    }

    @Test
    public void theCallRecordListShowsTheCallsMade() {
        // A call to 10003 destroyed before any answer leaves a cancelled record. The list must
        // show it as 未接通 under the name 糖糖.
        ActivityController<LiveCallActivity> call = calls.dial("10003");
        call.pause().stop().destroy();
        TestBackend.waitFor(() -> "cancelled".equals(state(calls.me)));

        CallNotesListFragment notes = CallNotesListFragment.newInstance(ServerUrlConfig.getInstance().getApiUrl() + "call/notes_list", 0);
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        calls.host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notes).commitNow();
        RecyclerView list = notes.getView().findViewById(R.id.recyler_view);
        IndexMsgHeaderAdapter adapter = (IndexMsgHeaderAdapter) list.getAdapter();
        // The list fills only after the server answers, so the test waits for data before reading
        // rows.
        TestBackend.waitFor(() -> !adapter.getData().isEmpty());
        List<CallMessageInfo> rows = adapter.getData();
        assertEquals("糖糖", rows.get(0).getTitle());
        assertEquals("未接通", rows.get(0).getContent());
    }

    /** 阿杰 (10002) calls the guest, whose price is 20 diamonds a minute; the call's id. */
    private int ring() {
        // Sets the guest's price to 20 and has the server place a call from 10002 to the guest, so
        // the server holds that call's record before the SDK rings.
        TestBackend.hook("call.setPrice", calls.me, "20");
        TestBackend.hook("call.placeCall", "10002", calls.me);
        // The caller's details travel as JSON in the incoming call; the ringing card reads the
        // name and per-minute price from there.
        CallExtraInfo caller = new CallExtraInfo();
        caller.setUserID("10002");
        caller.setNickName("阿杰");
        caller.setCallUserID("10002");
        caller.setCallAnchorID(calls.me);
        caller.setChat_deplete(20);
        int callId = ILVCallManager.getInstance().simulateIncomingCall("10002", 2, new Gson().toJson(caller));
        // Returns only once the incoming-call dialog is the latest dialog and showing, so callers
        // can use dialog() straight away.
        TestBackend.waitFor(() -> dialog() instanceof CallInDialog && dialog().isShowing());
        return callId;
    }
}
