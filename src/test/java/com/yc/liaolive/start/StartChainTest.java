package com.yc.liaolive.start;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.yc.liaolive.R;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.router.UrlRouter;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.activity.LoginActivity;
import com.yc.liaolive.ui.activity.MainActivity;
import com.yc.liaolive.ui.activity.PhoneLoginActivity;
import com.yc.liaolive.ui.activity.SplashActivity;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        TestBackend.start();
        UserManager.getInstance().logout();
        SpUtil.getInstance().putInt("sp_setting_exit", 0);
    }

    private Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private Intent waitForNextActivity(final android.app.Activity activity) {
        final Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstRunRegistersAGuestAndOpensTheMainScreen() {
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

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.ll_visitor).performClick();
        Intent main = waitForNextActivity(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, SpUtil.getInstance().getInt("sp_setting_exit"));
    }

    @Test
    public void anEmptyPhoneNumberIsRefused() {
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        phone.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMainScreenSelectsTheRoutedTabAndReturnsToLoginOnLogout() {
        TestBackend.registerGuest();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.vp_view);
        assertEquals(4, pager.getAdapter().getCount());

        UrlRouter.start("caoliao://jump?type=1&content={\"index\":\"2\"}");
        Intent routed = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        controller.newIntent(routed);
        assertEquals(2, pager.getCurrentItem());

        CacheManager.getInstance().notifyObservers("observer_login_out");
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isExistUser());
    }
}
