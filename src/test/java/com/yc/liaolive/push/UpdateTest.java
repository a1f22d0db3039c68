/*
 * Drives the start-up update check with Robolectric against TestBackend, which is told through
 * hook which release to publish. When the release is newer, initAppData leads to a started
 * BuildManagerActivity. Its download button starts DownLoadService. The test then sets byte counts
 * on the queued DownloadManager request and expects the screen's progress text to follow. When the
 * release is current, the test waits on the repository's callback and then requires that no
 * activity or service was started. setUp must run first, so that TestBackend is started and
 * AppCacheManager holds the application before StartupManager is used.
 */
package com.yc.liaolive.push;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.widget.TextView;

import com.yc.liaolive.AppCacheManager;
import com.yc.liaolive.R;
import com.yc.liaolive.start.manager.StartupManager;
import com.yc.liaolive.start.model.UpdateRepository;
import com.yc.liaolive.start.service.DownLoadService;
import com.yc.liaolive.start.ui.BuildManagerActivity;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.contract.CallbackContracts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check at start: a newer release opens the update screen and downloads it; the current one shows nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateTest.SystemDownloadManager.class)
public class UpdateTest {

    /** Like the system's download manager: ids start at 1, a new download's total size is unknown (-1) until the server answers. */
    @Implements(DownloadManager.class)
    public static class SystemDownloadManager extends ShadowDownloadManager {
        /**
         * The total is set to -1 before queuing, so the service sees an unknown size until the
         * test writes real byte counts onto the request.
         */
        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            shadowOf(request).setTotalSize(-1);
            long id = super.enqueue(request);
            // If the parent hands out 0 for the first request, the same request is queued again
            // and takes the next id, so the first id returned is 1; any nonzero id is returned
            // unchanged.
            return id != 0 ? id : super.enqueue(request);
        }

        /** The system's cursor reads the sizes with getInt too; Robolectric's serves only the status there. */
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Wrapping the parent's cursor leaves every other call unchanged and redirects only
            // getInt.
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    // Only the status column keeps the parent's getInt. Every other column is read
                    // as a long and narrowed, so the bytes-so-far of 1000 and total of 2000 set
                    // below come back from getInt as 1000 and 2000.
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
                }
            };
        }
    }

    /**
     * The Robolectric application, used with shadowOf to see which activities and services were
     * started.
     */
    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // as VideoApplication.onCreate does at start
        AppCacheManager.setApplication(app);
    }

    @Test
    public void aNewerReleaseShowsTheUpdateScreenAndDownloadsIt() {
        // Publishes release "2" named "2.0" with this APK URL; the title check and the downloadurl
        // extra below compare against these same values.
        TestBackend.hook("push.publish", "2", "2.0", "http://download.example/app-2.apk");
        StartupManager.getInstance().initAppData();
        // The started activity is only peeked here, so getNextStartedActivity on the next line
        // still returns it.
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(BuildManagerActivity.class.getName(), screen.getComponent().getClassName());
        // The activity is built from the captured intent, so it reads whatever release data the
        // check put into that intent.
        BuildManagerActivity activity = Robolectric.buildActivity(BuildManagerActivity.class, screen).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.tv_title)).getText().toString().contains("2.0"));
        // the button is laid out within the window
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View button = activity.findViewById(R.id.btn_download);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // Passes only if the button has a positive height and its bottom edge, its top in the
        // window plus its height, lies within the decor view.
        assertTrue(button.getHeight() > 0 && at[1] + button.getHeight() <= activity.getWindow().getDecorView().getHeight());

        button.performClick();
        // The click must have started DownLoadService carrying the URL of the published release.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("http://download.example/app-2.apk", download.getStringExtra("downloadurl"));
        // startCommand(0, 1) passes no flags and start id 1, handing the captured intent to the
        // service.
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);

        // the download manager reports half of the file
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = null;
        // Ids 1 to 9 are tried because the shadow above hands out ids from 1; the loop stops at
        // the first request found.
        for (long id = 1; request == null && id < 10; id++) request = manager.getRequest(id);
        assertNotNull(request);
        shadowOf(request).setBytesSoFar(1000);
        // 1000 of 2000 bytes is half, so the progress text is expected to read "50%".
        shadowOf(request).setTotalSize(2000);
        TestBackend.waitFor(() -> "50%".equals(((TextView) activity.findViewById(R.id.tv_download_progress)).getText().toString()));
        // Ends the service inside this test instead of leaving it running into the next one.
        service.destroy();
    }

    @Test
    public void theCurrentReleaseShowsNothing() {
        // Release "1" is published; for it the test expects neither an update screen nor a
        // download.
        TestBackend.hook("push.publish", "1", "1.0", "http://download.example/app-1.apk");
        StartupManager.getInstance().initAppData();
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals; either callback fills it, with the data or with the error message.
        final Object[] answer = {null};
        UpdateRepository.getUpdateInfo(0, new CallbackContracts.OperationCallback() {
            @Override public void onSuccess(Object data) { answer[0] = data; }
            @Override public void onError(int code, String message) { answer[0] = message; }
        });
        TestBackend.waitFor(() -> answer[0] != null);
        TestBackend.waitFor(() -> true);
        // Both queues must be empty: neither BuildManagerActivity nor DownLoadService was started.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
