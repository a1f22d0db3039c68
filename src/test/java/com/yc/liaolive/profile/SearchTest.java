/*
 * Opens the search screen from the intent that SearchActivity.start records, then types into the
 * search box and presses the search button through search(). One test taps a found user and checks
 * that the intent targets PersonCenterActivity with userid 10001. The other checks the no-result
 * message and the toast for a blank keyword.
 */
package com.yc.liaolive.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.yc.liaolive.R;
import com.yc.liaolive.search.ui.SearchActivity;
import com.yc.liaolive.support.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Search users, opened as the home tab opens it: found users open their home page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SearchActivity activity;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        SearchActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), null);
        activity = Screens.open(Screens.started());
    }

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(keyword);
        activity.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void aFoundUserOpensTheirHomePage() {
        // A one-character partial keyword must still list the user shown as 小美.
        search("小");
        Screens.click(activity, "小美");
        Intent intent = Screens.started();
        assertEquals("com.yc.liaolive.user.ui.PersonCenterActivity", intent.getComponent().getClassName());
        assertEquals("10001", intent.getStringExtra("userid"));
    }

    @Test
    public void noMatchAndAnEmptyKeywordAreTold() {
        search("没有这个人");
        // The no-result text echoes the keyword inside quotes, so the whole message is matched for
        // this keyword.
        Screens.waitForText(activity, "没有找到与“没有这个人”相关的用户");
        search(" ");
        // A keyword of a single space must be refused like an empty one, and the toast is read
        // right after the click without waiting.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }
}
