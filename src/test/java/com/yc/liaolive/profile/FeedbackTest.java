/*
 * Tests the feedback screen: a text and a contact are typed and submitted, then the feedback the
 * server stored for the guest, read through the "profile.feedbacks" hook, is checked for both
 * values. A text of only spaces must be refused on the screen, keep it open, and leave that record
 * as it was.
 */
package com.yc.liaolive.profile;

import android.widget.EditText;

import com.yc.liaolive.R;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.activity.OpinionFeedActivity;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback: the text and contact reach the server; an empty text is refused on the screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private OpinionFeedActivity activity;
    private String me;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        activity = Robolectric.buildActivity(OpinionFeedActivity.class).setup().get();
    }

    private String feedbacks() {
        return (String) TestBackend.hook("profile.feedbacks", me);
    }

    @Test
    public void theFeedbackReachesTheServer() {
        ((EditText) activity.findViewById(R.id.et_content)).setText("视频有时会卡顿");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("13900000000");
        activity.findViewById(R.id.btn_submit).performClick();
        // A successful submit finishes the screen and shows the thank-you toast.
        TestBackend.waitFor(() -> activity.isFinishing());
        assertTrue(feedbacks().contains("视频有时会卡顿"));
        assertTrue(feedbacks().contains("13900000000"));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFeedbackIsRefused() {
        String before = feedbacks();
        ((EditText) activity.findViewById(R.id.et_content)).setText("   ");
        activity.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(() -> true);
        assertEquals("请输入您的反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The server record must match the snapshot taken before the submit.
        assertEquals(before, feedbacks());
    }
}
