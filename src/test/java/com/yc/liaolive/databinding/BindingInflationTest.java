/*
 * Inflates one activity layout, one fragment layout, one dialog layout and one list-item layout
 * through DataBindingUtil. It checks that each returned binding has its view fields filled in. A
 * null parent with attach false inflates each layout on its own, without a hosting activity.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import com.yc.liaolive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/** Layouts inflate through DataBindingUtil (the app's DataBinderMapper) into their bindings. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflationTest {

    /**
     * Built from the application context, so no activity is needed for any of the layouts.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void activityFragmentDialogAndListItemLayoutsBindTheirViews() {
        // Each cast-free assignment also checks that DataBindingUtil maps the layout to the
        // expected binding class.
        ActivityMainBinding activity = DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
        assertNotNull(activity.viewPager);
        assertNotNull(activity.bottomMenu);

        IndexMessageBinding fragment = DataBindingUtil.inflate(inflater, R.layout.fragment_index_message, null, false);
        assertNotNull(fragment.recyclerView);

        ProgressDialogBinding dialog = DataBindingUtil.inflate(inflater, R.layout.dialog_progress_layout, null, false);
        assertNotNull(dialog.msgContent);

        ListFootLoadingBinding item = DataBindingUtil.inflate(inflater, R.layout.list_foot_loading, null, false);
        assertNotNull(item.loadingText);
        assertNotNull(item.loadingProgress);
    }
}
