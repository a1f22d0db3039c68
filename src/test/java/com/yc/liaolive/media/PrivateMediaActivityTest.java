/*
 * Drives the private photo and video grid against the test backend. It covers another user's
 * approved photos, uploads from the gallery and from the video picker, opening the grids from the
 * owner's home page, deleting and the private toggle in edit mode, and resuming a pending upload
 * or keeping it when the server refuses it. Tests seed media through
 * `TestBackend.hook("media.addMedia", ...)`, which returns the new id, and read stored records
 * back through "media.media". The static helpers `open`, `adapter`, `row` and `newest` are shared
 * with the picker and viewer tests, and `open` always waits for a non-empty first page. The tests
 * treat index 0 as the newest media and rely on new ids being larger, so a raised `newest` shows
 * an added item.
 */
package com.yc.liaolive.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.bean.UploadObjectInfo;
import com.yc.liaolive.media.adapter.PrivateMediaAdapter;
import com.yc.liaolive.media.ui.activity.PrivateMediaActivity;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.ui.PersonCenterActivity;
import com.yc.liaolive.util.PrivateMediaHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The private photo/video grid against the backend stand-in: list, upload, delete, private toggle, pending upload. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMediaActivityTest {

    /**
     * The registered guest's user id, set again in each `setUp`.
     */
    private String me;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        // the holder is the app's static hand-over between the grid and the viewers
        PrivateMediaHolder.getInstance().setData(null, 0);
        PrivateMediaHolder.getInstance().setIndex(0);
        // Read after `registerGuest`, so it is the id of the guest just registered.
        me = UserManager.getInstance().getUserId();
    }

    /** Opens the grid the way the app does (PrivateMediaActivity.start2) and waits for the first page. */
    static PrivateMediaActivity open(String userId, int type) {
        // `start2` needs an activity to start from, so a bare host activity is built and its
        // started intent is replayed into the grid.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrivateMediaActivity.start2(host, userId, type);
        PrivateMediaActivity grid = Robolectric.buildActivity(PrivateMediaActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the first page arrives, so callers can read `getData().get(0)` straight
        // away; a user with no media never gets past this wait.
        TestBackend.waitFor(() -> !adapter(grid).getData().isEmpty());
        return grid;
    }

    static PrivateMediaAdapter adapter(Activity grid) {
        // The grid's list adapter, cast to `PrivateMediaAdapter`; `row` and `openFromHomePage`
        // also use it for other activities that have a list with the same id.
        return (PrivateMediaAdapter) ((RecyclerView) grid.findViewById(R.id.recycler_view)).getAdapter();
    }

    /** The row's view at an adapter position, scrolled to and laid out (only its row is shown, so no load-more starts). */
    static View row(Activity grid, int position) {
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100);
        // After layout the row's view holder exists; without the measure and layout above, this
        // lookup would return nothing.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The id of the newest media in the grid (0 for none). */
    static long newest(Activity grid) {
        // Reads the first entry of the adapter's data.
        return adapter(grid).getData().get(0).getId();
    }

    static File file(String name, int size) throws IOException {
        // A file of the given number of zero bytes in the app's cache dir; a size of 0 gives the
        // empty file the refused-upload test needs.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void showsTheApprovedPhotosOfAnotherUser() {
        // User 10001's photos come in id order 501 then 502, each carrying the owner's nickname.
        List<PrivateMedia> shown = adapter(open("10001", 0)).getData();
        assertEquals(2, shown.size());
        assertEquals(501, shown.get(0).getId());
        assertEquals(502, shown.get(1).getId());
        assertEquals("小美", shown.get(0).getNickname());
    }

    @Test
    public void aPickedPhotoIsUploadedAndShowsInTheOwnersGrid() throws IOException {
        PrivateMediaActivity grid = open(me, 0);
        long before = newest(grid);
        // The storage permission is granted before the add button is clicked so the gallery pick
        // starts at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        pickPhoto(grid);

        TestBackend.waitFor(() -> newest(grid) > before);
        PrivateMedia uploaded = adapter(grid).getData().get(0);
        // File type 0 marks a photo; the new item has state 0, is stored under a "media_" file
        // name and belongs to this user on the server.
        assertEquals(0, uploaded.getFile_type());
        assertEquals(0, uploaded.getState());
        assertTrue(uploaded.getFile_path().contains("/files/media_"));
        assertTrue(TestBackend.hook("media.media", String.valueOf(uploaded.getId())).toString().contains("\"userid\":\"" + me + "\""));
        // A finished upload leaves no pending upload behind on the application.
        assertNull(VideoApplication.getApp().getPendingUpload());
    }

    /** Taps the grid's add button and picks (and crops, when an app can) a photo from the gallery. */
    static void pickPhoto(PrivateMediaActivity grid) throws IOException {
        grid.findViewById(R.id.view_right_icon1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        // The add button on a photo grid starts a gallery pick, and its result points to a
        // 2048-byte local file.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("picked.jpg", 2048))));
        ShadowActivity.IntentForResult crop = shadowOf(grid).getNextStartedActivityForResult();
        if (crop != null && crop.intent.hasExtra(MediaStore.EXTRA_OUTPUT)) {      // else no app could crop: kept as picked
            Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Plays the cropper's part by writing 1024 bytes at its output Uri, inside the "pick"
            // folder of the external cache dir, before the crop result is delivered.
            try (FileOutputStream out = new FileOutputStream(new File(new File(grid.getExternalCacheDir(), "pick"), output.getLastPathSegment()))) {
                out.write(new byte[1024]);
            }
            shadowOf(grid).receiveResult(crop.intent, Activity.RESULT_OK, null);
        }
    }

    /** The grid a tile of the owner's home page opens (PersonCenterActivity's rows: the head, then the tiles). */
    private PrivateMediaActivity openFromHomePage(PersonCenterActivity home, int row) {
        // Row 1 of the home page leads to the photo grid and row 2 to the video grid; the started
        // intent must name this user as the home user.
        row(home, row).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(me, intent.getStringExtra("homeUserID"));
        PrivateMediaActivity grid = Robolectric.buildActivity(PrivateMediaActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> !adapter(grid).getData().isEmpty());
        return grid;
    }

    @Test
    public void theOwnersHomePageLeadsToTheirPhotoAndVideoGridsWhereTheyAddToThem() throws IOException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PersonCenterActivity.start(host, me);
        PersonCenterActivity home = Robolectric.buildActivity(PersonCenterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The home page is ready once it has at least two rows and row 1 is a tile, which has item
        // type 1.
        TestBackend.waitFor(() -> adapter(home).getData().size() >= 2 && adapter(home).getData().get(1).getItemType() == 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        PrivateMediaActivity photos = openFromHomePage(home, 1);
        // The grid's type comes from the "mediaType" extra: 0 for photos here and 1 for videos
        // below.
        assertEquals(0, photos.getIntent().getIntExtra("mediaType", -1));
        long newestPhoto = newest(photos);
        pickPhoto(photos);
        TestBackend.waitFor(() -> newest(photos) > newestPhoto);
        assertEquals(0, adapter(photos).getData().get(0).getState());

        PrivateMediaActivity videos = openFromHomePage(home, 2);
        assertEquals(1, videos.getIntent().getIntExtra("mediaType", -1));
        long newestVideo = newest(videos);
        videos.findViewById(R.id.view_right_icon1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(videos).getNextStartedActivityForResult();
        // Answers the video grid's picker directly with result code 10013 and a clip path under
        // "selected_video", the same answer the real picker gives.
        shadowOf(videos).receiveResult(pick.intent, 10013, new Intent().putExtra("selected_video", file("clip.mp4", 4096).getAbsolutePath()));
        TestBackend.waitFor(() -> newest(videos) > newestVideo);
        assertEquals(1, adapter(videos).getData().get(0).getFile_type());
    }

    @Test
    public void deletingInEditModeRemovesTheMediaFromTheServer() {
        // Both ids come back as strings; the one added later is expected first in the grid.
        String older = (String) TestBackend.hook("media.addMedia", me, "0");
        String newer = (String) TestBackend.hook("media.addMedia", me, "0");
        PrivateMediaActivity grid = open(me, 0);
        int shown = adapter(grid).getData().size();
        assertEquals(Long.parseLong(newer), adapter(grid).getData().get(0).getId());
        // The second title icon turns on edit mode, which shows the delete and private controls on
        // each row.
        grid.findViewById(R.id.view_right_icon2).performClick();
        assertTrue(adapter(grid).isEditMode());

        row(grid, 0).findViewById(R.id.ic_item_delete).performClick();
        // Waits for the grid to shrink by exactly one; the server then has no record for the
        // deleted id, and the older media moves to the top.
        TestBackend.waitFor(() -> adapter(grid).getData().size() == shown - 1);
        assertNull(TestBackend.hook("media.media", newer));
        assertEquals(Long.parseLong(older), adapter(grid).getData().get(0).getId());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePrivateToggleChangesTheMediaOnTheServer() {
        String id = (String) TestBackend.hook("media.addMedia", me, "1");
        PrivateMediaActivity grid = open(me, 1);
        // Edit mode must be on, or the row's private toggle is not used.
        grid.findViewById(R.id.view_right_icon2).performClick();

        row(grid, 0).findViewById(R.id.item_changed_state).performClick();
        // The toggle sets `is_private` to 1 both in the adapter's item and in the server's record.
        TestBackend.waitFor(() -> adapter(grid).getData().get(0).getIs_private() == 1);
        assertTrue(TestBackend.hook("media.media", id).toString().contains("\"is_private\":1"));
        // Once the item is private, the toggle's label offers to make it public again.
        assertEquals("设为公开", ((TextView) row(grid, 0).findViewById(R.id.item_changed_state)).getText().toString());
    }

    @Test
    public void aPendingUploadIsResumedWhenTheGridOpens() throws IOException {
        UploadObjectInfo pending = new UploadObjectInfo();
        pending.setId("pending-1");
        pending.setFilePath(file("left.mp4", 4096).getAbsolutePath());
        pending.setFileType(1);
        // The pending upload is set on the application before the grid opens, because opening the
        // grid is what resumes it.
        VideoApplication.getApp().setPendingUpload(pending);

        // A video added now gives a baseline id, and the resumed upload must produce a newer one.
        long before = Long.parseLong((String) TestBackend.hook("media.addMedia", me, "1"));
        PrivateMediaActivity grid = open(me, 1);
        TestBackend.waitFor(() -> newest(grid) > before);
        // Once the resumed upload is stored, the pending slot is cleared and the new item is a
        // video in state 0.
        assertNull(VideoApplication.getApp().getPendingUpload());
        assertEquals(0, adapter(grid).getData().get(0).getState());
        assertEquals(1, adapter(grid).getData().get(0).getFile_type());
        assertTrue(adapter(grid).getData().get(0).getFile_path().endsWith(".mp4"));
    }

    @Test
    public void anUploadTheServerRefusesStaysPendingForTheNextVisit() throws IOException {
        UploadObjectInfo pending = new UploadObjectInfo();
        pending.setId("pending-2");
        // A 0-byte file, which the server rejects as an empty upload.
        pending.setFilePath(file("empty.jpg", 0).getAbsolutePath());
        VideoApplication.getApp().setPendingUpload(pending);

        open(me, 0);
        TestBackend.waitFor(() -> "上传文件为空".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the same pending object is still held, so the next visit to the grid
        // can try it again.
        assertSame(pending, VideoApplication.getApp().getPendingUpload());
    }
}
