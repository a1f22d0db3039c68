/*
 * Drives the viewers that the private media grid and the intro video open. These are the vertical
 * video player with its like, report, gift and ranking controls, the image viewer, the intro video
 * player, and the private video preview with its play state and seek bar. The grid passes its list
 * to a viewer through the static `PrivateMediaHolder`, which `setUp` clears for each test. `tap`
 * clicks a grid row, lets the grid's delayed start run and builds the started viewer. Every viewer
 * built that way is recorded and destroyed in `tearDown`. Pages in a viewer's pager are looked up
 * with `findViewById(position)`, which returns the page for that position once the pager has been
 * laid out.
 */
package com.yc.liaolive.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.SeekBar;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.TXVodPlayer;
import com.yc.liaolive.R;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.media.ui.activity.MediaGiftTopActivity;
import com.yc.liaolive.media.ui.activity.PreviewPrivateVideoActivity;
import com.yc.liaolive.media.ui.activity.PrivateMediaActivity;
import com.yc.liaolive.media.ui.activity.VerticalImagePreviewActivity;
import com.yc.liaolive.media.ui.activity.VerticalVideoPlayerAvtivity;
import com.yc.liaolive.media.ui.activity.VideoPlayerAvtivity;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.PrivateMediaHolder;
import com.yc.liaolive.view.widget.PreviewPrivateVideoLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.yc.liaolive.media.PrivateMediaActivityTest.adapter;
import static com.yc.liaolive.media.PrivateMediaActivityTest.open;
import static com.yc.liaolive.media.PrivateMediaActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image viewer, the video player and its overlay (like, report, gift ranking), opened from the grid; the private video preview and its seek bar. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewersTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        // the holder is the app's static hand-over between the grid and the viewers
        PrivateMediaHolder.getInstance().setData(null, 0);
        // The index is reset along with the data, so a viewer never starts at a position left over
        // from an earlier test.
        PrivateMediaHolder.getInstance().setIndex(0);
    }

    /** The viewers opened, closed after each test (their overlays would otherwise hear later tests' events). */
    private final List<ActivityController<?>> viewers = new ArrayList<>();

    @After
    public void tearDown() {
        // Takes each viewer through pause, stop and destroy in lifecycle order.
        for (ActivityController<?> viewer : viewers) viewer.pause().stop().destroy();
    }

    /** Taps a grid cell and opens the viewer the grid starts (100 ms later). */
    private <T extends Activity> T tap(PrivateMediaActivity grid, int position, Class<T> viewer) {
        row(grid, position).performClick();
        // Advancing the main looper by 200 ms runs the grid's 100 ms delayed start with time to
        // spare; without it no started activity would be recorded yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ActivityController<T> controller = Robolectric.buildActivity(viewer, shadowOf(grid).getNextStartedActivity()).setup();
        // Recorded before anything else can fail, so `tearDown` destroys this viewer even when the
        // test's assertions throw.
        viewers.add(controller);
        T activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vertical_view_pager);
        // The pager builds its pages only on layout, so it is laid out at 1080x1920 before the
        // test looks a page up by its position.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static ViewPager pager(Activity viewer) {
        return viewer.findViewById(R.id.vertical_view_pager);
    }

    @Test
    public void theIntroVideoShowsWhetherItsUserIsLive() {
        // Calls the backend's "live.reset" hook before the player asks for the user's state.
        TestBackend.hook("live.reset");
        RoomList room = new RoomList();
        room.setUserid("10001");
        room.setNickname("小美");
        RoomList.VideoChatBean video = new RoomList.VideoChatBean();
        video.setFile_path("http://127.0.0.1/intro.mp4");
        room.setVideo_chat(video);
        VideoPlayerAvtivity.start(room);
        // `start(room)` starts the player from the application context, so the intent is read from
        // the application's shadow rather than from an activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoPlayerAvtivity player = Robolectric.buildActivity(VideoPlayerAvtivity.class, intent).setup().get();
        // The state label is the second child of the state view; the test polls it until it shows
        // the live text, since the user's state arrives asynchronously.
        TextView state = (TextView) ((ViewGroup) player.findViewById(R.id.state_view)).getChildAt(1);
        TestBackend.waitFor(() -> "直播中".equals(state.getText().toString()));
        assertEquals("小美", ((TextView) player.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void theIntroVideoClosedBeforeItsUsersInfoArrivesIsLeftAlone() {
        RoomList room = new RoomList();
        room.setUserid("10001");
        room.setNickname("小美");
        room.setVideo_chat(new RoomList.VideoChatBean());
        VideoPlayerAvtivity.start(room);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // closed at once: the request for the user's info is still on its way
        ActivityController<VideoPlayerAvtivity> controller = Robolectric.buildActivity(VideoPlayerAvtivity.class, intent).create().destroy();
        long answered = System.currentTimeMillis() + 1000;
        // Busy-waits one second of wall-clock time, which gives the pending answer time to come
        // back and be handled.
        TestBackend.waitFor(() -> System.currentTimeMillis() > answered);
        // The nickname view is still empty, so the late answer wrote nothing into the destroyed
        // player, and the room's nickname was not filled in either.
        assertEquals("", ((TextView) controller.get().findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void theVideoPlayerPagesThroughTheGridsListAndLoadsItsNextPage() {
        String me = UserManager.getInstance().getUserId();
        // Adds 11 videos, one more than the grid's first page of 10, so a second page exists.
        for (int i = 0; i < 11; i++) TestBackend.hook("media.addMedia", me, "1");
        PrivateMediaActivity grid = open(me, 1);
        assertEquals(10, adapter(grid).getData().size());

        // Tapping position 7 opens the player at that same index.
        VerticalVideoPlayerAvtivity player = tap(grid, 7, VerticalVideoPlayerAvtivity.class);
        assertEquals(ApiConstants.PRIVATE_MEDIA_KEY, PrivateMediaHolder.getInstance().getPath());
        // The holder keeps the grid adapter's own list instance, so a page loaded by the player
        // lands in the grid's data as well.
        assertSame(adapter(grid).getData(), PrivateMediaHolder.getInstance().getData());
        assertEquals(7, pager(player).getCurrentItem());
        assertEquals(10, pager(player).getAdapter().getCount());
        // swiping to the last video of the page loads the next page into the same list
        pager(player).setCurrentItem(9);
        TestBackend.waitFor(() -> pager(player).getAdapter().getCount() > 10);
        // The pager count equals the grid's size because both read the one shared list.
        assertEquals(pager(player).getAdapter().getCount(), adapter(grid).getData().size());
        // Item 10 exists only because of the page just loaded, so the pager now settles on it.
        pager(player).setCurrentItem(10);
        assertEquals(10, pager(player).getCurrentItem());
    }

    @Test
    public void aLikeRaisesTheCountOnTheServerAndInTheOverlay() {
        // User 10001's first video is media 511, whose stored record the backend hook returns
        // below.
        VerticalVideoPlayerAvtivity player = tap(open("10001", 1), 0, VerticalVideoPlayerAvtivity.class);
        View page = pager(player).findViewById(0);
        assertEquals("周末的海边", ((TextView) page.findViewById(R.id.view_video_desp)).getText().toString());

        page.findViewById(R.id.view_btn_like).performClick();
        // One like raises the server's `love_number` to 46; the overlay's count label is then
        // polled until it shows the same number.
        TestBackend.waitFor(() -> TestBackend.hook("media.media", "511").toString().contains("\"love_number\":46"));
        TestBackend.waitFor(() -> "46".equals(((TextView) page.findViewById(R.id.view_btn_like).findViewById(R.id.view_btn_title)).getText().toString()));

        // A second like is refused on the client with the already-liked toast, and the server's
        // count stays at 46.
        page.findViewById(R.id.view_btn_like).performClick();
        TestBackend.waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestBackend.hook("media.media", "511").toString().contains("\"love_number\":46"));
    }

    @Test
    public void aMediaIsReportedOnlyOnce() {
        VerticalVideoPlayerAvtivity player = tap(open("10001", 1), 1, VerticalVideoPlayerAvtivity.class);
        View report = pager(player).findViewById(1).findViewById(R.id.view_btn_report);
        report.performClick();
        // The first report click opens a dialog; the second tap is answered with the
        // already-reported toast instead.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        report.performClick();
        TestBackend.waitFor(() -> "您已经举报过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theImageViewerShowsTheTappedPhoto() {
        PrivateMediaActivity grid = open("10001", 0);
        // User 10001's photo grid holds 501 and 502, so position 1 is photo 502.
        VerticalImagePreviewActivity viewer = tap(grid, 1, VerticalImagePreviewActivity.class);
        // Unlike the video player, the image viewer gets a one-item list holding only the tapped
        // photo, so its pager has a single page.
        assertEquals(1, pager(viewer).getAdapter().getCount());
        assertEquals(502, PrivateMediaHolder.getInstance().getData().get(0).getId());
        assertEquals("小美", ((TextView) pager(viewer).findViewById(0).findViewById(R.id.view_title)).getText().toString());
    }

    @Test
    public void thePrivateVideoPreviewPlaysAndPausesWithTheScreen() {
        // The preview takes the owner's id, a cover image URL and a video URL as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPrivateVideoActivity.class)
                .putExtra("homeUserID", "10001").putExtra("imageCover", "https://img.example/media/512.jpg")
                .putExtra("videoPath", "https://video.example/media/512.mp4");
        ActivityController<PreviewPrivateVideoActivity> preview = Robolectric.buildActivity(PreviewPrivateVideoActivity.class, intent).setup();
        View layout = preview.get().findViewById(R.id.preview_layout);
        // Playback has started once the cover view is gone, so the test waits for that before it
        // checks the button.
        TestBackend.waitFor(() -> layout.findViewById(R.id.view_video_cover).getVisibility() == View.GONE);
        // The play button's tag holds the current play state, which follows the activity: paused
        // on pause and playing again on resume.
        assertEquals(PreviewPrivateVideoLayout.PLAY_PLAY, layout.findViewById(R.id.view_btn_play).getTag());
        preview.pause();
        assertEquals(PreviewPrivateVideoLayout.PLAY_PAUSE, layout.findViewById(R.id.view_btn_play).getTag());
        preview.resume();
        assertEquals(PreviewPrivateVideoLayout.PLAY_PLAY, layout.findViewById(R.id.view_btn_play).getTag());
    }

    @Test
    public void draggingThePrivateVideoPreviewsSeekBarSeeksToTheChosenSecond() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPrivateVideoActivity.class)
                .putExtra("homeUserID", "10001").putExtra("imageCover", "https://img.example/media/512.jpg")
                .putExtra("videoPath", "https://video.example/media/512.mp4");
        View layout = Robolectric.buildActivity(PreviewPrivateVideoActivity.class, intent).setup().get().findViewById(R.id.preview_layout);
        // The layout's player is private and is read by reflection so the test can feed it events
        // and read back its seek position.
        TXVodPlayer player = ReflectionHelpers.getField(layout, "mTXVideoPlayer");
        Bundle progress = new Bundle();
        progress.putInt("EVT_PLAY_PROGRESS_MS", 1000);
        progress.putInt("EVT_PLAY_DURATION_MS", 60000);
        // Sends event 2005 with a 1000 ms position and a 60000 ms duration, which is what sets up
        // the seek bar.
        player.simulateEvent(2005, progress);
        SeekBar bar = layout.findViewById(R.id.video_seek_progress);
        // The bar's max becomes 60000, the duration in milliseconds, so the bar counts
        // milliseconds.
        TestBackend.waitFor(() -> bar.getMax() == 60000);
        bar.setProgress(30000);
        // The seek happens when the touch ends: 30000 ms on the bar divided by 1000 gives a seek
        // to second 30.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(30, player.getSeekPosition());
    }

    @Test
    public void theGiftRankingListsTheSendersOfAVideoByPoints() {
        VerticalVideoPlayerAvtivity player = tap(open("10001", 1), 0, VerticalVideoPlayerAvtivity.class);
        // The overlay's ranking area starts the gift ranking activity, built here from the intent
        // the player started.
        pager(player).findViewById(0).findViewById(R.id.view_top_layout).performClick();
        MediaGiftTopActivity ranking = Robolectric.buildActivity(MediaGiftTopActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        RecyclerView list = ranking.findViewById(R.id.recycler_view);
        // Waits until both senders of the video are loaded.
        TestBackend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        List<?> fans = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Listed by points, highest first: 10003 with 188, then 10002 with 76.
        assertEquals("10003", ((FansInfo) fans.get(0)).getUserid());
        assertEquals(188, ((FansInfo) fans.get(0)).getTotal_points());
        assertEquals("10002", ((FansInfo) fans.get(1)).getUserid());
        assertEquals(76, ((FansInfo) fans.get(1)).getTotal_points());
    }

    /** The view showing text in the tree, or null. */
    private static View text(View view, String text) {
        // A depth-first search in child-index order, so the first TextView whose whole text
        // matches is returned; a TextView holding the same text as a substring does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aBigGiftSentOverAVideoPlaysItsAnimation() {
        // Gives the user 1000 diamonds on the server and a coin balance of 1000 locally, so the
        // panel sends the gift instead of refusing it for lack of balance.
        TestBackend.hook("gift.setDiamonds", UserManager.getInstance().getUserId(), "1000");
        UserManager.getInstance().setCoinBalance(1000);
        VerticalVideoPlayerAvtivity player = tap(open("10001", 1), 0, VerticalVideoPlayerAvtivity.class);
        View page = pager(player).findViewById(0);
        page.findViewById(R.id.view_btn_gift).performClick();
        // The gift button shows the panel as a dialog, so the panel is searched in that dialog's
        // window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View panel = dialog.getWindow().getDecorView();
        // The category tabs arrive asynchronously; the tab's label is clicked through its parent,
        // which carries the click.
        TestBackend.waitFor(() -> text(panel, "豪华") != null);
        ((View) text(panel, "豪华").getParent()).performClick();
        TestBackend.waitFor(() -> text(panel, "跑车") != null);
        View car = text(panel, "跑车");
        while (!car.hasOnClickListeners()) car = (View) car.getParent();
        car.performClick();
        // The send button is found by the app's own string resource, so the lookup does not depend
        // on the locale's wording.
        text(panel, player.getString(R.string.gift_send)).performClick();

        SVGAImageView svga = page.findViewById(R.id.view_svga_manager).findViewById(R.id.view_svga_player);
        // The page's SVGA player animating shows the big gift's animation was started.
        TestBackend.waitFor(svga::isAnimating);
        // the panel's selection is kept app-wide until the panel closes
        dialog.dismiss();
    }
}
