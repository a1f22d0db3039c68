package com.yc.liaolive.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.index.ui.fragment.IndexFragment;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The home tab as the app shows it: MainActivity on its first tab, for the home tests. */
final class Home {

    final MainActivity main;
    final IndexFragment index;

    Home() {
        TestBackend.start();
        TestBackend.registerGuest();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        index = fragment(main.getSupportFragmentManager(), IndexFragment.class, 0);
    }

    /** Shows a top tab (0 video, 1 one-to-one, 2 image) as a swipe does; returns its page. */
    Fragment showTab(int position) {
        ViewPager pager = index.getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return index.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type, int nth) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && nth-- == 0) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    /** Waits until the list's adapter holds at least count rows of data. */
    static void waitForRows(final RecyclerView list, final int count) {
        TestBackend.waitFor(() -> rows(list) >= count);
        layout(list);
    }

    static int rows(RecyclerView list) {
        return ((com.yc.liaolive.base.adapter.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Scrolls to the list's end, where the load-more row asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
    }

    /** Taps the row showing data position {position} (after the list's header rows). */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        int header = ((com.yc.liaolive.base.adapter.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        list.findViewHolderForAdapterPosition(position + header).itemView.performClick();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
