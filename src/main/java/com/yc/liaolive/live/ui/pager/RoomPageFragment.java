/*
 * A single page of a swipeable live-room pager, built from one RoomList entry. The constructor
 * stores the room and its position and inflates the layout. initViews then loads the cover and
 * avatar images and builds a VideoLiveControllerView filled with the anchor's data. It adds that
 * controller to the video_controller container and sends root-layout touches to SwipeSlideHelper.
 * Host code can fade or reset the controller, and onStop releases it.
 */
package com.yc.liaolive.live.ui.pager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BasePagerView;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.databinding.ViewPagerRoomFragmentBinding;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.live.util.RoomImageLoader;
import com.yc.liaolive.live.view.RateLimiter;
import com.yc.liaolive.live.view.SwipeSlideHelper;
import com.yc.liaolive.live.view.VideoLiveControllerView;

import java.util.Locale;

public class RoomPageFragment extends BasePagerView<ViewPagerRoomFragmentBinding> {
    private VideoLiveControllerView controllerView;//直播间控制器
    private final RoomList roomInfo;
    private SwipeSlideHelper gestureHelper; // 手势识别
    /**
     * Gates how often a touch-down may hide the controller; it is created at the end of initViews.
     */
    private RateLimiter roomSwitcher;
    /**
     * Index of this page in the pager, fixed at construction.
     */
    private final int mPosition;

    public RoomPageFragment(Activity activity, RoomList roomInfo, int position) {
        super(activity);
        this.roomInfo = roomInfo;
        this.mPosition = position;
        setContentView(R.layout.view_pager_room_fragment);
    }

    @Override
    public void initViews() {
        /**
         * 加载背景图片
         */
        RoomImageLoader.load(getContext(), roomInfo.getFrontcover(), roomInfo.getAvatar(), binding.background, (ImageView) findViewById(R.id.iv_head_icon), true);
        //添加直播中控制器
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.video_controller);
        controllerView = new VideoLiveControllerView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        controllerView.setLayoutParams(params);
        controllerView.setIdentityType(1);
        // The viewer count starts at zero, so the subtitle reads "0观众" until something else
        // updates it.
        controllerView.setUserInfo(roomInfo.getNickname(), String.format(Locale.CHINA, "%d观众", 0), roomInfo.getAvatar());

        UserInfo userInfo = new UserInfo();
        userInfo.setAvatar(roomInfo.getAvatar());
        userInfo.setUserid(roomInfo.getUserid());
        userInfo.setNickname(roomInfo.getNickname());
        userInfo.setRoomID(roomInfo.getRoomid());
        // An empty or null cover falls back to the avatar, so the anchor data always carries some
        // image.
        userInfo.setFrontcover(TextUtils.isEmpty(roomInfo.getFrontcover()) ? roomInfo.getAvatar() : roomInfo.getFrontcover());

        controllerView.setAnchorUserData(userInfo);
        controllerView.setOnViewClickListener(new VideoLiveControllerView.ControllerClickListener() {

            @Override
            public void onBackClick() {
                super.onBackClick();
                // Routes the controller's back button to this page's onBackPressed, which only
                // defers to the base class.
                RoomPageFragment.this.onBackPressed();
            }

        });
        controllerView.setOnFuctionListsner(new VideoLiveControllerView.FunctionListener() {
            @Override
            public void onFunctionClick() {
                super.onFunctionClick();
            }
        });
        layout.addView(controllerView);
        controllerView.setIdentityType(1);
        controllerView.showController();

        // 初始化手势控制
        gestureHelper = new SwipeSlideHelper(getContext());
        gestureHelper.setContentLayout(layout);
        binding.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only a touch-down is checked, and the controller hides only when
                    // roomSwitcher grants it through tryAcquire. The listener is set before
                    // roomSwitcher exists, so the null check keeps an early touch from failing.
                    if (roomSwitcher != null && roomSwitcher.tryAcquire()) {
                        if (controllerView != null) controllerView.hideController();
                    }
                }
                // Every event, not just touch-down, reaches the gesture helper, and its return
                // value decides whether the touch is consumed.
                return gestureHelper.onTouch(event);
            }
        });

        // 设置消峰
        roomSwitcher = new RateLimiter();
        roomSwitcher.configure(2, 1);
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Does nothing until initViews has created the controller.
     */
    public void setConntrollerAlpha(float alpha) {
        if (controllerView != null) {
            controllerView.setConntrollerAlpha(alpha);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void resetController() {
        // Passes null to resetState and skips the call when no controller exists yet.
        if (controllerView != null) controllerView.resetState(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The controller is released when the page stops, and the null check covers a page whose
        // views were never set up.
        if (controllerView != null) controllerView.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
