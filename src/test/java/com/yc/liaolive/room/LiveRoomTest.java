/*
 * Exercises LiveRoom, obtained from LiveRoomManager, for a guest user against TestBackend. setUp
 * registers the user, gives the room the user's name, avatar and id, and installs a listener. That
 * listener and the create and enter callbacks all append to one events list, which the tests wait
 * on and then inspect. One test creates the anchor's room, adds a co-host through TestBackend plus
 * a group notifyPusherChange message, checks the mix and the join event, and exits. The other test
 * enters a closed room and expects error 1204.
 */
package com.yc.liaolive.room;

import com.tencent.TIMConversationType;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.listener.ILiveRoomListener;
import com.yc.liaolive.live.manager.LiveRoomManager;
import com.yc.liaolive.live.room.LiveRoom;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The room engine of the older rooms against the backend stand-in: create, co-host mixing, exit, a closed room. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    private String me;
    private LiveRoom liveRoom;
    /**
     * Filled by callbacks in the order they arrive; each test checks the first entry or looks for
     * a given one.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.hook("room.reset");
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        liveRoom = LiveRoomManager.getLiveRoom();
        liveRoom.updateSelfUserInfo(UserManager.getInstance().getNickname(), UserManager.getInstance().getAvatar());
        // Id and listener are set in setUp, before either test makes a room call.
        liveRoom.setUserID(me);
        liveRoom.setLiveRoomListener(new Listener());
    }

    @Test
    public void theAnchorsRoomMixesACoHostAndClosesOnExit() {
        final String room = "room_" + me;
        // Identity 1 is set before createRoom; afterwards this user is expected to be the room's
        // sole pusher.
        liveRoom.setUserIdentity(1);
        liveRoom.createRoom(room, "{}", new LiveRoom.CreateRoomCallback() {
            @Override
            public void onSuccess(String roomID) {
                events.add("created " + roomID);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                events.add("error " + errInfo);
            }
        });
        TestBackend.waitFor(() -> !events.isEmpty());
        assertEquals("created " + room, events.get(0));
        // TestBackend's pusher list for the room is exactly this user's id.
        assertEquals(me, TestBackend.hook("room.pushersOf", room));

        // The co-host is added on TestBackend first; the group message then tells the room engine
        // that the pushers changed.
        TestBackend.hook("room.addPusher", room, "10002");
        RoomTestSupport.receive(TIMConversationType.Group, room, "10002", "notifyPusherChange", null);
        // Both conditions must hold: the join event for 10002 has been recorded, and the mix
        // contains an entry starting "10002_".
        TestBackend.waitFor(() -> events.contains("join 10002") && ((String) TestBackend.hook("room.mixOf", room)).contains("10002_"));
        // The anchor's own entry leads the mix string, ahead of the co-host's.
        assertTrue(((String) TestBackend.hook("room.mixOf", room)).startsWith(me + "_"));

        // exitRoom is passed no callback, so the outcome is read from TestBackend, which must
        // report the room as no longer open.
        liveRoom.exitRoom(null);
        TestBackend.waitFor(() -> "false".equals(TestBackend.hook("room.isOpen", room)));
    }

    @Test
    public void aClosedRoomCannotBeEntered() {
        // TestBackend reports room_10003 as closed, so only onError is expected.
        liveRoom.enterRoom("room_10003", new TXCloudVideoView(RuntimeEnvironment.getApplication()), new LiveRoom.EnterRoomCallback() {
            @Override
            public void onSuccess() {
                events.add("entered");
            }

            @Override
            public void onError(int errCode, String errInfo) {
                events.add(errCode + " " + errInfo);
            }
        });
        TestBackend.waitFor(() -> !events.isEmpty());
        // The first event must be the error, code 1204 with its message, not "entered".
        assertEquals("1204 直播间已关闭", events.get(0));
    }

    /**
     * Only join and quit are recorded; the other callbacks stay empty because no test checks them.
     */
    private class Listener implements ILiveRoomListener {
        @Override public void onGetPusherList(List<PusherInfo> pusherList) { }
        @Override public void onPusherJoin(PusherInfo pusherInfo) { events.add("join " + pusherInfo.userID); }
        @Override public void onPusherQuit(PusherInfo pusherInfo) { events.add("quit " + pusherInfo.userID); }
        @Override public void onRecvJoinPusherRequest(String userID, String userName, String userAvatar) { }
        @Override public void onKickOut() { }
        @Override public void onCancelLinkMic(String userID, String userName, String userAvatar) { }
        @Override public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) { }
        @Override public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) { }
        @Override public void onGroupSystemMsg(String groupID, String sender, String message) { }
        @Override public void onGroupSystemMsgNumber(String groupID, String sender, String message) { }
        @Override public void onRoomClosed(String roomID) { }
        @Override public void onDebugLog(String log) { }
        @Override public void onError(int errCode, String errInfo) { }
    }
}
