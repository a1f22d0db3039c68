/*
 * Hosts the four tab pages and reacts to launch intents and app-wide broadcasts. initViews fills
 * the fragment list and links the bottom tab bar to the pager. handleIntent reads the same extras
 * at creation and on each new Intent, and update() receives CacheManager broadcasts for logout and
 * unread-message state. mineFragment is a field so the login-reward flow can redraw the mine tab
 * after the account reloads. queryLoginAward chains three requests: task list, reward claim and
 * account reload, each started only from the previous one's success.
 */
package com.yc.liaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.databinding.ActivityMainBinding;
import com.yc.liaolive.index.ui.fragment.IndexFragment;
import com.yc.liaolive.mine.ui.fragment.IndexMineFragment;
import com.yc.liaolive.msg.ui.fragment.IndexMessageFragment;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.ui.contract.UserServerContract;
import com.yc.liaolive.ui.dialog.LoginAwardDialog;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.ui.fragment.IndexFollowFragment;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.view.widget.MainTabItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The main screen: the home, follow, messages and mine tabs in a pager under the bottom tab bar.
 * The router's "index" (route 1) selects a tab; a "live_bundle" from a notification opens that
 * live room; a logout in the settings returns to the login screen. Once a run, an unclaimed daily
 * login reward is claimed and shown.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements Observer {

    /**
     * List order is the index used by the tab bar, the "index" extra and the message dot: 0 home,
     * 1 follow, 2 messages, 3 mine.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final IndexMineFragment mineFragment = new IndexMineFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Broadcasts reach update() from here until onDestroy removes the observer.
        CacheManager.getInstance().addObserver(this);
        handleIntent(getIntent());
        // The reward check runs on each creation of this screen unless the application reports the
        // award dialog as already showing.
        if (!VideoApplication.getInstance().isLoginAwardShowing()) queryLoginAward();
    }

    /** The daily login task (type 1): when its reward is not yet taken it is claimed and LoginAwardDialog shows it. */
    private void queryLoginAward() {
        final com.yc.liaolive.live.manager.UserManager tasks = com.yc.liaolive.live.manager.UserManager.getInstance();
        tasks.getTasks("1", new UserServerContract.OnNetCallBackListener() {
            @Override
            public void onSuccess(Object object) {
                // Only the first task in the answer is looked at; a non-list or empty answer ends
                // the flow.
                if (!(object instanceof List) || ((List<?>) object).isEmpty()) return;
                final TaskInfo task = (TaskInfo) ((List<?>) object).get(0);
                // A non-zero is_get means the reward is already taken, so nothing is claimed.
                if (task.getIs_get() != 0) return;
                tasks.getTaskDraw(task.getApp_id(), new UserServerContract.OnNetCallBackListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // The dialog is skipped if the screen is finishing, but the account reload
                        // below still runs.
                        if (!isFinishing()) LoginAwardDialog.create(MainActivity.this, task.getDesp(), task.getCoin()).show();
                        // The reward changed the balance: the mine tab and the gift panel read the reloaded account.
                        UserManager.getInstance().login(new CallbackContracts.OperationCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                // The mine tab is redrawn only if its fragment is attached.
                                if (mineFragment.isAdded()) mineFragment.showUser();
                            }

                            // A failed reload is ignored; the claim has already succeeded by this
                            // point.
                            @Override
                            public void onError(int code, String message) {
                            }
                        });
                    }

                    // A failed claim ends the flow without any message.
                    @Override
                    public void onFailure(int code, String errorMsg) {
                    }
                });
            }

            @Override
            public void onFailure(int code, String errorMsg) {
            }
        });
    }

    @Override
    public void initViews() {
        fragments.add(new IndexFragment());
        fragments.add(new IndexFollowFragment());
        fragments.add(new IndexMessageFragment());
        fragments.add(mineFragment);
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not recreate them.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are the held instances, not new ones per call.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        binding.bottomMenu.setOnTabChangeListener(new MainTabItem.OnTabChangeListener() {
            @Override
            public void onTabSelected(int index) {
                // false switches pages without the swipe animation.
                binding.viewPager.setCurrentItem(index, false);
            }

            @Override
            public void onTabReselected(int index) {
            }
        });
        // Starts on the home tab.
        binding.bottomMenu.setCurrentIndex(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest Intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String index = intent.getStringExtra("index");
        // Only plain digit strings reach parseInt, so signs and letters are rejected; values
        // outside the page range are ignored, e.g. "3" opens mine and "4" does nothing.
        if (!TextUtils.isEmpty(index) && TextUtils.isDigitsOnly(index)) {
            int tab = Integer.parseInt(index);
            if (tab >= 0 && tab < fragments.size()) binding.bottomMenu.setCurrentIndex(tab);
        }
        Bundle liveBundle = intent.getBundleExtra("live_bundle");
        if (liveBundle != null) {
            // Removing the bundle means another pass over this same Intent does not open the room
            // a second time.
            intent.removeExtra("live_bundle");
            Intent liveIntent = new Intent();
            // The live room activity is named by a class string, so this class holds no direct
            // reference to it.
            liveIntent.setClassName(this, "com.yc.liaolive.live.ui.activity.LiveRoomPullActivity");
            // The notification's bundle keys are copied under new extra names, e.g. "userID"
            // becomes "roomUserID".
            liveIntent.putExtra("roomUserID", liveBundle.getString("userID"));
            liveIntent.putExtra("roomUserAvtar", liveBundle.getString("avatar"));
            liveIntent.putExtra("roomUserFrontCover", liveBundle.getString("frontcover"));
            liveIntent.putExtra("roomUserNickName", liveBundle.getString("nickName"));
            liveIntent.putExtra("playUrl", liveBundle.getString("playUrl"));
            liveIntent.putExtra("roomID", liveBundle.getString("roomID"));
            startActivity(liveIntent);
        }
    }

    /** Shows or hides the bottom tab bar (the home tab hides it while its list scrolls). */
    public void setMainBarVisible(boolean visible) {
        binding.bottomMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void update(Observable o, Object arg) {
        // A logout broadcast clears the session, opens the login screen and closes this one.
        if ("observer_login_out".equals(arg)) {
            UserManager.getInstance().logout();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if ("observer_cmd_has_new_message".equals(arg)) {
            // Index 2 is the messages tab; its dot shows on a new message and hides when all are
            // read.
            binding.bottomMenu.setDotVisible(2, true);
        } else if ("observer_cmd_allread_message".equals(arg)) {
            binding.bottomMenu.setDotVisible(2, false);
        }
    }

    @Override
    public void onDestroy() {
        CacheManager.getInstance().removeObserver(this);
        super.onDestroy();
    }
}
