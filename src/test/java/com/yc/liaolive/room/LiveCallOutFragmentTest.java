/*
 * Runs LiveCallOutFragment in a bare FragmentActivity against TestBackend, for a guest given 100
 * diamonds. The fragment shows the anchor's price, and its submit button sends a mackCall custom
 * message over C2C to anchor 10001, leaving the balance at 70. A faked videocall accept from the
 * anchor must then start VideoRoomPullActivity with the anchor's id, one chat minute and a
 * videoCallOlder extra. RoomTestSupport reads what the fragment sent and also injects the anchor's
 * reply.
 */
package com.yc.liaolive.room;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.TIMConversationType;
import com.yc.liaolive.R;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.live.ui.activity.VideoRoomPullActivity;
import com.yc.liaolive.live.ui.fragment.LiveCallOutFragment;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A user asks an anchor for a paid video chat; the order is paid and the anchor's accept opens the chat room. */
@RunWith(RobolectricTestRunner.class)
public class LiveCallOutFragmentTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // Clears room state on TestBackend, then registers a new guest whose id UserManager
        // returns in the test.
        TestBackend.hook("room.reset");
        TestBackend.registerGuest();
    }

    @Test
    public void opensTheVideoChatWhenTheAnchorAccepts() {
        String me = UserManager.getInstance().getUserId();
        TestBackend.hook("call.setDiamonds", me, "100");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomList anchor = new RoomList();
        anchor.setUserid("10001");
        anchor.setNickname("小美");
        anchor.setAvatar("");
        LiveCallOutFragment fragment = LiveCallOutFragment.newInstance(anchor);
        fragment.show(activity.getSupportFragmentManager(), "call_out");
        // The dialog's view exists only after the fragment transaction has run, hence the wait
        // before reading it.
        TestBackend.waitFor(() -> fragment.getView() != null);
        final View view = fragment.getView();
        // The price line must be showing before submit is pressed, so the order is placed with the
        // price already loaded.
        TestBackend.waitFor(() -> "30钻石/1分钟".equals(((TextView) view.findViewById(R.id.tv_desp_price)).getText().toString()));
        view.findViewById(R.id.tips_tv_submit).performClick();
        TestBackend.waitFor(() -> RoomTestSupport.sent(TIMConversationType.C2C, "10001").contains("mackCall"));
        // 100 − 30 = 70: submitting charges one 30-diamond minute before the anchor answers.
        assertEquals(70L, TestBackend.hook("call.diamonds", me));

        JsonObject accept = new JsonObject();
        accept.addProperty("type", "response");
        accept.addProperty("netCmd", "accept");
        accept.addProperty("userID", "10001");
        accept.addProperty("userName", "小美");
        accept.addProperty("userAvatar", "");
        // The accept arrives as a videocall command whose data carries netCmd accept along with
        // the anchor's id, name and avatar.
        RoomTestSupport.receive(TIMConversationType.C2C, "10001", "10001", "videocall", accept);
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoRoomPullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("10001", intent.getStringExtra("roomUserID"));
        // chat_minute is 1, matching the single minute paid for above.
        assertEquals(1, intent.getIntExtra("chat_minute", 0));
        assertNotNull(intent.getStringExtra("videoCallOlder"));
    }
}
