/*
 * Opens the home page of user 10001 from the intent that PersonCenterActivity.start records, and
 * waits for the profile texts to show. It then tests the follow button and the report item of the
 * menu. The follow state is read straight from the backend through a hook. The test compares
 * against whatever state the user starts in rather than assuming one.
 */
package com.yc.liaolive.profile;

import android.app.Activity;
import android.app.Dialog;

import com.yc.liaolive.R;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.ui.PersonCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A user's home page: the profile, follow and unfollow, report from the menu. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

    private Activity activity;
    private String me;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        // The signed-in guest's id, kept for follows(), which asks the backend whether this user
        // follows 10001.
        me = UserManager.getInstance().getUserId();
        PersonCenterActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "10001");
        activity = Screens.open(Screens.started());
        // Both profile texts are awaited so that every test begins only after the profile has been
        // shown.
        Screens.waitForText(activity, "小美");
        Screens.waitForText(activity, "爱唱歌");
    }

    private boolean follows() {
        // The cast assumes the hook answers a Boolean for this key.
        return (Boolean) TestBackend.hook("live.isFollowing", me, "10001");
    }

    @Test
    public void theFollowButtonFollowsAndUnfollows() {
        // The starting state is captured so the test passes either way. For example, if it starts
        // false, the first click must make it true and the button must read 已关注, and the second
        // click must make it false again.
        boolean before = follows();
        activity.findViewById(R.id.ll_follow_view).performClick();
        TestBackend.waitFor(() -> follows() != before);
        // Whole-text matching is used here, because 关注 would otherwise also match inside 已关注.
        TestBackend.waitFor(() -> Screens.find(activity.getWindow().getDecorView(), before ? "关注" : "已关注", true) != null);
        activity.findViewById(R.id.ll_follow_view).performClick();
        TestBackend.waitFor(() -> follows() == before);
    }

    @Test
    public void theMenuReportsTheUserOnce() {
        activity.findViewById(R.id.btn_menu).performClick();
        // The menu is a dialog, and getLatestDialog returns the one shown most recently, so each
        // opening of the menu is read afresh.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.report_text).performClick();
        TestBackend.waitFor(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.btn_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_text).performClick();
        // The second report of the same user must bring the already-reported toast instead of the
        // success one.
        TestBackend.waitFor(() -> "您已经举报过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您已经举报过了", ShadowToast.getTextOfLatestToast());
    }
}
