/*
 * Builds SettingActivity directly for a registered guest. It checks a menu row the server sends,
 * the two switches, the rows that start other screens, and logout. The switch tests read the state
 * before clicking and expect the opposite afterwards, so they pass from either starting state.
 * Persistence is checked through SpUtil keys or by building a second SettingActivity.
 */
package com.yc.liaolive.profile;

import android.content.Intent;

import com.yc.liaolive.observer2.PrivateLiveConfig;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.activity.OpinionFeedActivity;
import com.yc.liaolive.user.ui.BlacklistActivity;
import com.yc.liaolive.user.ui.SettingActivity;
import com.yc.liaolive.util.SpUtil;
import com.yc.liaolive.view.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings screen: the server's menu rows, the switches, the rows that open screens, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingActivity activity;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        // The screen is built straight from its class, without going through a recorded intent.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void showsTheServersMenuRowsAndStoresTheVideoMessageSwitch() {
        // Waiting for this row, which comes from the server's menu, also shows that the menu has
        // loaded.
        Screens.waitForText(activity, "隐私政策");
        boolean before = PrivateLiveConfig.getInstance().isPrivateLiveOpen();
        activity.findViewById(com.yc.liaolive.R.id.switch_video_msg).performClick();
        // The click must flip both the in-memory config and the stored preference, and both are
        // read right after the click with no wait.
        assertEquals(!before, PrivateLiveConfig.getInstance().isPrivateLiveOpen());
        assertEquals(!before, SpUtil.getInstance().getBoolean("setting_open_private_live"));
    }

    @Test
    public void theDoNotDisturbSwitchIsKeptForTheNextVisit() {
        SwitchButton doNotDisturb = activity.findViewById(com.yc.liaolive.R.id.msg_switch);
        // The click goes to the btn_nomsg row, not to the switch itself, and the row is expected
        // to toggle the switch.
        boolean before = doNotDisturb.isChecked();
        activity.findViewById(com.yc.liaolive.R.id.btn_nomsg).performClick();
        assertEquals(!before, doNotDisturb.isChecked());
        // A second screen reads the state again at setup, so matching the flipped value shows that
        // it was stored and not only held in the first screen's view.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(!before, ((SwitchButton) again.findViewById(com.yc.liaolive.R.id.msg_switch)).isChecked());
    }

    @Test
    public void rowsOpenTheBlacklistAndTheFeedbackScreens() {
        activity.findViewById(com.yc.liaolive.R.id.btn_blacklist).performClick();
        // Screens.started takes the next started intent, so each click's intent is consumed in
        // turn; the blacklist intent must be read before the feedback click.
        assertEquals(BlacklistActivity.class.getName(), Screens.started().getComponent().getClassName());
        activity.findViewById(com.yc.liaolive.R.id.btn_feedback).performClick();
        Intent feedback = Screens.started();
        assertEquals(OpinionFeedActivity.class.getName(), feedback.getComponent().getClassName());
    }

    @Test
    public void logoutMarksTheExitAndClosesTheScreen() {
        activity.findViewById(com.yc.liaolive.R.id.btn_loginout).performClick();
        assertTrue(activity.isFinishing());
        // The default of 0 makes an absent key fail the check, so logout must write 1 under
        // sp_setting_exit.
        assertEquals(1, SpUtil.getInstance().getInt("sp_setting_exit", 0));
    }
}
