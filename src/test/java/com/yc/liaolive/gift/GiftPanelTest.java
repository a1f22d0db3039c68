/*
 * Opens the GiftSendDialog for receiver 10001 on a FragmentActivity whose content is a
 * CountdownGiftView. It checks the panel's tabs, a paid send, the combo resend, and both ways a
 * send is refused for too few diamonds. Each test first sets the server's and the app's balance
 * separately through balance, then openPanel waits until the list shows 玫瑰. A send goes from the
 * tapped gift and the send button to the server, then to the callback, which records the gift and
 * hands the combo to countdownView.
 */
package com.yc.liaolive.gift;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.gift.ui.dialog.GiftSendDialog;
import com.yc.liaolive.gift.view.CountdownGiftView;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.recharge.ui.VipActivity;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.dialog.ConfirmDialog;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gift panel as a host (call screen, video overlay) opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelTest {

    /**
     * The user the panel sends to; the gift.points hook reads this user's points.
     */
    private static final String RECEIVER = "10001";

    private FragmentActivity activity;
    private GiftSendDialog dialog;
    /**
     * The activity's content, so the combo it shows after a send can be found and tapped.
     */
    private CountdownGiftView countdownView;
    /**
     * Set by onSendGift; stays null when no send gets through.
     */
    private GiftInfo sentGift;
    private String me;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        countdownView = new CountdownGiftView(activity);
        countdownView.setApiMode(1);
        activity.setContentView(countdownView);
    }

    @After
    public void tearDown() {
        if (dialog != null) dialog.dismiss();
        countdownView.onDestroy();
    }

    /** The server's and the app's balance of the signed-in user (the app has it from the sign-in). */
    private void balance(long server, long app) {
        // The server charges a send against its own balance, while the panel checks the app's
        // balance before asking the server. Setting the two apart lets a send reach the server
        // with 1000 in the app and only 5 on the server.
        TestBackend.hook("gift.setDiamonds", me, String.valueOf(server));
        UserManager.getInstance().setCoinBalance(app);
    }

    /** Opens the panel for RECEIVER as the call screen does, its combo going to countdownView. */
    private View openPanel() {
        // g1 is the same value the combo callback later passes to setGift.
        dialog = GiftSendDialog.newInstance(activity, new PusherInfo(RECEIVER, "小美", "", null), "g1", 1, true);
        dialog.setGiftSendCallback(new GiftSendDialog.GiftSendCallback() {
            @Override
            public void onSendGift(GiftInfo giftInfo, int count, int totalPrice, PusherInfo pusherInfo) {
                sentGift = giftInfo;
            }

            @Override
            public void onCountdownGift(GiftInfo giftInfo, int count, PusherInfo pusherInfo) {
                // Hands the combo to countdownView, which shows the count and sends the gift again
                // on a tap.
                countdownView.setGift(giftInfo, "g1", count, pusherInfo);
            }
        });
        dialog.show();
        final View root = dialog.getWindow().getDecorView();
        // settle runs first in each check and always returns true, so the looper moves 50 ms per
        // check until 玫瑰 shows, the sign that the list has loaded.
        TestBackend.waitFor(() -> settle() && text(root, "玫瑰") != null);
        return root;
    }

    /**
     * Returns true only so it can lead an && chain inside a waitFor condition, running posted UI
     * work before the real check.
     */
    private static boolean settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    private static TextView text(View view, String text) {
        // Depth-first search for the first TextView whose text equals the given text, the root
        // included; null when none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first view of the given type, the root included; null when none
     * matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the gift, then the send button. */
    private void send(View panel, String gift) {
        View item = text(panel, gift);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        // The send button is found by the app's gift_send string, not by id.
        text(panel, activity.getString(R.string.gift_send)).performClick();
    }

    private long serverDiamonds() {
        return (Long) TestBackend.hook("gift.diamonds", me);
    }

    @Test
    public void thePanelListsTheGiftTypesAndGiftsOfTheServer() {
        // A zero balance is enough, since showing the list costs nothing.
        balance(0, 0);
        View panel = openPanel();
        TabLayout tabs = find(panel, TabLayout.class);
        // One tab for each of the server's two gift types, in the order 热门 then 豪华.
        assertEquals(2, tabs.getTabCount());
        assertEquals("热门", tabs.getTabAt(0).getText().toString());
        assertEquals("豪华", tabs.getTabAt(1).getText().toString());
        assertNotNull(text(panel, "蛋糕"));
        assertNotNull(text(panel, "52"));
    }

    @Test
    public void sendingLowersTheBalanceByThePriceAndArmsTheCombo() {
        balance(100, 100);
        // Read before the send so the later check measures only the points this send adds.
        long receiverPoints = (Long) TestBackend.hook("gift.points", RECEIVER);
        View panel = openPanel();
        send(panel, "蛋糕");
        TestBackend.waitFor(() -> sentGift != null);
        assertEquals("蛋糕", sentGift.getTitle());
        // 蛋糕 costs 10: the server's balance drops from 100 to 90, the receiver gains 10 points,
        // and the app's balance follows to 90.
        assertEquals(90, serverDiamonds());
        assertEquals(receiverPoints + 10, (long) (Long) TestBackend.hook("gift.points", RECEIVER));
        assertEquals(90, UserManager.getInstance().getCoinBalance());
        // The combo view shows the count and sends the gift again when tapped.
        TextView count = (TextView) countdownView.findViewById(R.id.view_circle_count);
        assertEquals("x1", count.getText().toString());
        countdownView.findViewById(R.id.view_circle_gift_icon).performClick();
        // The combo tap sends another 蛋糕, taking the balance from 90 to 80. settle lets posted
        // updates run while the test waits on the app's balance.
        TestBackend.waitFor(() -> settle() && UserManager.getInstance().getCoinBalance() == 80);
        assertEquals(80, serverDiamonds());
        // The combo view shows the new balance as bare digits.
        assertEquals("80", ((TextView) countdownView.findViewById(R.id.view_tv_monery)).getText().toString());
    }

    @Test
    public void tooFewDiamondsOpenTheRechargePromptAndSpendNothing() {
        // With 0 in the app, the panel stops the send itself. The prompt is already showing right
        // after the tap, and the server's balance stays at 0.
        balance(0, 0);
        View panel = openPanel();
        send(panel, "玫瑰");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ConfirmDialog && prompt.isShowing());
        assertEquals(0, serverDiamonds());
        // The prompt's window is wide enough for its message and its buttons.
        settle();
        TextView recharge = text(prompt.getWindow().getDecorView(), "充值");
        int screen = activity.getWindow().getDecorView().getWidth();
        // At least half the activity's width, with the 充值 button given a height.
        assertTrue(prompt.getWindow().getDecorView().getWidth() >= screen / 2 && recharge.getHeight() > 0);
        recharge.performClick();
        // 充值 starts VipActivity from the host activity.
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(sentGift);
    }

    @Test
    public void aSendTheServerRefusesForTooFewDiamondsAlsoOpensThePrompt() {
        // 1000 in the app gets the send past the panel's own check. The server holds only 5, less
        // than the 10 that 蛋糕 costs, so it refuses.
        balance(5, 1000);
        View panel = openPanel();
        send(panel, "蛋糕");
        TestBackend.waitFor(() -> settle() && ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // Neither balance changes and onSendGift is never called.
        assertEquals(5, serverDiamonds());
        assertEquals(1000, UserManager.getInstance().getCoinBalance());
        assertNull(sentGift);
    }
}
