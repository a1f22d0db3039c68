/*
 * Tests the follow and fans lists. follow changes the guest's relation through UserManager, and
 * follows reads the server's relation through a hook. Each test opens AttachFirendActivity on one
 * tab, finds the other user's row, and clicks that row's follow button. It then waits until the
 * server shows the relation flipped.
 */
package com.yc.liaolive.profile;

import android.app.Activity;

import com.yc.liaolive.R;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.ui.AttachFirendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;


/** Follows and fans: a followed user is in the follow list, a follower in the fans list, and the row's button (un)follows. */
@RunWith(RobolectricTestRunner.class)
public class FollowListTest {

    private Activity host;
    private String me;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The hook's answer is unboxed, so a null answer would throw.
     */
    private boolean follows(String userId, String toUserId) {
        return (Boolean) TestBackend.hook("live.isFollowing", userId, toUserId);
    }

    /**
     * The tests pass 1 to follow and 0 to stop following; any error fails the test.
     */
    private void follow(String userId, int follow) {
        final boolean[] done = {false};
        UserManager.getInstance().followUser(userId, follow, new CallbackContracts.OperationCallback() {
            @Override public void onSuccess(Object data) { done[0] = true; }
            @Override public void onError(int code, String message) { throw new AssertionError(message); }
        });
        TestBackend.waitFor(() -> done[0]);
    }

    @Test
    public void aFollowedUserIsListedAndTheButtonUnfollows() {
        // Make sure the guest follows 10002 before opening tab 0, the follow list.
        follow("10002", 1);
        AttachFirendActivity.launch(host, 0, me);
        Activity list = Screens.open(Screens.started());
        Screens.waitForText(list, "阿杰");
        // On a followed row the button unfollows.
        Screens.clickInRow(list, "阿杰", R.id.item_follow);
        TestBackend.waitFor(() -> !follows(me, "10002"));
    }

    @Test
    public void aFollowerIsListedAsAFanAndCanBeFollowedBack() throws Exception {
        // The request goes straight to the API so that 10003 follows the guest (userid 10003,
        // to_userid the guest, type 1).
        String url = ServerUrlConfig.getInstance().getApiUrl() + "fans/follow";
        new OkHttpClient().newCall(new Request.Builder().url(url).post(new FormBody.Builder()
                .add("userid", "10003").add("to_userid", me).add("type", "1").build()).build()).execute().close();
        // Clear any follow the guest has of 10003, so the row button follows back.
        follow("10003", 0);
        // Tab 1 is the fans list.
        AttachFirendActivity.launch(host, 1, me);
        Activity list = Screens.open(Screens.started());
        Screens.waitForText(list, "糖糖");
        Screens.clickInRow(list, "糖糖", R.id.item_follow);
        TestBackend.waitFor(() -> follows(me, "10003"));
    }
}
