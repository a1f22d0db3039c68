/*
 * Shows a vertically swiped pager of live rooms, taken from the shared live room's room list and
 * opened at the position passed in the intent. Each page is a RoomPageFragment, tracked in a map
 * keyed by its position. The pager listener fades the controls of the two pages in view, stops the
 * room being left, and schedules a delayed reset for the room selected. dispatchRoomEvent turns
 * small integer keys into calls on the page at one position. The activity's resume, pause, back
 * and destroy events reach the selected page that way.
 */
package com.yc.liaolive.live.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.yc.liaolive.R;
import com.yc.liaolive.base.TopBaseActivity;
import com.yc.liaolive.databinding.ActivityVerticalRoomPullBinding;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.live.manager.LiveRoomFactory;
import com.yc.liaolive.live.ui.pager.RoomPageFragment;
import com.yc.liaolive.media.adapter.MediaPagerAdapter;
import com.yc.liaolive.media.view.VerticalViewPager;
import com.yc.liaolive.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间列表-垂直滑动列表
 */

public class VerticalLiveRoomAvtivity extends TopBaseActivity {

    //绑定数据
    private ActivityVerticalRoomPullBinding binding;
    //适配器
    private RoomPagerAdapter adapter;
    //当前选中位置
    private int mPosition;
    /**
     * Pixel offset from the previous scroll callback; comparing it with the new one tells the
     * scroll direction.
     */
    private int lastOffset;
    //数据列表
    private List<RoomList> roomList;

    //房间列表
    private Map<Integer,RoomPageFragment> roomViews=new HashMap<>();

