package com.yc.liaolive.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.liaolive.recharge.ui.VipActivity;
import com.yc.liaolive.support.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the recharge tests do on screens: open the recharge page as the app does, find and click texts. */
final class PayScreens {

    private PayScreens() {
    }

    /** The intent of the screen the app started last (null when none). */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The recharge page on its tab, started through VipActivity.start as the app's buttons do. */
    static VipActivity openRecharge(int index) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VipActivity.start(host, index);
        return (VipActivity) open(shadowOf(host).getNextStartedActivity()).get();
    }

    /** Creates, starts and resumes the screen of the intent the app built. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) {
        assertNotNull("no screen was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(String.valueOf(((TextView) root).getText()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the activity shows the text (letting the screen draw its frames); returns its view. */
    static TextView waitForText(final Activity activity, final String text) {
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return find(activity.getWindow().getDecorView(), text) != null;
        });
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the clickable view that shows the text. */
    static void click(Activity activity, String text) {
        View view = waitForText(activity, text);
        while (view != null && !view.isClickable()) view = (View) view.getParent();
        assertNotNull("nothing clickable shows " + text, view);
        view.performClick();
    }
}
