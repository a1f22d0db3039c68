/*
 * Tests phone binding through BindPhoneHelper. setUp subscribes to launchBindPhone(false), keeps
 * the Boolean it emits in result, and opens the screen the helper started. Each test fills the
 * number and the code, submits, and then checks the emitted result, the user stored on the server,
 * and the toast or the success view.
 */
package com.yc.liaolive.profile;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.yc.liaolive.R;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.BindPhoneHelper;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.ui.BindPhoneTaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Bind phone, opened through BindPhoneHelper as the tasks do: the number and the code the SMS
 * service sent bind the phone; a short number and a wrong code are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    private static final String PHONE = "13712345678";
    /**
     * A one-element array lets the subscriber lambda store the outcome; null means nothing has
     * been emitted yet.
     */
    private final Boolean[] result = {null};
    private BindPhoneTaskActivity activity;
    private String me;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        // A resumed activity is set up first, because launchBindPhone is given no context.
        Robolectric.buildActivity(Activity.class).setup();
        BindPhoneHelper.getInstance().launchBindPhone(false).subscribe(bound -> result[0] = bound);
        activity = Screens.open(Screens.started());
    }

    private void submit(String phone, String code) {
        ((EditText) activity.findViewById(R.id.input_account)).setText(phone);
        ((EditText) activity.findViewById(R.id.input_code)).setText(code);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void theSentCodeBindsThePhone() {
        // The hook returns the code sent to PHONE, so the test submits exactly what the SMS would
        // carry.
        String code = (String) TestBackend.hook("profile.smsCode", PHONE);
        submit(PHONE, code);
        TestBackend.waitFor(() -> result[0] != null);
        assertTrue(result[0]);
        assertTrue(Screens.storedUser(me).contains("\"phone\":\"" + PHONE + "\""));
        // After a successful bind the success view is shown on the same screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bindsuccess_view).getVisibility());
    }

    @Test
    public void aShortNumberIsRefusedBeforeAnyRequest() {
        activity.findViewById(R.id.input_account).requestFocus();
        submit("1371234", "1234");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // The get-code button applies the same format check, so no code is asked for a 7-digit
        // number.
        activity.findViewById(R.id.btn_get_code).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.storedUser(me).contains("1371234"));
    }

    @Test
    public void aWrongCodeIsRefusedByTheServer() {
        // A code is requested for this number first, so "0000" is sent to the server and refused
        // there, not by the screen.
        TestBackend.hook("profile.smsCode", "13812345678");
        submit("13812345678", "0000");
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.storedUser(me).contains("13812345678"));
        // A refused code emits nothing to the subscriber.
        assertEquals(null, result[0]);
    }
}
