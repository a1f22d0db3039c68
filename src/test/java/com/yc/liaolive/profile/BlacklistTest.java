/*
 * Tests the blacklist. The server's list for the guest is read through the "profile.blacklist"
 * hook as a string. The first test adds user 10003 through BlackListRequest when that user is not
 * on the list yet, then removes them on BlacklistActivity with a long press and a confirm. The
 * second test checks that the server refuses a request to blacklist oneself.
 */
package com.yc.liaolive.profile;

import android.app.Dialog;
import android.view.View;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.R;
import com.yc.liaolive.request.BlackListRequest;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.ui.BlacklistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The blacklist: a blacklisted user is listed; a long press and confirm take them off it. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {

    private String me;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
    }

    private String blacklist() {
        return (String) TestBackend.hook("profile.blacklist", me);
    }

    @Test
    public void aBlacklistedUserIsListedUntilRemoved() {
        // The guest may already list 10003, so the request is sent only when that user is absent;
        // either way the list must then be exactly "10003".
        if (!blacklist().contains("10003")) {
            final ResultInfo<?>[] answer = {null};
            new BlackListRequest(RuntimeEnvironment.getApplication()).addBlackList(me, "10003").subscribe(info -> answer[0] = info);
            TestBackend.waitFor(() -> answer[0] != null);
            assertEquals("已加入黑名单", answer[0].getData());
        }
        assertEquals("10003", blacklist());

        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        // The row is found by the name shown for user 10003, then climbed to its long-clickable
        // parent.
        View row = Screens.waitForText(activity, "糖糖");
        while (!row.isLongClickable()) row = (View) row.getParent();
        // The long press opens a confirm dialog, and its confirm button sends the removal.
        row.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();

        // First the server's list must be empty, then the row must be gone from the screen.
        TestBackend.waitFor(() -> blacklist().isEmpty());
        TestBackend.waitFor(() -> Screens.find(activity.getWindow().getDecorView(), "糖糖", true) == null);
        assertNull(Screens.find(activity.getWindow().getDecorView(), "糖糖", true));
    }

    @Test
    public void usersCanNotBlacklistThemselves() {
        String before = blacklist();
        final ResultInfo<?>[] answer = {null};
        new BlackListRequest(RuntimeEnvironment.getApplication()).addBlackList(me, me).subscribe(info -> answer[0] = info);
        TestBackend.waitFor(() -> answer[0] != null);
        // Blacklisting oneself is answered with a message and leaves the list unchanged.
        assertEquals("不能拉黑自己", answer[0].getMsg());
        assertEquals(before, blacklist());
    }
}
