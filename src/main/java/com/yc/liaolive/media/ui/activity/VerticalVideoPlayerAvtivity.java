/*
 * Plays the shared PrivateMediaHolder list as a vertically swiped pager of VideoPlayerItem pages,
 * and closes at once if the list is null or empty. Pages are recorded by position in itemViews.
 * The activity forwards its own resume, pause, back press and destroy to the selected page through
 * sendPlaybackEvent, and it also stops a page on leaving it and starts the new one after a delay.
 * Reaching the last loaded item requests the next page with fileId and appends the results to the
 * holder, and onPause writes position and paging state back. A finish string from CacheManager
 * closes the screen.
 */
package com.yc.liaolive.media.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.databinding.ActivityVerticalVideoPlayerBinding;
import com.yc.liaolive.media.adapter.MediaPagerAdapter;
import com.yc.liaolive.media.ui.pager.VideoPlayerItem;
import com.yc.liaolive.media.view.VerticalViewPager;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.ui.contract.PrivateMediaListContract;
import com.yc.liaolive.ui.presenter.MediaListPresenter;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.util.PrivateMediaHolder;
import com.yc.liaolive.util.ResourceUtils;
import com.yc.liaolive.videocall.manager.MakeCallManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 纵向视频播放
 */
public class VerticalVideoPlayerAvtivity extends BaseActivity<ActivityVerticalVideoPlayerBinding> implements PrivateMediaListContract.View2 , Observer {

    /**
     * 上次上下滑动距离，用于比较Y轴滑动判断上下
     */
    private int lastScrollOffset;
    private int mIndex;
    /**
     * Defaults to 4 when the "source" extra is absent, as with startForFile.
     */
    private int sourceType;
    /**
     * Selected page; every lifecycle event and the delayed start are addressed to it.
     */
    private int mPosition;
    private String hostUrl;
    private String userId;
    /**
     * Set only by startForFile ("fileid"), otherwise 0; sent with every list request.
     */
    private long fileId;
    /**
     * Defaults to 1 when the extra is absent, as with startForFile.
     */
    private int mediaType;
    /**
     * Raised before each fetch and lowered again on error so a failed page is requested again.
     */
    private int pageNumber;
    /**
     * Holder list size, refreshed after each appended page and compared with the position in
     * onPageSelected.
     */
    private int mediaCount=0;

    private Handler mHandler;
    private VideoPlayerAdapter pagerAdapter;
    private MediaListPresenter listPresenter;
    /**
     * Live pages keyed by adapter position. It is set to null in onDestroy, so every reader checks
     * for null first.
     */
    private Map<Integer,VideoPlayerItem> itemViews = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        if (PrivateMediaHolder.getInstance().getData()==null || PrivateMediaHolder.getInstance().getData().size()<=0){
            ToastUtil.showToast("播放失败");
            finish();
            return;
        }
        // Both flags are set before setContentView: the screen stays on during playback, and
        // FLAG_SECURE keeps frames out of screenshots.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_vertical_video_player);

        CacheManager.getInstance().addObserver(this);

        Intent intent = getIntent();
        mPosition = intent.getIntExtra("position",0);
        hostUrl = intent.getStringExtra("hostUrl");
        mIndex = intent.getIntExtra("index",0);
        userId = intent.getStringExtra("usreid");
        mediaType = intent.getIntExtra("mediaType",1);
        pageNumber = intent.getIntExtra("page",1);
        sourceType = intent.getIntExtra("source", 4);
        fileId = intent.getLongExtra("fileid",0L);
        mediaCount = PrivateMediaHolder.getInstance().getData().size();

