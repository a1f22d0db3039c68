/*
 * Tests the Mine tab: IndexMineFragment is added to a plain AppCompatActivity, and setUp waits for
 * the guest's ID in the header. Rows are clicked by their text, and the started intent tells which
 * screen opened. The points tests set balances or give a gift through the API before opening the
 * points page. The do-not-disturb test flips the switch twice.
 */
package com.yc.liaolive.profile;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.bean.DiamondInfo;
import com.yc.liaolive.mine.adapter.DiamondDetailAdapter;
import com.yc.liaolive.mine.ui.fragment.IndexMineFragment;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Mine tab: the signed-in user's header, the rows and what they open, my points, the do-not-disturb switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MineTabTest {

    private AppCompatActivity host;
    private String me;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment right away, so the wait for the header can begin.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IndexMineFragment()).commitNow();
        // The header must show "ID:" followed by the guest's id before any row is clicked.
        Screens.waitForText(host, "ID:" + me);
    }

    /**
     * Each call takes one started intent, so the rows are checked one by one in order.
     */
    private String opened(String row) {
        Screens.click(host, row);
        return Screens.started().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        assertEquals("com.yc.liaolive.user.ui.SettingActivity", opened("设置"));
        assertEquals("com.yc.liaolive.user.ui.HelpActivity", opened("帮助中心"));
        assertEquals("com.yc.liaolive.user.ui.AttachFirendActivity", opened("我的关注"));
        assertEquals("com.yc.liaolive.user.ui.ModifyDataInfoActivity", opened("编辑资料"));
        assertEquals("com.yc.liaolive.ui.activity.ContentFragmentActivity", opened("任务中心"));
        assertEquals("com.yc.liaolive.recharge.ui.VipActivity", opened("充值"));
    }

    @Test
    public void myPointsShowThePointsBalanceAndRecords() throws Exception {
        // A peer gives me a 蛋糕 (10 diamonds), which the stand-in credits as points.
        TestBackend.hook("gift.setDiamonds", "10001", "500");
        // Expected balance is the current points plus the 10 from the gift; for example, 40
        // becomes 50.
        long points = (Long) TestBackend.hook("gift.points", me) + 10;
        // User 10001 gives gift 5 to the guest directly through the API; the 500 diamonds set just
        // before let the giver pay for it.
        new URL(System.getProperty("liaolive.api.url") + "gift/give?userid=10001&gift_id=5&to_userid=" + me).openStream().close();
        Screens.click(host, "我的积分");
        final Activity page = Screens.open(Screens.started());
        // The balance label must show exactly the expected points.
        TestBackend.waitFor(() -> String.valueOf(points).equals(((TextView) page.findViewById(R.id.tv_my_diamond)).getText().toString()));
        final RecyclerView records = page.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> ((DiamondDetailAdapter) records.getAdapter()).getData().size() > 0);
        DiamondInfo newest = ((DiamondDetailAdapter) records.getAdapter()).getData().get(0);
        // The newest record is listed first.
        assertEquals("收到蛋糕", newest.getTitle());
        assertEquals(10, newest.getPoints());
    }

    @Test
    public void myPointsShowThePointsBalanceWhenThereAreNoRecords() {
        // Balances are set directly with no gift, so the label must read 25 even though there are
        // no records.
        TestBackend.hook("gift.setDiamonds", me, "6860");
        TestBackend.hook("gift.setPoints", me, "25");
        Screens.click(host, "我的积分");
        final Activity page = Screens.open(Screens.started());
        TestBackend.waitFor(() -> "25".equals(((TextView) page.findViewById(R.id.tv_my_diamond)).getText().toString()));
    }

    @Test
    public void theDoNotDisturbSwitchIsStoredForTheUser() {
        // Remember the starting state, so the test can check both flips and put the switch back.
        boolean before = UserManager.getInstance().isCallDisabled();
        Screens.clickInRow(host, "勿扰模式", R.id.switch_button);
        TestBackend.waitFor(() -> UserManager.getInstance().isCallDisabled() != before);
        // excuse_state must become 1 when the switch turns on and 0 when it turns off.
        assertTrue(Screens.storedUser(me).contains("\"excuse_state\":" + (before ? 0 : 1)));
        // The second click puts the switch back to its starting state.
        Screens.clickInRow(host, "勿扰模式", R.id.switch_button);
        TestBackend.waitFor(() -> UserManager.getInstance().isCallDisabled() == before);
    }
}
