package com.yc.liaolive.start;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.yc.liaolive.R;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.router.UrlRouter;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.activity.LoginActivity;
import com.yc.liaolive.ui.activity.MainActivity;
import com.yc.liaolive.ui.activity.PhoneLoginActivity;
import com.yc.liaolive.ui.activity.SplashActivity;
import com.yc.liaolive.ui.activity.UserDataComplementActivity;
import com.yc.liaolive.ui.dialog.LoginAwardDialog;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start chain: splash, guest registration, login screens, the main screen and its router. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Before
    public void setUp() {
        // Must run before any screen makes a request: it fails at once if BackendRunListener has
        // not set liaolive.api.url, and it loads that URL into ServerUrlConfig.
        TestBackend.start();
        UserManager.getInstance().logout();
        // With the flag at 0 the splash goes to the main screen (first test); the second test sets
        // it to 1 and expects the login screen instead.
        SpUtil.getInstance().putInt("sp_setting_exit", 0);
    }

    /**
     * The splash gets the same intent a launcher would send to the app's own package.
     */
    private Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * A one-slot array carries the result out because a lambda can only capture effectively final
     * locals. getNextStartedActivity takes the intent off Robolectric's list, so the first
     * non-null one is kept. waitFor fails after ten seconds if nothing is started.
     */
    private Intent waitForNextActivity(final android.app.Activity activity) {
        final Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstRunRegistersAGuestAndOpensTheMainScreen() {
        // setup() runs create, start and resume. The splash's requests answer on background
        // threads, so the next activity appears only while waitFor runs the looper.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup().get();
        Intent next = waitForNextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserManager.getInstance().isExistUser());
    }

    @Test
    public void afterALogoutTheLoginScreenOpensAndVisitorLoginLeadsToTheMainScreen() {
        SpUtil.getInstance().putInt("sp_setting_exit", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup().get();
        Intent next = waitForNextActivity(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Building from the recorded intent hands its extras to the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.ll_visitor).performClick();
        Intent main = waitForNextActivity(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Visitor login clears the exit flag again, so a later start would skip the login screen.
        assertEquals(0, SpUtil.getInstance().getInt("sp_setting_exit"));
    }

    @Test
    public void anEmptyPhoneNumberIsRefused() {
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        phone.findViewById(R.id.btn_login).performClick();
        // The toast may appear only after a looper turn, so the test waits for it before reading
        // the text.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhoneLoginCompletesTheProfileAndOpensTheMainScreen() {
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13900001111");
        ((EditText) phone.findViewById(R.id.et_code)).setText((String) TestBackend.hook("profile.smsCode", "13900001111"));
        phone.findViewById(R.id.btn_login).performClick();
        Intent next = waitForNextActivity(phone);
        assertEquals(UserDataComplementActivity.class.getName(), next.getComponent().getClassName());

        UserDataComplementActivity complement = Robolectric.buildActivity(UserDataComplementActivity.class, next).setup().get();
        ((EditText) complement.findViewById(R.id.et_input)).setText("小新");
        // The test ties this click to "sex":1 in the stored profile.
        complement.findViewById(R.id.tv_wumen).performClick();
        complement.findViewById(R.id.btn_next).performClick();
        Intent main = waitForNextActivity(complement);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The hook returns the stored user as a JSON string. The string is also the assertion
        // message, so a failure shows what was stored.
        String stored = (String) TestBackend.hook("profile.user", UserManager.getInstance().getUserId());
        assertTrue(stored, stored.contains("\"nickname\":\"小新\"") && stored.contains("\"sex\":1"));
    }

    @Test
    public void theMainScreenClaimsTheDailyLoginRewardAndShowsIt() {
        TestBackend.registerGuest();
        TestBackend.hook("pay.resetDraws");
        String me = UserManager.getInstance().getUserId();
        // The balance is read before the main screen starts, so the reward can be checked as a
        // difference.
        long before = (Long) TestBackend.hook("call.diamonds", me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginAwardDialog);
        assertEquals("每天登录领取钻石", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dig_tv_content)).getText().toString());
        assertEquals(before + 20, (long) (Long) TestBackend.hook("call.diamonds", me));
        // The account is read again: the mine tab and the gift panel's balance check show the reward.
        TestBackend.waitFor(() -> shows(main.getWindow().getDecorView(), "余额 " + (before + 20) + " 钻石"));
        assertEquals(before + 20, UserManager.getInstance().getCoinBalance());
    }

    /**
     * Depth-first search of the view tree. contentEquals compares any CharSequence, so styled text
     * also matches. For a view that is not a ViewGroup the loop does not run, so the search ends
     * there.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void theMainScreenSelectsTheRoutedTabAndReturnsToLoginOnLogout() {
        TestBackend.registerGuest();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.vp_view);
        // The pager must hold four pages before the routed index 2 can be checked.
        assertEquals(4, pager.getAdapter().getCount());

        UrlRouter.start("caoliao://jump?type=1&content={\"index\":\"2\"}");
        // No wait is needed here: the router starts MainActivity within the call, so the intent is
        // already recorded.
        Intent routed = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        // newIntent delivers the routed intent to the running activity, so the same pager must
        // move to index 2.
        controller.newIntent(routed);
        assertEquals(2, pager.getCurrentItem());

        // The logout notice goes through CacheManager's observers. The checks that follow run
        // without turning the looper, so the activity must finish, start the login screen and
        // clear the user within this call.
        CacheManager.getInstance().notifyObservers("observer_login_out");
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isExistUser());
    }
}