    /**
     * Created on first use by scheduleRoomLoad and dropped in onDestroy.
     */
    private Handler mHandler;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Full screen is requested before super.onCreate runs.
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_vertical_room_pull);
        mPosition=getIntent().getIntExtra("position",0);
        // A null or empty room list ends the activity at once with a toast.
        if((roomList=LiveRoomFactory.getInstance().getLiveRoom().getRoomList()) ==null || roomList.size()<=0){
            ToastUtils.showToast("打开直播间失败");
            finish();
        }else{
            adapter=new RoomPagerAdapter();
            binding.verticalViewPager.setOnPageChangeListener(pageListener);
            // Keeps one page on each side of the current one alive.
            binding.verticalViewPager.setOffscreenPageLimit(1);
            binding.verticalViewPager.setAdapter(adapter);
            binding.verticalViewPager.setCurrentItem(mPosition);
            // Called by hand so the starting page goes through the same selection path as a swipe.
            pageListener.onPageSelected(mPosition);
            // The start page gets a longer 1200 ms delay, which replaces the 500 ms task that
            // onPageSelected just queued.
            scheduleRoomLoad(1200, mPosition);
        }
    }

    private class RoomPagerAdapter extends MediaPagerAdapter {
        @Override
        public int getCount() {
            return roomList==null?0:roomList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view==o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A null room entry adds no view, and null is returned as the page object.
            RoomList roomData=roomList.get(position);
            View contentView=null;
            if(roomData!=null){
                RoomPageFragment roomView=new RoomPageFragment(VerticalLiveRoomAvtivity.this, roomData, position);
                contentView=roomView.getView();
                // The view id is set to the position, so destroyItem can find the same view with
                // findViewById.
                contentView.setId(position);
                if(roomViews!=null){
                    // Registers the page so scroll, selection and lifecycle events can reach it by
                    // position.
                    roomViews.put(position,roomView);
                }
                container.addView(contentView);
            }
            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if(container!=null){
                // Removes the view by the id it got in instantiateItem, then forgets the page in
                // the map.
                container.removeView(container.findViewById(position));
                if(roomViews!=null){
                    roomViews.remove(position);
                }
            }
        }
    }

    /**
     * 设置直播间透明度
     * @param position
     * @param alpha
     */
    private void setRoomAlpha(int position,float alpha){
        // Finds the page with a matching key and sets its controller alpha; positions with no
        // built page are skipped.
        if(roomViews==null || roomViews.size()<=0 ) return;
        for (Map.Entry<Integer, RoomPageFragment> entry : roomViews.entrySet()) {
            if(position==entry.getKey()){
                RoomPageFragment roomView = entry.getValue();
                if(null!=roomView){
                   roomView.setConntrollerAlpha(alpha);
                }
            }
        }
    }

    /**
     * 监听Page状态
     */
    private VerticalViewPager.OnPageChangeListener pageListener = new VerticalViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The direction test only changes which page is updated first; both branches set the
            // same values. For example, at offset 0.3 the current page's controls go to 0.7 and
            // the next page's to 0.3.
            if (positionOffsetPixels > lastOffset) {
                setRoomAlpha(position,1 - positionOffset);
                setRoomAlpha(position+1,positionOffset);
            } else if (positionOffsetPixels < lastOffset) {
                setRoomAlpha(position+1,positionOffset);
                setRoomAlpha(position,1 - positionOffset);
            }
            // Stored even when the offset is unchanged and nothing was updated.
            lastOffset = positionOffsetPixels;
        }
        @Override
        public void onPageSelected(int position) {
            // The room being left gets the stop event before mPosition moves to the new page.
            dispatchRoomEvent(mPosition,4);
            mPosition=position;
            // The new room is reset after 500 ms. If another page is selected first, the task sees
            // a different mPosition and does nothing.
            scheduleRoomLoad(500, mPosition);
            if (adapter != null && mPosition >= adapter.getCount() - 1) {
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {
            // no op
        }
    };

    /**
     * 延迟通知选中的直播间
     */
    private void scheduleRoomLoad(long delayMillis,final int position) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Posted runnables carry what 0, so this drops any pending task before the new one is
        // queued; only the latest selection waits.
        mHandler.removeMessages(0);
        // The task runs once delayMillis of uptime has passed from now.
        mHandler.postAtTime(new PageSelectTask(position), SystemClock.uptimeMillis() + delayMillis);
    }

    private class PageSelectTask implements Runnable {
        private final int position;
        public PageSelectTask(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // Acts only if the page is still selected when the delay ends.
            if (position == mPosition) {
                dispatchRoomEvent(mPosition,1);
            }
        }
    }

    /**
     * 事件分发
     * @param key
     */
    private void dispatchRoomEvent(int position,int key){
        // Keys: 0 create, 1 reset controller, 2 resume, 3 pause, 4 stop, 5 back, 6 destroy. Other
        // keys, and positions without a built page, do nothing.
        if(roomViews==null || roomViews.size()<=0 ) return;
        for (Map.Entry<Integer, RoomPageFragment> entry : roomViews.entrySet()) {
            if(position==entry.getKey()){
                RoomPageFragment roomView = entry.getValue();
                if(null!=roomView){
                    if(0==key){
                        roomView.onCreate();
                    }else if(1==key){
                        roomView.resetController();
                    }else if(2==key){
                        roomView.onResume();
                    }else  if(3==key){
                        roomView.onPause();
                    }else  if(4==key){
                        roomView.onStop();
                    }else if(5==key){
                        roomView.onBackPressed();
                    }else if(6==key){
                        roomView.onDestroy();
                    }
                    // Stops after the first non-null page with a matching key, since keys in the
                    // map are unique.
                    return;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatchRoomEvent(mPosition,2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dispatchRoomEvent(mPosition,3);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish this activity here; the
        // response is left to the selected room page.
        dispatchRoomEvent(mPosition,5);
    }

    @Override
    protected void onDestroy() {
        // The selected page is destroyed before the map is cleared, because dispatch needs its map
        // entry.
        dispatchRoomEvent(mPosition,6);
        if(roomViews!=null) roomViews.clear();
        roomViews=null;
        if(roomList!=null)roomList.clear();roomList=null;
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        mHandler = null;
        mPosition = 0;
        super.onDestroy();
    }
}
