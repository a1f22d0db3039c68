/*
 * One full-screen live-room page built from a RoomList entry. initViews places a
 * VideoLiveControllerView, filled from the room's nickname, avatar and cover, over the
 * video_controller area and routes touches on the root layout to a heart action and a swipe
 * animator. The other public methods forward to that controller, so they do nothing until
 * initViews has run. startPlayer shows the controller's loading view and onStop hides it; the
 * remaining lifecycle overrides only log.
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
import com.yc.liaolive.base.BasePager;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.databinding.ViewPagerRoomFragmentBinding;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.live.util.LiveUtils;
import com.yc.liaolive.live.view.FrequeControl;
import com.yc.liaolive.live.view.SwipeAnimationController;
import com.yc.liaolive.live.view.VideoLiveControllerView;
import com.yc.liaolive.util.Logger;

import java.util.Locale;

public class VerticalRoomFragment extends BasePager<ViewPagerRoomFragmentBinding> {

    /**
     * Room data supplied at construction; it is read only in initViews.
     */
    private final RoomList mLiveItemInfo;
    private final int mPosition;
    private VideoLiveControllerView mLiveControllerView;
    private FrequeControl mFrequeControl;
    private SwipeAnimationController mSwipeAnimationController;

    private static final String TAG = "VerticalRoomFragment";

    /**
     * Inflates the layout immediately, so bindingView and findViewById results are available when
     * initViews runs.
     */
    public VerticalRoomFragment(Activity context, RoomList roomInfo, int position) {
        super(context);
        mLiveItemInfo = roomInfo;
        mPosition = position;
        setContentView(R.layout.view_pager_room_fragment);

    }

    @Override
    public void initViews() {
        Logger.d(TAG,"initViews");
        // Loads the room's front cover and avatar into the background and the head icon.
        LiveUtils.setLiveImage(getContext(), mLiveItemInfo.getFrontcover() , mLiveItemInfo.getAvatar() , bindingView.background, (ImageView) findViewById(R.id.iv_head_icon) ,true);
        RelativeLayout videoController = (RelativeLayout) findViewById(R.id.video_controller);
        mLiveControllerView = new VideoLiveControllerView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLiveControllerView.setLayoutParams(layoutParams);
        mLiveControllerView.setApplyMode(1);
        // The audience label starts at a fixed count of zero, formatted as "0观众".
        mLiveControllerView.setHeadData(mLiveItemInfo.getNickname() , String.format(Locale.CHINA , "%d观众" , 0),mLiveItemInfo.getAvatar());

        UserInfo userInfo = new UserInfo();
        userInfo.setAvatar(mLiveItemInfo.getAvatar());
        userInfo.setUserid(mLiveItemInfo.getUserid());
        userInfo.setNickname(mLiveItemInfo.getNickname());
        userInfo.setRoomID(mLiveItemInfo.getRoomid());
        // When the room has no front cover, the avatar URL is reused so the anchor data always
        // carries an image.
        userInfo.setFrontcover(TextUtils.isEmpty(mLiveItemInfo.getFrontcover()) ? mLiveItemInfo.getAvatar() : mLiveItemInfo.getFrontcover());
        mLiveControllerView.setAnchorUserData(userInfo);

        // The back button first runs the listener's default behaviour, then this pager's
        // onBackPressed.
        mLiveControllerView.setOnViewClickListener(new VideoLiveControllerView.OnViewClickListener(){
            @Override
            public void onBack() {
                super.onBack();
                onBackPressed();
            }
        });

        mLiveControllerView.setOnFuctionListsner(new VideoLiveControllerView.OnFuctionListsner() {
            @Override
            public void onTautology() {
                super.onTautology();

            }
        });
        videoController.addView(mLiveControllerView);
        mLiveControllerView.setApplyMode(1);
        mLiveControllerView.showControllerView();
        mSwipeAnimationController = new SwipeAnimationController(getContext());
        mSwipeAnimationController.setAnimationView(videoController);
        // Touches anywhere on the root layout drive both the heart tap and the swipe animation.
        RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.root_view_layout);
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press-down event can trigger a heart, and only when
                // mFrequeControl.canTrigger allows it. The null check covers touches that arrive
                // before mFrequeControl is assigned at the end of initViews.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mFrequeControl != null && mFrequeControl.canTrigger()) {
                        if (mLiveControllerView != null) {
                            mLiveControllerView.clickHeart();
                        }
                    }
                }
                // Every event, including one that produced a heart, is passed to the swipe
                // controller, and its return value decides whether the touch is consumed.
                return mSwipeAnimationController.processEvent(event);
            }
        });

        mFrequeControl = new FrequeControl();
        mFrequeControl.init(2, 1);
    }

    @Override
    public void initData() {

    }

    /**
     * Forwards the alpha to the controller view; it does nothing if initViews has not created it
     * yet.
     */
    public void setConntrollerAlpha(float alpha) {
        if (mLiveControllerView != null) {
            mLiveControllerView.setConntrollerAlpha(alpha);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG,"onCreate");
    }

    /**
     * Only shows the controller's loading view with a null argument; no player is started here.
     */
    public void startPlayer(){
        Logger.d(TAG,"startPlayer");
        if(mLiveControllerView!=null)
            mLiveControllerView.showLoadingView(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG,"onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(TAG,"onPause");
    }

    /**
     * Hides the loading view that startPlayer showed.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger.d(TAG,"onStop");
        if(mLiveControllerView!=null)
            mLiveControllerView.hideLoadingView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.d(TAG,"onBackPressed");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG,"onDestroy");
    }
}
