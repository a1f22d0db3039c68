/*
 * Tests real-name authentication in the content fragment host opened with type 4. setUp starts the
 * host through startWithUrl, opens the started screen, and waits until the form exists. fill
 * enters a name and an ID number, picks the long-term validity in the date dialog, and answers
 * both photo pickers with fake results. The tests then submit and check what the server recorded
 * under the guest's id.
 */
package com.yc.liaolive.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.yc.liaolive.R;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.activity.ContentFragmentActivity;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name authentication (fragment host type 4): the ID photos are uploaded and the data submitted for review. */
@RunWith(RobolectricTestRunner.class)
public class AttestTest {

    private Activity activity;
    private String me;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        // Type 4 selects the authentication fragment; the null arguments pass no URL or extra
        // data.
        ContentFragmentActivity.startWithUrl(Robolectric.buildActivity(Activity.class).setup().get(), 4, "主播认证", null, null);
        activity = Screens.open(Screens.started());
        // The fragment's form appears after the activity does, so wait for input_name before
        // looking up any field.
        TestBackend.waitFor(() -> activity.findViewById(R.id.input_name) != null);
    }

    /**
     * Clicking a photo slot starts a picker for a result. A content URI is registered with a
     * stream of the file name's bytes and returned as RESULT_OK, so the screen reads that photo
     * through the resolver.
     */
    private void pick(int slot, String name) {
        activity.findViewById(slot).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://photos/" + name);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(name.getBytes()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private void fill(String idNumber) {
        ((EditText) activity.findViewById(R.id.input_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.input_number)).setText(idNumber);
        activity.findViewById(R.id.btn_select_date).performClick();
        // forever_text in the dialog just opened chooses the long-term validity, which the
        // submitted data must carry as "长期".
        ShadowDialog.getLatestDialog().findViewById(R.id.forever_text).performClick();
        pick(R.id.authent_front, "front.jpg");
        pick(R.id.authent_unfront, "back.jpg");
    }

    @Test
    public void theIdentityIsSubmittedForReview() {
        // a verified anchor (another area's tests may certify the guest) has nothing to submit
        Assume.assumeFalse(UserManager.getInstance().isAuthenticated());
        // An 18-character number passes the screen's length check.
        fill("11010119900307001X");
        activity.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(() -> TestBackend.hook("profile.authentication", me) != null);
        String auth = (String) TestBackend.hook("profile.authentication", me);
        // The record must hold the number, the long-term validity, and a "/files/" path, which
        // shows the photos were uploaded before the data was sent.
        assertTrue(auth.contains("11010119900307001X") && auth.contains("长期") && auth.contains("/files/"));
        // identity_audit 2 on the stored user marks the data as under review.
        assertTrue(Screens.storedUser(me).contains("\"identity_audit\":2"));
    }

    @Test
    public void aShortIdNumberIsRefused() {
        // The snapshot, null or not, shows that a refused submit leaves the server record as it
        // was.
        Object before = TestBackend.hook("profile.authentication", me);
        // A 10-character number is refused with the 18-digit toast.
        fill("1101011990");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入18位身份证号码", ShadowToast.getTextOfLatestToast());
        assertEquals(before, TestBackend.hook("profile.authentication", me));
    }
}
