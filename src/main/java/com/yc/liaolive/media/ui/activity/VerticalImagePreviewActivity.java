/*
 * Shows the list held by the shared PrivateMediaHolder as a vertically swiped pager of
 * ImagePreviewItem pages, and closes at once if that list is null or empty. The adapter creates a
 * page per position and records it in itemViews. Every per-page call (start, stop, back press,
 * control alpha) looks its page up there by position, so a page the pager has destroyed gets none
 * of them. Selecting a page stops the old one and starts the new one, while the launch page starts
 * after 350 ms. Reaching the last item with no user id fetches the next page into the holder, and
 * onPause writes the paging state back.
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
import com.yc.liaolive.databinding.ActivityVerticalImagePreviewBinding;
import com.yc.liaolive.media.adapter.MediaPagerAdapter;
import com.yc.liaolive.media.ui.pager.ImagePreviewItem;
import com.yc.liaolive.media.view.VerticalViewPager;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.ui.contract.PrivateMediaListContract;
import com.yc.liaolive.ui.presenter.MediaListPresenter;
import com.yc.liaolive.util.LogUtils;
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
 * 纵向图片预览
 */
public class VerticalImagePreviewActivity extends BaseActivity<ActivityVerticalImagePreviewBinding> implements PrivateMediaListContract.View2 , Observer {

    /**
     * 上次上下滑动距离，用于比较Y轴滑动判断上下
     */
    private int lastScrollOffset;
    private int mIndex;
    private int mediaType;
    /**
     * Page most recently requested. It is raised before each fetch and lowered again on error, so
     * a failed page is asked for again: launched with 1, reaching the end asks for 2, a failure
     * drops it back to 1, and the next end-of-list visit asks for 2 again.
     */
    private int pageNumber;
    private String userId;
    /**
     * Size of the holder's list, refreshed after each appended page; onPageSelected compares the
     * position with mediaCount - 1 to decide when to fetch.
     */
    private int mediaCount=0;
    /**
     * Index of the selected page; the delayed start task, back press and onPause all address the
     * page through it.
     */
    private int mPosition;
    private String hostUrl;

    private Handler mHandler;
    private MediaListPresenter listPresenter;
    private ImagePreviewAdapter pagerAdapter;
    /**
     * Live pages keyed by adapter position, filled in instantiateItem and emptied in destroyItem,
     * so it holds only the pages the pager currently keeps.
     */
    private Map<Integer,ImagePreviewItem> itemViews = new HashMap<>();
    private int sourceType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter reads straight from this shared list, so without items the screen closes
        // before any view, observer or presenter is set up.
        if (PrivateMediaHolder.getInstance().getData()==null || PrivateMediaHolder.getInstance().getData().size()<=0){
            ToastUtil.showToast("播放失败");
            finish();
            return;
        }
        setContentView(R.layout.activity_vertical_image_preview);

        // Lets another screen close this one by broadcasting the finish string handled in update;
        // removed again in onDestroy.
        CacheManager.getInstance().addObserver(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Intent intent = getIntent();
        mPosition = intent.getIntExtra("position",0);
        hostUrl = intent.getStringExtra("hostUrl");
        mIndex = intent.getIntExtra("index",0);
        // The extra key is spelled "usreid" both here and in startWithUser; the two must change
        // together.
        userId = intent.getStringExtra("usreid");
        mediaType = intent.getIntExtra("mediaType",0);
        pageNumber = intent.getIntExtra("page",1);
        sourceType = intent.getIntExtra("source",0);
        mediaCount = PrivateMediaHolder.getInstance().getData().size();

        listPresenter = new MediaListPresenter();
        listPresenter.attachView(this);
        pagerAdapter = new ImagePreviewAdapter();
        bindingView.verticalViewPager.setOnPageChangeListener(pageChangeListener);
        bindingView.verticalViewPager.setOffscreenPageLimit(1);//ViewPager 预加载2页数据
        bindingView.verticalViewPager.setAdapter(pagerAdapter);
        bindingView.verticalViewPager.setCurrentItem(mPosition);
        // With a single item the user can never swipe far enough for onPageSelected to fetch, so
        // the next page is requested right away, under the same no-user-id rule.
        if (mediaCount==1 && TextUtils.isEmpty(userId) && listPresenter!=null && !listPresenter.isLoading()) {
            pageNumber++;
            listPresenter.getMediaList(hostUrl, userId, mediaType, pageNumber, sourceType, 0L);
        }
        // The launch page is started after 350 ms; if itemViews has no entry for that position
        // when the task runs, nothing is started.
        scheduleStart(350,mPosition);
    }

    @Override
    public void initViews() {

    }

    public void onLoadEnd() {

    }

    @Override
    public void update(Observable observable, Object data) {
        // Only the finish string closes the screen; any other notification from CacheManager is
        // ignored.
        if (data!=null && data instanceof String){
            if (TextUtils.equals("observer_finlish_media_player",(String)data)){
                LogUtils.e("VerticalImagePreviewActivity","收到关闭自己命令");
                finish();
            }
        }
    }

    /**
     * Starts the page at its position only if that page is still the selected one when it runs, so
     * a start scheduled before the user swiped away does nothing.
     */
    private class ImagePreviewTask implements Runnable{

        private final int position;

