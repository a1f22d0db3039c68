/*
 * Checks the video and image tabs, each of which keeps its lists inside a group fragment, reached
 * through Home and firstList. The tests load pages, tap rows and read the intents that get
 * started. One test builds the video player from such an intent and likes a video, then checks
 * both the backend and the player's label. Some tests change the backend's data, so resetStandIn
 * calls the home.reset hook after each test. The player reads its media from PrivateMediaHolder,
 * which the list fills.
 */
package com.yc.liaolive.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.index.ui.fragment.IndexVideoListFragment;
import com.yc.liaolive.media.ui.activity.VerticalVideoPlayerAvtivity;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.util.PrivateMediaHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The video and image tabs: paging, the viewers a tap opens, the empty view. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @After
    public void resetStandIn() {
        // Runs after every test, failing ones included, so a change such as home.removeMedia does
        // not carry over into the next test.
        TestBackend.hook("home.reset");
    }

    private static RecyclerView firstList(Fragment group) {
        // Reaches through the group fragment's child manager to its first list fragment;
        // Home.fragment throws if none is attached yet.
        return Home.list(Home.fragment(group.getChildFragmentManager(), IndexVideoListFragment.class, 0));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndATapOpensTheVideoPlayer() {
        RecyclerView list = firstList(new Home().showTab(0));
        Home.waitForRows(list, 10);
        // The banner is checked as a view inside the list, while Home.rows counts only the
        // adapter's data.
        assertNotNull(list.findViewById(R.id.item_banner));
        // Scrolling to the last item makes the load-more row ask for the next page: 10 items on
        // the first page plus 2 more gives 12.
        Home.scrollToEnd(list);
        Home.waitForRows(list, 12);
        assertEquals(12, Home.rows(list));

        Home.tapRow(list, 11);
        Intent player = Home.nextStarted();
        assertEquals("com.yc.liaolive.media.ui.activity.VerticalVideoPlayerAvtivity", player.getComponent().getClassName());
        // Position 11 is the last data item, and the player receives that same data index.
        assertEquals(11, player.getIntExtra("position", -1));
        assertTrue(player.getStringExtra("hostUrl").endsWith("index/media_list"));
        // The media list does not travel in the intent; PrivateMediaHolder holds all twelve loaded
        // items for the player.
        assertEquals(12, PrivateMediaHolder.getInstance().getData().size());
    }

    @Test
    public void aLikeOnAHomeVideoCountsOnTheServerAndInThePlayer() {
        RecyclerView list = firstList(new Home().showTab(0));
        Home.waitForRows(list, 10);
        Home.tapRow(list, 1);
        ActivityController<VerticalVideoPlayerAvtivity> controller = Robolectric.buildActivity(VerticalVideoPlayerAvtivity.class, Home.nextStarted()).setup();
        VerticalVideoPlayerAvtivity player = controller.get();
        ViewPager pager = player.findViewById(R.id.vertical_view_pager);
        // The pager is measured and laid out by hand so that its pages exist and can be found by
        // their position id.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // The id comes from the shared list at index 1, the item that was tapped, and is used to
        // query the backend.
        String id = String.valueOf(PrivateMediaHolder.getInstance().getData().get(1).getId());

        View like = pager.findViewById(1).findViewById(R.id.view_btn_like);
        like.performClick();
        // The first wait reads the backend's stored media as JSON text until its love count is 1;
        // the second waits until the player's like label shows 1.
        TestBackend.waitFor(() -> TestBackend.hook("media.media", id).toString().contains("\"love_number\":1"));
        TestBackend.waitFor(() -> "1".equals(((TextView) like.findViewById(R.id.view_btn_title)).getText().toString()));
        // closed: its pager reads the app's shared media list, which later tests load again
        controller.pause().stop().destroy();
    }

    @Test
    public void theImageTabShowsImagesAndATapOpensTheImageViewer() {
        RecyclerView list = firstList(new Home().showTab(2));
        Home.waitForRows(list, 3);
        assertEquals(3, Home.rows(list));
        Home.tapRow(list, 0);
        Intent viewer = Home.nextStarted();
        assertEquals("com.yc.liaolive.media.ui.activity.VerticalImagePreviewActivity", viewer.getComponent().getClassName());
        // The image viewer gets mediaType 0 from the image tab.
        assertEquals(0, viewer.getIntExtra("mediaType", -1));
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        // The hook is called with "0" before Home is built, so the image tab's first load comes
        // back empty; the After method restores the data.
        TestBackend.hook("home.removeMedia", "0");
        final RecyclerView list = firstList(new Home().showTab(2));
        TestBackend.waitFor(() -> {
            // The empty view appears only after layout, so each poll lays the list out before
            // looking for its message.
            Home.layout(list);
            TextView message = list.findViewById(R.id.tv_view_content);
            return message != null && "没有数据".contentEquals(message.getText());
        });
        assertEquals(0, Home.rows(list));
        // With no data, the adapter's only item is the empty view at adapter position 0.
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, list.getAdapter().getItemViewType(0));
    }
}
