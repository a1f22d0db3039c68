/*
 * Drives UserLevelPresenter directly with a recording view instead of a screen. showResult keeps
 * the level info, and the other callbacks append their names to states in call order. One test
 * compares the level with the points stored for a signed-in guest. The other signs out and expects
 * noData as the last state.
 */
package com.yc.liaolive.profile;

import android.app.Activity;

import com.yc.liaolive.bean.UserLevelInfo;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.contract.UserLevelContract;
import com.yc.liaolive.ui.presenter.UserLevelPresenter;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The user's level, computed by the server from the user's points. */
@RunWith(RobolectricTestRunner.class)
public class UserLevelTest {

    /**
     * JUnit makes a new instance for each test method, so states and shown start empty in every
     * test.
     */
    private final List<String> states = new ArrayList<>();
    private UserLevelInfo shown;

    private final UserLevelContract.View view = new UserLevelContract.View() {
        @Override public void showNoNet() { states.add("noNet"); }
        @Override public void showResult(UserLevelInfo data) { shown = data; }
        @Override public void showLoading() { states.add("loading"); }
        @Override public void showNoData() { states.add("noData"); }
        @Override public void hide() { states.add("hide"); }
    };

    @Test
    public void theLevelFollowsThePoints() {
        TestBackend.start();
        TestBackend.registerGuest();
        // The activity is built but not set up before it is handed to the presenter.
        UserLevelPresenter presenter = new UserLevelPresenter(Robolectric.buildActivity(Activity.class).get());
        presenter.attachView(view);
        presenter.getUserLevel();
        TestBackend.waitFor(() -> shown != null);
        long points = new com.google.gson.JsonParser().parse(Screens.storedUser(UserManager.getInstance().getUserId()))
                .getAsJsonObject().get("points").getAsLong();
        // The level is 1 plus points divided by 100 in whole numbers, and the next threshold is
        // that level times 100; for example, 250 points give level 3 and threshold 300.
        assertEquals(1 + points / 100, shown.getLevel());
        assertEquals((1 + points / 100) * 100, shown.getNext_level_integral());
        // loading must be the first state recorded, before any result.
        assertEquals("loading", states.get(0));
    }

    @Test
    public void aSignedOutUserGetsNoLevel() {
        TestBackend.start();
        // The user is logged out with no guest registered, so the request is made with no
        // signed-in user.
        UserManager.getInstance().logout();
        UserLevelPresenter presenter = new UserLevelPresenter(Robolectric.buildActivity(Activity.class).get());
        presenter.attachView(view);
        presenter.getUserLevel();
        // Either outcome ends the wait, so a network failure cannot hang the test; the last
        // recorded state must still be noData.
        TestBackend.waitFor(() -> states.contains("noData") || states.contains("noNet"));
        assertEquals("noData", states.get(states.size() - 1));
    }
}
