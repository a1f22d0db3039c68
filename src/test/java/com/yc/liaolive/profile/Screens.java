package com.yc.liaolive.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.liaolive.support.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the user-screen tests do on screens: start what the app started, find and click texts. */
final class Screens {

    private Screens() {
    }

    /** The intent of the screen the app started last (null when none). */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen of the intent the app built, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        assertNotNull("no screen was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown view whose text is the text (or contains it when whole is false), or null. */
    static TextView find(View root, String text, boolean whole) {
        if (root instanceof TextView && root.isShown()) {
            CharSequence shown = ((TextView) root).getText();
            if (shown != null && (whole ? shown.toString().equals(text) : shown.toString().contains(text))) return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, whole);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the activity shows the text (letting the screen draw its frames), then returns its view. */
    static TextView waitForText(final Activity activity, final String text) {
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return find(activity.getWindow().getDecorView(), text, false) != null;
        });
        return find(activity.getWindow().getDecorView(), text, false);
    }

    /** Clicks the list row (or button) that shows the text. */
    static void click(Activity activity, String text) {
        View view = waitForText(activity, text);
        while (view != null && !view.isClickable()) view = (View) view.getParent();
        assertNotNull("nothing clickable shows " + text, view);
        view.performClick();
        TestBackend.waitFor(() -> true);
    }

    /** Clicks the view of the id inside the list row that shows the text. */
    static void clickInRow(Activity activity, String rowText, int id) {
        View row = waitForText(activity, rowText);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        row.findViewById(id).performClick();
        TestBackend.waitFor(() -> true);
    }

    /** The signed-in user's stored data on the backend stand-in, as JSON. */
    static String storedUser(String userId) {
        return (String) TestBackend.hook("profile.user", userId);
    }
}
