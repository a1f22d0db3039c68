/*
 * Tests the help screens: clicking an article title on HelpActivity must start HelpDetailActivity
 * with the article's id, and that screen must show the answer text and the title.
 */
package com.yc.liaolive.profile;

import android.content.Intent;

import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.activity.HelpDetailActivity;
import com.yc.liaolive.user.ui.HelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Help: the list of articles; a tap opens the article with its content. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
    }

    @Test
    public void aTappedArticleOpensWithItsContent() {
        HelpActivity list = Robolectric.buildActivity(HelpActivity.class).setup().get();
        Screens.click(list, "视频通话如何计费?");
        Intent intent = Screens.started();
        assertEquals(HelpDetailActivity.class.getName(), intent.getComponent().getClassName());
        // This article's id is "2".
        assertEquals("2", intent.getStringExtra("id"));
        HelpDetailActivity detail = Screens.open(intent);
        // Both the content and the title must appear on the detail screen.
        Screens.waitForText(detail, "按主播设置的价格");
        Screens.waitForText(detail, "视频通话如何计费?");
    }
}
