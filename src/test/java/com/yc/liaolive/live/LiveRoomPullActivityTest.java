/*
 * Enters anchor 10001's room as a guest viewer and uses the pull screen's chat, follow, share,
 * task, ranking and gift controls, checking each effect on the backend through TestBackend.hook.
 * Before each test, setUp starts the backend, resets its live data and registers a fresh guest,
 * whose id it keeps in me. enter starts the room the way the home list does and builds the
 * activity from the started intent. It then waits until the backend lists the viewer in the
 * audience and the loading background is gone. Every test calls enter, and two of them first seed
 * contribution or balance data.
 */
package com.yc.liaolive.live;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.live.adapter.ChatMsgAdapter;
import com.yc.liaolive.live.ui.activity.LiveRoomPullActivity;
import com.yc.liaolive.media.adapter.FansRankAdapter;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.activity.IntegralTopListActivity;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A viewer watches anchor 10001's open room (from live.json) on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPullActivityTest {

    /**
     * The anchor's user id and room id are the same value, and enter passes it as both.
     */
    private static final String ANCHOR = "10001";
    private String me;

    @Before
    public void setUp() {
        TestBackend.start();
        // The reset runs before every test so that counts asserted below, such as one viewer and
        // one share, do not include earlier tests' activity.
        TestBackend.hook("live.reset");
        TestBackend.registerGuest();
        // me is read after registration, so it is the new guest's id that the hooks below check.
        me = UserManager.getInstance().getUserId();
    }

    /** Opens the room as the home list does, and waits until the viewer is in its audience. */
    private LiveRoomPullActivity enter() {
        // Goes through the activity's own start helper, so the intent carries the same extras the
        // home list sets.
        LiveRoomPullActivity.start(RuntimeEnvironment.getApplication(), ANCHOR, "小美", "", "", "", ANCHOR);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveRoomPullActivity activity = Robolectric.buildActivity(LiveRoomPullActivity.class, intent).setup().get();
        // Both conditions must hold: the backend has the viewer in the audience and the background
        // is hidden. Asserting earlier would race the room's setup.
        TestBackend.waitFor(() -> ((List<?>) TestBackend.hook("live.audienceOf", ANCHOR)).contains(me)
                && activity.findViewById(R.id.background).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void watchesChatsAndFollowsTheAnchor() {
        final LiveRoomPullActivity activity = enter();
        // One viewer: the guest itself.
        assertEquals("1观众", ((TextView) activity.findViewById(R.id.tv_live_online_number)).getText().toString());

        // The chat button is clicked first to open the input before text is typed into it.
        activity.findViewById(R.id.btn_live_chat).performClick();
        ((EditText) activity.findViewById(R.id.et_live_input)).setText("主播好");
        activity.findViewById(R.id.btn_live_send).performClick();
        final ChatMsgAdapter chat = (ChatMsgAdapter) ((ListView) activity.findViewById(R.id.lv_live_chat)).getAdapter();
        // The sent message comes back as the chat's first and only entry.
        TestBackend.waitFor(() -> chat.getCount() == 1);
        assertEquals("主播好", chat.getData().get(0).getMsgContent());

        activity.findViewById(R.id.btn_live_follow).performClick();
        // The follow is checked on the backend and also by the follow button going away.
        TestBackend.waitFor(() -> (Boolean) TestBackend.hook("live.isFollowing", me, ANCHOR)
                && activity.findViewById(R.id.btn_live_follow).getVisibility() == View.GONE);

        activity.findViewById(R.id.btn_live_close).performClick();
        // Closing the room takes the viewer out of the backend's audience.
        TestBackend.waitFor(() -> !((List<?>) TestBackend.hook("live.audienceOf", ANCHOR)).contains(me));
    }

    @Test
    public void theAnchorCardShowsTheAnchorAndFollows() {
        final LiveRoomPullActivity activity = enter();
        activity.findViewById(R.id.iv_live_anchor_head).performClick();
        TestBackend.waitFor(() -> {
            Fragment card = activity.getSupportFragmentManager().findFragmentByTag("user_details");
            // The card is a fragment tagged user_details that appears later; it counts as ready
            // only once its views show the anchor's name and the follow label.
            return card != null && Texts.of(card.getView()).contains("小美") && Texts.of(card.getView()).contains("关注");
        });
        final Fragment card = activity.getSupportFragmentManager().findFragmentByTag("user_details");
        // A viewer's card has no mute entry: its button goes with it.
        assertFalse(card.getView().findViewById(R.id.btn_speech).isShown());
        // a tap while the card still loads the follow state is ignored: tap until it takes
        TestBackend.waitFor(() -> Texts.of(card.getView()).contains("取消关注")
                || card.getView().findViewById(R.id.btn_add_follow).performClick() && false);
        // A follow made from the card shows both on the backend and on the room's own follow
        // button.
        assertTrue((Boolean) TestBackend.hook("live.isFollowing", me, ANCHOR));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_live_follow).getVisibility());
    }

    @Test
    public void sharingTheRoomIsCountedForTheRoom() {
        LiveRoomPullActivity activity = enter();
        activity.findViewById(R.id.btn_live_share).performClick();
        final Dialog share = ShadowDialog.getLatestDialog();
        // The share count reaches 1 once the share button is pressed, before any menu entry is
        // chosen.
        TestBackend.waitFor(() -> (Integer) TestBackend.hook("live.shareCount", ANCHOR) == 1);
        RecyclerView menu = (RecyclerView) share.findViewById(R.id.recycler_view);
        Texts.layout(menu);
        // After layout the share menu has four entries, and tapping the first one closes the
        // dialog.
        assertEquals(4, menu.getChildCount());
        menu.getChildAt(0).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void theWatchTaskRewardIsTakenOnce() {
        LiveRoomPullActivity activity = enter();
        activity.findViewById(R.id.btn_live_task).performClick();
        final Dialog tasks = ShadowDialog.getLatestDialog();
        final RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recyler_view);
        // The task list is ready once it holds five items; it is then laid out so rows can be
        // reached by child index.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 5);
        Texts.layout(list);
        View watchRow = list.getChildAt(0);
        assertEquals("观看直播", ((TextView) watchRow.findViewById(R.id.tv_task_title)).getText().toString());
        TextView take = (TextView) watchRow.findViewById(R.id.btn_task_get);
        // The watch task is ready to take, while the second row still asks to be done first.
        assertEquals("领取", take.getText().toString());
        assertEquals("去完成", ((TextView) list.getChildAt(1).findViewById(R.id.btn_task_get)).getText().toString());
        // The backend's diamond balance is read before taking the reward so the amount can be
        // checked.
        long before = (Long) TestBackend.hook("gift.diamonds", me);
        take.performClick();
        TestBackend.waitFor(() -> !tasks.isShowing());
        // Taking the reward closes the dialog, blanks the button and adds 10 diamonds.
        assertEquals("", take.getText().toString());
        assertEquals(before + 10, (long) (Long) TestBackend.hook("gift.diamonds", me));

        // Reopening the dialog shows the watch row still blank and the balance unchanged, so the
        // reward is paid only once.
        activity.findViewById(R.id.btn_live_task).performClick();
        final RecyclerView again = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyler_view);
        TestBackend.waitFor(() -> again.getAdapter().getItemCount() == 5);
        Texts.layout(again);
        assertEquals("", ((TextView) again.getChildAt(0).findViewById(R.id.btn_task_get)).getText().toString());
        assertEquals(before + 10, (long) (Long) TestBackend.hook("gift.diamonds", me));
    }

    @Test
    public void theRankingListsContributorsByPoints() {
        // Seeded before enter: 10002 gets 50, and 10003 gets 30 and then 50. So 10003 leads with
        // 80 and 10002 follows with 50.
        TestBackend.hook("live.addContribution", ANCHOR, "10002", "50");
        TestBackend.hook("live.addContribution", ANCHOR, "10003", "30");
        TestBackend.hook("live.addContribution", ANCHOR, "10003", "50");
        LiveRoomPullActivity activity = enter();
        activity.findViewById(R.id.tv_live_online_number).performClick();
        // The online count opens the ranking screen; the activity starts it, so the activity's
        // shadow holds the intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        IntegralTopListActivity top = Robolectric.buildActivity(IntegralTopListActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) top.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Texts.layout(list);
        // Rows come in points order, with the 80-point contributor first.
        assertTrue(Texts.of(list.getChildAt(0)).contains("糖糖"));
        assertTrue(Texts.of(list.getChildAt(0)).contains("80"));
        assertTrue(Texts.of(list.getChildAt(1)).contains("阿杰"));
    }

    @Test
    public void aGiftGivenInTheRoomShowsInItsRanking() {
        // The balance is set to 100 both on the backend and in the local UserManager.
        TestBackend.hook("gift.setDiamonds", me, "100");
        UserManager.getInstance().setCoinBalance(100);
        LiveRoomPullActivity activity = enter();
        activity.findViewById(R.id.btn_live_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        View panel = gifts.getWindow().getDecorView();
        // The gift panel loads its gifts later; the wait ends once a view with the cake's title
        // exists.
        TestBackend.waitFor(() -> Texts.find(panel, "蛋糕") != null);
        View cake = Texts.find(panel, "蛋糕");
        while (!cake.hasOnClickListeners()) cake = (View) cake.getParent();
        // The nearest clickable ancestor of the title is clicked to select the gift before it is
        // sent.
        cake.performClick();
        Texts.find(panel, activity.getString(R.string.gift_send)).performClick();
        // 100 minus the cake's 10 diamonds leaves 90.
        TestBackend.waitFor(() -> (Long) TestBackend.hook("gift.diamonds", me) == 90);
        gifts.dismiss();

        activity.findViewById(R.id.tv_live_online_number).performClick();
        IntegralTopListActivity top = Robolectric.buildActivity(IntegralTopListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) top.findViewById(R.id.recycler_view);
        // (an empty list counts its empty view as an item)
        TestBackend.waitFor(() -> ((FansRankAdapter) list.getAdapter()).getData().size() == 1);
        Texts.layout(list);
        // The guest is the only contributor, with 10 points from one cake.
        assertEquals(me, ((FansInfo) ((FansRankAdapter) list.getAdapter()).getData().get(0)).getUserid());
        assertTrue(Texts.of(list.getChildAt(0)).contains("10"));
    }
}
