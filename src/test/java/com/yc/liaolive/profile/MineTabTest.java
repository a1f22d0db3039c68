package com.yc.liaolive.profile;

import android.support.v7.app.AppCompatActivity;

import com.yc.liaolive.R;
import com.yc.liaolive.mine.ui.fragment.IndexMineFragment;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Mine tab: the signed-in user's header, the rows and what they open, the do-not-disturb switch. */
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
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IndexMineFragment()).commitNow();
        Screens.waitForText(host, "ID:" + me);
    }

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
    public void theDoNotDisturbSwitchIsStoredForTheUser() {
        boolean before = UserManager.getInstance().isCallDisabled();
        Screens.clickInRow(host, "勿扰模式", R.id.switch_button);
        TestBackend.waitFor(() -> UserManager.getInstance().isCallDisabled() != before);
        assertTrue(Screens.storedUser(me).contains("\"excuse_state\":" + (before ? 0 : 1)));
        Screens.clickInRow(host, "勿扰模式", R.id.switch_button);
        TestBackend.waitFor(() -> UserManager.getInstance().isCallDisabled() == before);
    }
}
