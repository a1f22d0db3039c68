/*
 * Tests two checks made before a call goes out. If the balance is below one minute's price, the
 * call stops at a 钻石不足 prompt. If do-not-disturb is on, the server turns calls away. Both tests
 * share the Calls set-up, so each starts with a signed-in guest holding 100 diamonds.
 */
package com.yc.liaolive.call;

import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.dialog.ConfirmDialog;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.videocall.manager.MakeCallManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.yc.liaolive.call.Calls.dialog;
import static com.yc.liaolive.call.Calls.lastRecord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the server and the call code apply before a call goes out. */
@RunWith(RobolectricTestRunner.class)
public class CallRulesTest {

    private final Calls calls = new Calls();

    @Before
    public void setUp() {
        calls.setUp();
    }

    @After
    public void tearDown() {
        calls.tearDown();
    }

    @Test
    public void tooFewDiamondsForAMinuteOffersTheRechargeAndMakesNoRecord() {
        // 10 diamonds is below the anchor's price for a minute, so makeCall must stop at the
        // prompt. No new record may be written and no activity may be started.
        TestBackend.hook("call.setDiamonds", calls.me, "10");
        // String.valueOf turns a missing record into "null", so the comparison still works when
        // the guest has no record yet.
        String before = String.valueOf(lastRecord(calls.me));
        UserInfo anchor = new UserInfo();
        anchor.setUserid("10001");
        MakeCallManager.getInstance().attachActivity(calls.host).makeCall(anchor);
        TestBackend.waitFor(() -> dialog() instanceof ConfirmDialog && dialog().isShowing());
        assertEquals("钻石不足", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(before, String.valueOf(lastRecord(calls.me)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void doNotDisturbTurnsCallsAway() {
        TestBackend.hook("call.setPrice", calls.me, "20");
        // With state 1, the placeCall hook returns the refusal text. After the state goes back to
        // 0, it returns a string of digits.
        excuse(1);
        assertTrue(UserManager.getInstance().isCallDisabled());
        assertEquals("对方已开启免打扰,暂时无法接听", TestBackend.hook("call.placeCall", "10002", calls.me));
        excuse(0);
        assertTrue(((String) TestBackend.hook("call.placeCall", "10002", calls.me)).matches("\\d+"));
    }

    /**
     * Sets the guest's do-not-disturb state through UserManager and waits for the success
     * callback. An error fails the test by throwing from the callback.
     */
    private void excuse(int state) {
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, since captured locals must stay effectively final.
        final boolean[] done = {false};
        UserManager.getInstance().setExcuseState(calls.me, state, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        TestBackend.waitFor(() -> done[0]);
    }
}
