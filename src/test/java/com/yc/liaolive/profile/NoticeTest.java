/*
 * Drives the notice list from its launch to the details screen of a tapped notice. The list is
 * opened from the intent that startWithUrl records. The intent of the tapped row must carry
 * fragment type 5 and id "1". That intent is then opened, and the details WebView is polled until
 * it holds the expected text.
 */
package com.yc.liaolive.profile;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.yc.liaolive.R;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.activity.ContentFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Platform notices (fragment host type 1): a tapped notice opens its details (type 5). */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void setUp() {
        // Each test starts the backend and registers a guest before any screen opens.
        TestBackend.start();
        TestBackend.registerGuest();
    }

    @Test
    public void aTappedNoticeOpensItsDetails() {
        // A bare Robolectric activity is only the context that startWithUrl launches from; the
        // started intent is read back next instead of being run by the system.
        ContentFragmentActivity.startWithUrl(Robolectric.buildActivity(Activity.class).setup().get(), 1, "平台公告", null, null);
        Activity list = Screens.open(Screens.started());
        Screens.click(list, "平台文明公约");
        Intent intent = Screens.started();
        assertEquals(5, intent.getIntExtra("key_fragment_type", 0));
        assertEquals("1", intent.getStringExtra("key_id"));
        Activity details = Screens.open(intent);
        // The WebView can appear and be filled after the screen opens, so the test waits both for
        // the view and for a recorded loadDataWithBaseURL call before it reads the data.
        TestBackend.waitFor(() -> details.findViewById(R.id.webView) != null
                && shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("请文明聊天"));
    }
}
