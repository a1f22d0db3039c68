/*
 * Holds the steps the call tests share. setUp starts TestBackend, signs in a guest, gives them 100
 * diamonds, resets the call SDK and opens an AppCompatActivity to call from. Every activity opened
 * through open goes into screens newest first, so tearDown destroys them in reverse order of
 * opening. The static helpers read the server's side of a call through TestBackend hooks, and the
 * app's side through Robolectric shadows and reflection.
 */
package com.yc.liaolive.call;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.callsdk.ILVCallManager;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.videocall.manager.MakeCallManager;
import com.yc.liaolive.videocall.ui.activity.LiveCallActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The call tests' shared steps: a signed-in guest with 100 diamonds, a screen to call from. */
class Calls {

    /**
     * Kept newest first, so tearDown destroys later screens before the host beneath them.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The signed-in guest's user id, set in setUp and used as the caller in the record helpers.
     */
    String me;
    AppCompatActivity host;

    void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        TestBackend.hook("call.setDiamonds", me, "100");
        // The application does this at start; a repeated call does nothing.
        MakeCallManager.getInstance().init();
        // Resets the ILVCallManager so state left by an earlier test does not carry into this one.
        ILVCallManager.getInstance().reset();
        host = open(Robolectric.buildActivity(AppCompatActivity.class)).get();
    }

    void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Skips screens the test already destroyed, such as call screens that a test drove
            // through destroy itself.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
    }

    <T extends android.app.Activity> ActivityController<T> open(ActivityController<T> controller) {
        // Inserted at index 0 so the list stays newest first.
        screens.add(0, controller);
        return controller.setup();
    }

    /** Calls the user from the host screen as the video player's call button does; the call screen it opens. */
    ActivityController<LiveCallActivity> dial(String anchorId) {
        UserInfo anchor = new UserInfo();
        anchor.setUserid(anchorId);
        MakeCallManager.getInstance().attachActivity(host).makeCall(anchor);
        // makeCall starts the call screen through the application, so the intent is read from the
        // application's queue of started activities.
        Intent started = nextStarted();
        assertEquals(LiveCallActivity.class.getName(), started.getComponent().getClassName());
        return open(Robolectric.buildActivity(LiveCallActivity.class, started));
    }

    static Intent nextStarted() {
        final Intent[] started = new Intent[1];
        // Assigning inside the condition keeps the intent that ended the wait.
        // getNextStartedActivity takes the intent off the queue, so each call returns the next
        // one.
        TestBackend.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    static int callId(LiveCallActivity screen) {
        try {
            // callId is a private field of LiveCallActivity, so it is read by reflection.
            Field field = LiveCallActivity.class.getDeclaredField("callId");
            field.setAccessible(true);
            return field.getInt(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Dialog dialog() {
        // The dialog Robolectric recorded last; callers check its type and isShowing themselves.
        return ShadowDialog.getLatestDialog();
    }

    static JsonObject lastRecord(String callerId) {
        Object json = TestBackend.hook("call.lastRecord", callerId);
        // The hook returns the record as a JSON string, or null when the caller has none; null
        // passes through unchanged.
        return json == null ? null : new JsonParser().parse((String) json).getAsJsonObject();
    }

    static String state(String callerId) {
        JsonObject record = lastRecord(callerId);
        return record == null ? null : record.get("state").getAsString();
    }

    static long diamonds(String userId) {
        return (Long) TestBackend.hook("call.diamonds", userId);
    }

    static void waitMillis(long millis) {
        // Measured in real time rather than on the looper's clock, and waited out through waitFor
        // like any other condition.
        final long end = System.currentTimeMillis() + millis;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
    }
}
