/*
 * Drives the app's two local media pickers through Robolectric against the test backend. The video
 * test seeds two clips of different durations on external storage, starts the picker from the
 * owner's video grid, opens the first folder row, picks the only clip left in the list, and hands
 * the picker's result back to the grid so the grid uploads it. The camera test grants the camera
 * permission and taps the picker's camera tile. It then writes the photo file where the camera
 * intent asked for it and checks the path the picker returns. Both tests reach the pickers' lists
 * only through `clickRow`, which waits for real rows and lays the list out first.
 */
package com.yc.liaolive.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.media.ui.activity.MediaLocationImageListSingerActivity;
import com.yc.liaolive.media.ui.activity.MediaLocationVideoListActivity;
import com.yc.liaolive.media.ui.activity.PrivateMediaActivity;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.yc.liaolive.media.PrivateMediaActivityTest.adapter;
import static com.yc.liaolive.media.PrivateMediaActivityTest.newest;
import static com.yc.liaolive.media.PrivateMediaActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local pickers: a video for the private videos, a photo taken with the camera. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickersTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
    }

    /**
     * Writes a 4096-byte file under DCIM on external storage and gives it a duration in
     * milliseconds through the shadow retriever, which is what the picker reads when it measures
     * the clip; `mkdirs` is needed because DCIM may not exist yet.
     */
    private static File video(String name, String durationMs) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        return file;
    }

    /** Clicks the row at position of the list shown in the activity, once the list has it. */
    private static void clickRow(Activity activity, int id, int position) {
        // Polls until the adapter's item at this position is a real row rather than the adapter's
        // empty placeholder, so the click never lands on the placeholder while data is still
        // loading.
        TestBackend.waitFor(() -> ((RecyclerView) activity.findViewById(id)).getAdapter().getItemViewType(position) != BaseQuickAdapter.EMPTY_VIEW);
        RecyclerView list = activity.findViewById(id);
        // The list is measured and laid out at a phone's size because the RecyclerView only binds
        // view holders during layout; without it `findViewHolderForAdapterPosition` has nothing to
        // return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theVideoPickerReturnsAVideoOfThreeSecondsOrMoreWhichTheGridUploads() throws IOException {
        // The 5000 ms clip is the one expected back; the 1000 ms clip is below three seconds and
        // must be left out of the list.
        File chosen = video("long.mp4", "5000");
        video("short.mp4", "1000");
        PrivateMediaActivity grid = open(UserManager.getInstance().getUserId(), 1);
        // The grid's newest id before the upload, so an id above it later shows that the uploaded
        // media was added.
        long before = newest(grid);

        grid.findViewById(R.id.view_right_icon1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        // The grid starts the video picker for a result with request code 10012, and this test
        // checks that code.
        assertEquals(10012, pick.requestCode);
        MediaLocationVideoListActivity picker = Robolectric.buildActivity(MediaLocationVideoListActivity.class, pick.intent).setup().get();
        clickRow(picker, R.id.recyer_view, 0);      // 所有视频
        // After the folder row is clicked, the list's data is replaced by that folder's videos, so
        // the test waits for it to fill again.
        TestBackend.waitFor(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) picker.findViewById(R.id.recyer_view)).getAdapter()).getData().size() > 0);
        // Exactly one entry: of the two seeded clips only the 5000 ms one passes the three-second
        // limit.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) picker.findViewById(R.id.recyer_view)).getAdapter()).getData().size());
        clickRow(picker, R.id.recyer_view, 0);      // its only video of 3 s or more
        // The picker finishes with result code 10013 and puts the chosen absolute path under
        // "selected_video".
        assertEquals(10013, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(chosen.getAbsolutePath(), result.getStringExtra("selected_video"));

        // Delivers the picker's result to the grid's activity-result handling with the original
        // intent, which is what starts the upload.
        shadowOf(grid).receiveResult(pick.intent, 10013, result);
        TestBackend.waitFor(() -> newest(grid) > before);
        // File type 1 marks a video, matching the grid that was opened with type 1.
        assertEquals(1, adapter(grid).getData().get(0).getFile_type());
        assertTrue(adapter(grid).getData().get(0).getFile_path().endsWith(".mp4"));
    }

    @Test
    public void theImagePickerReturnsATakenPhoto() throws IOException {
        // Granting CAMERA up front lets the camera tile start the capture intent directly instead
        // of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MediaLocationImageListSingerActivity picker = Robolectric.buildActivity(MediaLocationImageListSingerActivity.class).setup().get();
        clickRow(picker, R.id.recyler_view, 0);      // the camera tile
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Rebuilds the file behind the output Uri: the last path segment of the Uri, inside a
        // "pick" folder of the external cache dir.
        File photo = new File(new File(picker.getExternalCacheDir(), "pick"), output.getLastPathSegment());
        // Writing 1024 bytes there does the camera's part, so the picker finds a non-empty photo
        // when the result arrives.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[1024]);
        }

        // The result carries no data intent because the photo is at the output Uri the picker
        // supplied.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // On a taken photo the picker answers with result code 10019, puts the photo's path under
        // "selected_image" and finishes.
        assertEquals(10019, shadowOf(picker).getResultCode());
        assertEquals(photo.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("selected_image"));
        assertTrue(picker.isFinishing());
    }
}
