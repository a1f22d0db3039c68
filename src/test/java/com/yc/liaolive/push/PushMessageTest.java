/*
 * Feeds the app's push intent service the calls the push SDK makes: onReceiveClientId with an id,
 * and onReceiveMessageData with a JSON payload that push() wraps as UTF-8 bytes in a
 * GTTransmitMessage. Results are checked in four places: a backend hook for the bound client id,
 * the notification posted under id 1, the arguments that CacheManager observers receive (recorded
 * in observed), and activities started from the application. The observer is added in setUp and
 * removed in tearDown, so it does not stay registered on the shared CacheManager after a test.
 */
package com.yc.liaolive.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.message.GTTransmitMessage;
import com.yc.liaolive.AppCacheManager;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.bean.NoticeInfo;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.service.GeTuiIntentServer;
import com.yc.liaolive.service.NotificationClickReceiver;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push SDK calling the app's intent service with a client id or a payload. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final List<Object> observed = new ArrayList<>();
    /**
     * Records the argument of every CacheManager notification in arrival order.
     */
    private final Observer observer = (o, arg) -> observed.add(arg);
    private GeTuiIntentServer service;
    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // as VideoApplication.onCreate does at start
        AppCacheManager.setApplication(app);
        // The service is created through Robolectric so that its onCreate runs before any SDK
        // call.
        service = Robolectric.buildService(GeTuiIntentServer.class).create().get();
        CacheManager.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() {
        CacheManager.getInstance().removeObserver(observer);
    }

    private void push(String json) {
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setPayload(json.getBytes(StandardCharsets.UTF_8));
        // The service passes itself as the Context argument, as the SDK's callback signature takes
        // one.
        service.onReceiveMessageData(service, msg);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theClientIdIsBoundToTheSignedInUser() {
        TestBackend.registerGuest();
        String me = UserManager.getInstance().getUserId();
        // The id must appear on the backend under the registered user; the check polls the hook
        // until it does.
        service.onReceiveClientId(service, "cid-42");
        TestBackend.waitFor(() -> "cid-42".equals(TestBackend.hook("push.clientIdOf", me)));
    }

    @Test
    public void aRoomRecommendationPostsANotificationWhoseTapOpensTheRoom() throws Exception {
        push("{\"cmd\":\"notice_cmd_recommend_room\",\"data\":{\"title\":\"开播啦\",\"content\":\"小美正在直播\","
                + "\"hostUserID\":\"1001\",\"hostNickname\":\"小美\",\"roomID\":\"1001\",\"playUrl\":\"rtmp://play/1001\"}}");
        // The recommendation is expected under notification id 1.
        Notification notification = shadowOf(notifications()).getNotification(1);
        assertNotNull(notification);
        assertEquals("开播啦", shadowOf(notification).getContentTitle().toString());
        // the system delivers the tap broadcast to the receiver; the app is not running
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("notice_action_cmd_room", tap.getAction());
        // The receiver turns the tap intent into an activity start whose live_bundle carries the
        // room fields from the payload's data.
        new NotificationClickReceiver().onReceive(app, tap);
        Intent launch = shadowOf(app).getNextStartedActivity();
        Bundle room = launch.getBundleExtra("live_bundle");
        assertEquals("1001", room.getString("roomID"));
        assertEquals("rtmp://play/1001", room.getString("playUrl"));
        // nickName is filled from the payload's hostNickname.
        assertEquals("小美", room.getString("nickName"));
    }

    @Test
    public void theTapOfALaterRoomRecommendationOpensTheLaterRoom() {
        push("{\"cmd\":\"notice_cmd_recommend_room\",\"data\":{\"title\":\"开播啦\",\"content\":\"小美正在直播\","
                + "\"hostUserID\":\"1001\",\"hostNickname\":\"小美\",\"roomID\":\"1001\",\"playUrl\":\"rtmp://play/1001\"}}");
        push("{\"cmd\":\"notice_cmd_recommend_room\",\"data\":{\"title\":\"开播啦\",\"content\":\"小丽正在直播\","
                + "\"hostUserID\":\"1002\",\"hostNickname\":\"小丽\",\"roomID\":\"1002\",\"playUrl\":\"rtmp://play/1002\"}}");
        // The second recommendation takes the same id 1, so the notification read back is the
        // later one, and its tap must carry roomID 1002.
        Intent tap = shadowOf(shadowOf(notifications()).getNotification(1).contentIntent).getSavedIntent();
        assertEquals("1002", tap.getStringExtra("roomID"));
    }

    @Test
    public void anAuditResultIsStoredAndAnnounced() {
        // A signed-in user is needed here, because the audit result is checked on UserManager.
        TestBackend.registerGuest();
        push("{\"cmd\":\"notice_cmd_attest\",\"data\":{\"title\":\"认证结果\",\"content\":\"您的主播认证已通过\",\"identity_audit\":1}}");
        // With identity_audit 1, the success message must reach the observers. Then the user must
        // be authenticated, the application flagged as changed, and a notice notification posted
        // with the notice tap action.
        TestBackend.waitFor(() -> observed.contains("observer_cmd_identity_authentication_success"));
        assertTrue(UserManager.getInstance().isAuthenticated());
        assertTrue(VideoApplication.getInstance().isUserInfoChanged());
        Notification notification = shadowOf(notifications()).getNotification(1);
        assertEquals("您的主播认证已通过", shadowOf(notification).getContentText().toString());
        assertEquals("notice_action_cmd_notice", shadowOf(notification.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void aRoomTaskPushIsForwardedEvenWithoutData() {
        // The payload has no data field, yet it must still reach the observers as a NoticeInfo
        // that carries the cmd.
        push("{\"cmd\":\"notice_cmd_room_task_finlish\"}");
        TestBackend.waitFor(() -> !observed.isEmpty());
        assertEquals("notice_cmd_room_task_finlish", ((NoticeInfo) observed.get(0)).getCmd());
    }

    @Test
    public void aPayloadWithAnUnknownCmdChangesNothing() {
        push("{\"cmd\":\"notice_cmd_unknown\",\"data\":{\"title\":\"?\",\"content\":\"?\",\"identity_audit\":1}}");
        TestBackend.waitFor(() -> true);
        // An unknown cmd must reach no observer, post no notification and start no activity, even
        // though its data looks like the audit payload.
        assertTrue(observed.isEmpty());
        assertEquals(0, shadowOf(notifications()).size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
