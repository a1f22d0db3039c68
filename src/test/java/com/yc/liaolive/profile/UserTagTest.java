/*
 * Opens the tag screen and makes sure three given tags end up selected. It then tries a fourth and
 * expects a refusal toast. Finally it saves, and checks that the stored user JSON holds exactly
 * those three tags in that order.
 */
package com.yc.liaolive.profile;

import android.app.Activity;

import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.activity.ContentFragmentActivity;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The user's tags (fragment host type 17): at most three are chosen and stored. */
@RunWith(RobolectricTestRunner.class)
public class UserTagTest {

    @Test
    public void chosenTagsAreStoredAndAFourthIsRefused() {
        TestBackend.start();
        TestBackend.registerGuest();
        String me = UserManager.getInstance().getUserId();
        ContentFragmentActivity.startWithUrl(Robolectric.buildActivity(Activity.class).setup().get(), 17, "我的标签", null, null);
        Activity activity = Screens.open(Screens.started());
        for (String tag : new String[]{"爱旅行", "美食家", "电影迷"}) {
            // Only unselected tags are clicked, so the three end up selected whatever state the
            // screen starts in.
            if (!Screens.waitForText(activity, tag).isSelected()) Screens.click(activity, tag);
        }
        Screens.click(activity, "游戏玩家");
        // With three already chosen, the fourth click must be refused with the limit toast.
        assertEquals("最多选择3个标签", ShadowToast.getTextOfLatestToast());
        Screens.click(activity, "保存");
        TestBackend.waitFor(activity::isFinishing);
        // The exact JSON fragment, order included, requires the save to keep the choice order and
        // to leave out the refused fourth tag.
        assertTrue(Screens.storedUser(me).contains("\"tags\":[\"爱旅行\",\"美食家\",\"电影迷\"]"));
    }
}