        listPresenter = new MediaListPresenter();
        listPresenter.attachView(this);
        pagerAdapter = new VideoPlayerAdapter();
        bindingView.verticalViewPager.setOnPageChangeListener(pageChangeListener);
        bindingView.verticalViewPager.setOffscreenPageLimit(1);//ViewPager 预加载2页数据
        bindingView.verticalViewPager.setAdapter(pagerAdapter);
        bindingView.verticalViewPager.setCurrentItem(mPosition);
        // Prefetches when only one item exists, since no swipe could reach onPageSelected's fetch.
        // Unlike the image screen this ignores the user id, so startForFile sessions prefetch too.
        if (mediaCount==1 && listPresenter!=null && !listPresenter.isLoading()) {
            pageNumber++;
            listPresenter.getMediaList(hostUrl, userId, mediaType, pageNumber, sourceType, fileId);
        }
        // The launch page gets its onStart 350 ms later, and only if itemViews holds it by then.
        scheduleStart(350,mPosition);
    }

    @Override
    public void initViews() {

    }

    public void onLoadEnd() {

    }

    /**
     * Starts its page only if it is still the selected one when run, so a start queued before a
     * further swipe does nothing.
     */
    private class VideoPlayerTask implements Runnable{

        private final int position;

        public VideoPlayerTask(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            if (position==mPosition){
                sendPlaybackEvent(mPosition,1);
            }
        }
    }

    /**
     * Posts the start task at the current uptime plus delay on a main-thread handler created on
     * first use.
     */
    private void scheduleStart(long delay, int position){
        if (mHandler==null)mHandler = new Handler(Looper.getMainLooper());
        mHandler.removeMessages(0);
        mHandler.postAtTime(new VideoPlayerTask(position),SystemClock.uptimeMillis()+delay);
    }

    private VerticalViewPager.OnPageChangeListener pageChangeListener = new VerticalViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
            // The page at position gets alpha 1 - positionOffset and the next page gets
            // positionOffset, so an offset of 0.4 gives 0.6 and 0.4. An unchanged pixel offset
            // changes nothing.
            if (positionOffsetPx > lastScrollOffset) {
                // 向上滑动
                setControllerAlpha(position, 1 - positionOffset);
                setControllerAlpha(position + 1, positionOffset);
            } else if (positionOffsetPx < lastScrollOffset) {
                // 向下滑动
                setControllerAlpha(position + 1, positionOffset);
                setControllerAlpha(position, 1 - positionOffset);
            }
            lastScrollOffset = positionOffsetPx;
        }

        @Override
        public void onPageSelected(int position) {
            // The page being left is stopped at once, before mPosition moves on, while the new
            // page's start is deferred 300 ms; if the user swipes again first, that task sees a
            // different mPosition and skips.
            sendPlaybackEvent(mPosition,4);//回收上一个item 置为STOPPED状态
            if (mPosition!=position){
                scheduleStart(300,position);
            }
            mPosition=position;
            // Fetches on reaching the last loaded item whatever the user id, passing fileId,
            // unless a load is already running.
            if (position >= mediaCount - 1 && listPresenter != null && !listPresenter.isLoading()) {
                pageNumber++;
                listPresenter.getMediaList(hostUrl, userId, mediaType, pageNumber, sourceType, fileId);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void complete() {

    }

    /**
     * 发送生命周期事件
     * @param position
     * @param event 0：创建 1：开始 2：恢复 3：暂停 4：停止 5：返回 6：销毁
     */
    private void sendPlaybackEvent(int position,int event){
        // Maps the event codes 0 to 6 onto the page's own lifecycle methods and stops at the first
        // non-null match. Unknown codes and positions with no live page do nothing.
        if (itemViews !=null && itemViews.size()>0){
            for (Map.Entry<Integer, VideoPlayerItem> entry : itemViews.entrySet()) {
                if (position==entry.getKey()){
                    VideoPlayerItem item =entry.getValue();
                    if (item!=null){
                        if (0==event){
                            item.onCreate();
                        }else if (1==event){
                            item.onStart();
                        }else if (2==event){
                            item.onResume();
                        }else if (3==event){
                            item.onPause();
                        }else if (4==event){
                            item.onStop();
                        }else if (5==event){
                            item.onBackPressed();
                        }else if (6==event){
                            item.onDestroy();
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The selected page resumes first, then other CacheManager observers are told to check for
        // new messages.
        sendPlaybackEvent(mPosition, 2);
        //通知检查新消息
        CacheManager.getInstance().sendAction("observer_checked_new_msg");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the selected page, then stores position and paging state in the holder, with the
        // page number going through setMode.
        sendPlaybackEvent(mPosition,3);
        PrivateMediaHolder.getInstance().setPosition(mPosition);
        PrivateMediaHolder.getInstance().setIndex(mIndex);
        PrivateMediaHolder.getInstance().setSource(sourceType);
        PrivateMediaHolder.getInstance().setMode(pageNumber);
        PrivateMediaHolder.getInstance().setPath(hostUrl);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data!=null && data instanceof String){
            // Any other notification is ignored.
            if (TextUtils.equals("observer_finlish_media_player",(String)data)){
                finish();
            }
        }
    }

    private void setControllerAlpha(int position,float alpha){
        if (itemViews !=null && itemViews.size()>0){
            for (Map.Entry<Integer, VideoPlayerItem> entry : itemViews.entrySet()) {
                if (position==entry.getKey()){
                    VideoPlayerItem item =entry.getValue();
                    if (item!=null){
                        // Positions with no live page are ignored.
                        item.setConntrollerAlpha(alpha);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The page receives event 5 first, but super always runs afterwards, so unlike the image
        // screen a page cannot keep this screen open.
        sendPlaybackEvent(mPosition,5);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        CacheManager.getInstance().removeObserver(this);
        if (listPresenter!=null)listPresenter.detachView();
        // Must come before itemViews is cleared and nulled, or the selected page would never get
        // onDestroy; only that page is sent it here.
        sendPlaybackEvent(mPosition,6);
        if (itemViews!=null)itemViews.clear();
        itemViews = null;
        // Removes pending start tasks so none runs after the screen is gone.
        if (mHandler!=null)mHandler.removeMessages(0);
        mHandler = null;

        if (bindingView!=null)bindingView.verticalViewPager.removeAllViews();
        super.onDestroy();
        MakeCallManager.getInstance().onDestroy();
    }

    @Override
    public void showMediaList(List<PrivateMedia> videos) {
        if (pagerAdapter!=null){
            // Appends to the shared list, then refreshes mediaCount and the adapter so getCount
            // sees the longer list.
            PrivateMediaHolder.getInstance().addData(videos);
            mediaCount = PrivateMediaHolder.getInstance().getData().size();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMediaListEmpty() {

    }

    @Override
    public void onMediaListError(int code, String error) {
        // Undoes the increment made before the failed request; a count of 0 is left as it is.
        if (pageNumber>0)pageNumber--;
    }

    /**
     * The count comes from the holder's list, so it follows each addData once notifyDataSetChanged
     * runs.
     */
    private class VideoPlayerAdapter extends MediaPagerAdapter {

        @Override
        public int getCount() {
            return PrivateMediaHolder.getInstance().getData() == null ? 0 : PrivateMediaHolder.getInstance().getData().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PrivateMedia video = PrivateMediaHolder.getInstance().getData().get(position);
            View view = null;
            // A null entry yields no page, a null object and no itemViews entry.
            if (video!=null){
                VideoPlayerItem item = new VideoPlayerItem(VerticalVideoPlayerAvtivity.this, video, position);
                view = item.getView();
                // The position doubles as the view id so destroyItem can find this view again with
                // findViewById(position).
                view.setId(position);
                if (itemViews!=null){
                    itemViews.put(position,item);
                }
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container!=null){
                container.removeView(container.findViewById(position));
                if (itemViews!=null){
                    itemViews.remove(position);
                }
            }
        }
    }

    /**
     * No user id or file id is passed, so onCreate reads them as null and 0.
     */
    public static void startAtPosition(Activity from, String hostUrl, int index, int position, int fileType, int sourceType, int pageNumber, View transtionView) {
        Intent intent=new Intent(from,VerticalVideoPlayerAvtivity.class);
        intent.putExtra("hostUrl",hostUrl);
        intent.putExtra("index",index);//第几次申请
        intent.putExtra("mediaType",fileType);
        intent.putExtra("source",sourceType);
        intent.putExtra("page",pageNumber);
        intent.putExtra("position",position);

        if (transtionView!=null){
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    from, transtionView, ResourceUtils.getString(R.string.transition_movie_img));
            ActivityCompat.startActivity(from, intent, activityOptionsCompat.toBundle());
        }else {
            from.startActivity(intent);
        }
    }

    /**
     * No media type or source is passed, so onCreate falls back to 1 and 4. When transtionView is
     * given, the open uses a shared-element transition named by R.string.transition_movie_img.
     */
    public static void startForFile(Activity from, String userId, String hostUrl, int index, int position, int pageNumber, long fileId, View transtionView) {
        Intent intent=new Intent(from,VerticalVideoPlayerAvtivity.class);
        intent.putExtra("usreid",userId);
        intent.putExtra("hostUrl",hostUrl);
        intent.putExtra("index",index);//第几次申请
        intent.putExtra("page",pageNumber);
        intent.putExtra("fileid",fileId);
        intent.putExtra("position",position);
        if (transtionView!=null){
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    from, transtionView, ResourceUtils.getString(R.string.transition_movie_img));
            ActivityCompat.startActivity(from, intent, activityOptionsCompat.toBundle());
        }else {
            from.startActivity(intent);
        }
    }
}
