package com.yc.liaolive.user;

import android.app.Activity;

import com.yc.liaolive.bean.HelpInfo;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.contract.HelpContract;
import com.yc.liaolive.user.manager.HelpPresenter;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A real request of a first-commit presenter through GenericHttpRequest to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HelpPresenterTest {

    /**
     * JUnit creates a new test instance for each test, so these records start empty every time.
     */
    private final List<String> states = new ArrayList<>();
    private List<HelpInfo> shown;

    private final HelpContract.HelpView view = new HelpContract.HelpView() {
        @Override public void showHelpList(List<HelpInfo> list) { shown = list; }
        @Override public void complete() { states.add("complete"); }
        @Override public void hide() { states.add("hide"); }
        @Override public void refresh() { states.add("refresh"); }
        @Override public void load() { states.add("load"); }
        @Override public void retry() { states.add("retry"); }
    };

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private HelpPresenter presenter() {
        // get() without setup() leaves the activity uncreated; here it only serves as the
        // presenter's context.
        HelpPresenter presenter = new HelpPresenter(Robolectric.buildActivity(Activity.class).get());
        presenter.attachView(view);
        return presenter;
    }

    @Test
    public void loadsTheHelpListOfTheSignedInUser() {
        // The help request needs a signed-in user, so the guest is registered first.
        TestBackend.registerGuest();
        presenter().loadHelpList();
        TestBackend.waitFor(() -> shown != null);
        assertEquals(3, shown.size());
        assertEquals("如何充值钻石?", shown.get(0).getTitle());
        assertTrue(states.contains("hide"));
    }

    @Test
    public void anErrorAnswerPutsTheViewInItsLoadState() {
        UserManager.getInstance().logout();
        presenter().loadHelpList();
        // The wait also accepts retry, so a wrong state fails the assertion below instead of
        // timing out.
        TestBackend.waitFor(() -> states.contains("load") || states.contains("retry"));
        assertTrue(states.contains("load"));
        assertNull(shown);
    }
}