        public ImagePreviewTask(int position) {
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
     * Posts the task at the current uptime plus delay on a main-thread handler created on first
     * use; for example, delay 350 at uptime 10,000 ms runs it at 10,350 ms.
     */
    private void scheduleStart(long delay,int position){
        if (mHandler==null)mHandler = new Handler(Looper.getMainLooper());
        mHandler.removeMessages(0);
        mHandler.postAtTime(new ImagePreviewTask(position),SystemClock.uptimeMillis()+delay);
    }

    private VerticalViewPager.OnPageChangeListener pageChangeListener = new VerticalViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
            // The page at position gets alpha 1 - positionOffset and the page below it gets
            // positionOffset, so an offset of 0.25 gives 0.75 and 0.25. Both branches set the same
            // values in a different order, and an unchanged pixel offset changes nothing.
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
            // Must run before mPosition is overwritten, since it addresses the page being left.
            sendPlaybackEvent(mPosition,4);//回收上一个item 置为STOPPED状态
            if (mPosition!=position){
                sendPlaybackEvent(position,1);
            }
            mPosition=position;
            // Fetches once the selected position is the last loaded item, for example position 9
            // of 10. It is skipped while a load is running or when a user id was passed in, so
            // sessions opened by startWithUser never page.
            if (TextUtils.isEmpty(userId) && position >= mediaCount - 1 && listPresenter != null && !listPresenter.isLoading()) {
                pageNumber++;
                listPresenter.getMediaList(hostUrl, userId, mediaType, pageNumber, sourceType, 0L);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void complete() {

    }

    @Override
    public void showMediaList(List<PrivateMedia> videos) {
        // Appends to the shared list, then refreshes mediaCount and the adapter so getCount sees
        // the longer list.
        if (pagerAdapter!=null){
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
        // Undoes the increment made before the failed request so the same page is retried; the
        // guard keeps the count from going below zero.
        if (pageNumber>0)pageNumber--;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Copies the selected position and paging state into the shared holder for whatever reads
        // it after this screen pauses; the page number is stored through setMode.
        PrivateMediaHolder.getInstance().setPosition(mPosition);
        PrivateMediaHolder.getInstance().setIndex(mIndex);
        PrivateMediaHolder.getInstance().setSource(sourceType);
        PrivateMediaHolder.getInstance().setMode(pageNumber);
        PrivateMediaHolder.getInstance().setPath(hostUrl);
        PrivateMediaHolder.getInstance().setFileType(mediaType);
    }

    /**
     * 发送生命周期事件
     * @param position
     * @param event 1：开始 4：停止
     */
    private void sendPlaybackEvent(int position,int event){
        // Scans for the page registered at position and calls onStart for event 1 or onStop for
        // event 4. Other event values do nothing, the scan stops at the first non-null match, and
        // a position with no live page is skipped.
        if (itemViews !=null && itemViews.size()>0){
            for (Map.Entry<Integer, ImagePreviewItem> entry : itemViews.entrySet()) {
                if (position==entry.getKey()){
                    ImagePreviewItem item =entry.getValue();
                    if (item!=null){
                        if (1==event){
                            item.onStart();
                        }else if (4==event){
                            item.onStop();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the page's own back-handling result. With no live page at the position it returns
     * false, so onBackPressed falls through to closing the activity.
     */
    private boolean consumeBackPress(int position){
        if (itemViews !=null && itemViews.size()>0){
            for (Map.Entry<Integer, ImagePreviewItem> entry : itemViews.entrySet()) {
                if (position==entry.getKey()){
                    ImagePreviewItem item =entry.getValue();
                    if (item!=null){
                        return item.handleBackPressed();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Positions with no live page, such as position + 1 on the last item, are ignored.
     */
    private void setControllerAlpha(int position,float alpha){
        if (itemViews !=null && itemViews.size()>0){
            for (Map.Entry<Integer, ImagePreviewItem> entry : itemViews.entrySet()) {
                if (position==entry.getKey()){
                    ImagePreviewItem item =entry.getValue();
                    if (item!=null){
                        item.setConntrollerAlpha(alpha);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!consumeBackPress(mPosition)){
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending start tasks so none runs after the screen is gone.
        if (mHandler!=null)mHandler.removeMessages(0);
        mHandler = null;
        CacheManager.getInstance().removeObserver(this);
        if (listPresenter!=null)listPresenter.detachView();
        if (bindingView!=null)bindingView.verticalViewPager.removeAllViews();
        super.onDestroy();
        MakeCallManager.getInstance().onDestroy();
    }

    /**
     * The count comes directly from the holder's list, so it follows each addData once
     * notifyDataSetChanged runs.
     */
    private class ImagePreviewAdapter extends MediaPagerAdapter {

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
            View view=null;
            // A null entry produces no page, a null object and no itemViews entry for that
            // position.
            if (video!=null){
                ImagePreviewItem item = new ImagePreviewItem(VerticalImagePreviewActivity.this, video, position);
                view = item.getView();
                // The position doubles as the view id so destroyItem can find this view again with
                // findViewById(position).
                view.setId(position);
                if (itemViews!=null){
                    itemViews.put(position, item);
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
     * Only a user id is passed, so position, page and host URL fall back to 0, 1 and null, and
     * both fetch paths are skipped because the user id is present.
     */
    public static void startWithUser(Activity from, String userId, View transtionView) {
        Intent intent=new Intent(from,VerticalImagePreviewActivity.class);
        intent.putExtra("usreid",userId);
        if (transtionView!=null){
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    from, transtionView, ResourceUtils.getString(R.string.transition_movie_img));
            ActivityCompat.startActivity(from, intent, activityOptionsCompat.toBundle());
        }else {
            from.startActivity(intent);
        }
    }

    /**
     * 播放私密照
     * @param from
     * @param hostUrl      请求的API接口
     * @param position     当前播放的位置
     * @param index        本次申请的次数
     * @param fileType     播放类型
     * @param sourceType   片源类型
     * @param pageNumber
     */
    public static void startAtPosition(Activity from, String hostUrl, int index, int position, int fileType, int sourceType, int pageNumber,
                                       View transtionView) {
        Intent intent=new Intent(from,VerticalImagePreviewActivity.class);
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
}
