/*
 * Banner carousel: a ViewPager inflated from a layout shows one page per item of a data list, with
 * an optional row of dot indicators below it. Pages are built and filled by a BannerViewInterface,
 * so setViewFactory must come before setData. The pager's page-change listener recolours the dots.
 * A Handler-posted runnable advances the pager every autoInterval ms while autoPlay is on.
 * Touches, onPause and onResume pause and resume that loop, and autoRunning keeps only one
 * runnable pending.
 */
package com.yc.liaolive.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.model.BannerViewInterface;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.util.LogUtils;

import java.util.List;

/**
 * 轮播器容器视图
 */
public class AutoBannerLayout extends FrameLayout {

    private static final String TAG = "AutoBannerLayout";

    /**
     * Holds one dot view per data item, in page order, so child index equals page position.
     */
    private LinearLayout dotContainer;

    /**
     * Custom dot drawables from XML; when null, the resource drawables are used instead.
     */
    private Drawable selectedDot;

    private Drawable unselectedDot;

    /**
     * Backing data; null means no pages, and the adapter's count is its size.
     */
    private List<?> mList;
    private BannerAdapter bannerAdapter;

    /**
     * Width of each dot in pixels, paired with mIndicatorHeight; dotMargin is the gap to its
     * right.
     */
    private int dotWidth;
    private int dotMargin;

    /**
     * Index of the dot currently drawn as selected, so the next page change can reset it.
     */
    private int mLastPosition;

    private ViewPager mViewPager;

    private int mIndicatorHeight;

    private BannerViewInterface viewFactory;

    /**
     * Integer code mapped to an ImageView.ScaleType in setScaleType; 1 means CENTER_CROP.
     */
    private int scaleType = 1;

    /**
     * Milliseconds between automatic page advances, also used as the delay before the first one.
     */
    private long autoInterval = 5000;

    /**
     * autoPlay decides whether resume and touch-up may restart the loop; autoRunning stops
     * startAuto from posting a second copy.
     */
    private boolean autoPlay;
    private boolean autoRunning = false;

    private Handler mHandler;
    /**
     * Re-posts itself after every advance, so it loops every autoInterval ms until stopAuto
     * removes it; the interval is reread on each post.
     */
    private Runnable autoRunnable = new Runnable() {

        @Override
        public void run() {
            scrollToNext();
            if (mHandler != null) {
                mHandler.postDelayed(this, autoInterval);
            }
        }
    };

    private OnItemClickListener itemClickListener;

    /**
     * The position passed is the index of the page in the data list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public AutoBannerLayout(Context context) {
        this(context, null);
    }

    public AutoBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs);
    }

    /**
     * 初始化视图
     * @param context
     * @param attrs
     */
    private void initView(Context context, AttributeSet attrs) {
        // 加载layout资源
        View.inflate(context, R.layout.view_auto_banner_layout, this);
        // Both views must exist in the inflated layout; the rest of the class uses them directly.
        mViewPager = (ViewPager) findViewById(R.id.view_banner_pager);
        dotContainer = (LinearLayout) findViewById(R.id.view_dot_view);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        // 创建适配器
        bannerAdapter = new BannerAdapter();
        // 设置监听器
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // 设置适配器
        mViewPager.setAdapter(bannerAdapter);
        // 读取属性
        if (attrs != null) {
            // 获得这个控件对应的属性。
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoBannerLayout);
            // 设置Dot选定时的背景、未选定时的背景
            selectedDot = typedArray.getDrawable(R.styleable.AutoBannerLayout_bannerSelectedDot);
            unselectedDot = typedArray.getDrawable(R.styleable.AutoBannerLayout_bannerUnselectedDot);
            // 设置指示器高度
            mIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.AutoBannerLayout_bannerIndicatorHeight, ScreenUtils.dpToPx(6));
            // 设置Dot的Width自身显示的宽度
            dotWidth = typedArray.getDimensionPixelSize(R.styleable.AutoBannerLayout_bannerDotWidth, ScreenUtils.dpToPx(6));
            dotMargin = typedArray.getDimensionPixelSize(R.styleable.AutoBannerLayout_bannerDotMargin, ScreenUtils.dpToPx(5));
            // 设置图片ScaleType样式
            scaleType = typedArray.getInt(R.styleable.AutoBannerLayout_bannerScaleType, 1);
            // 设置自动轮播间隔时间
            autoInterval = typedArray.getInteger(R.styleable.AutoBannerLayout_bannerAutoInterval, 5000);
            // 是否显示dot标志
            boolean showIndicator = typedArray.getBoolean(R.styleable.AutoBannerLayout_bannerShowIndicator, false);
            // 是否自动轮播
            autoPlay = typedArray.getBoolean(R.styleable.AutoBannerLayout_bannerAutoPlay, false);
            // 显示或隐藏Dots
            setDotsVisible(showIndicator);
            // The TypedArray is released after all values are read; without XML attributes the
            // field defaults stay.
            typedArray.recycle();
        }
        // The Handler binds to the looper of the constructing thread, so the runnable and its page
        // changes run on that thread.
        this.mHandler = new Handler();
    }

    /**
     * 设置指定大小
     * @param rootWidth
     * @param rootHeight
     */
    @SuppressLint("WrongViewCast")
    public AutoBannerLayout setRootSize(int rootWidth, int rootHeight) {
        // Resizes the inner root view from the layout, not this FrameLayout itself; returns this
        // for chaining.
        View view_banner_root = findViewById(R.id.view_banner_root);
        ViewGroup.LayoutParams layoutParams = view_banner_root.getLayoutParams();
        layoutParams.width = rootWidth;
        layoutParams.height = rootHeight;
        view_banner_root.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 按图片宽高比设置根布局
     * @param viewWidth            设置总宽度
     * @param imageWidth           图片真实宽度
     * @param imageHeight          图片真实高度
     * @return
     */
    public AutoBannerLayout setRootWidthByRatio(int viewWidth, int imageWidth,int imageHeight) {
        LogUtils.d(TAG,"viewWidth:"+viewWidth+",childViewWidth:"+imageWidth+",imageHeight:"+imageHeight);
        View view_banner_root = findViewById(R.id.view_banner_root);
        //按比例计算显示高度
        int viewHeight = (int) Math.ceil((float) viewWidth*imageHeight/imageWidth);
        //更新控件尺寸
        ViewGroup.LayoutParams layoutParams = view_banner_root.getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        view_banner_root.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置数据
     *
     * @param data
     * @return
     */
    public AutoBannerLayout setData(List<?> data) {
        // Pages cannot be built without the factory, so setViewFactory has to be called first.
        if (viewFactory == null) {
            throw new NullPointerException("Please Set BannerViewInterface");
        }
        if (bannerAdapter != null) {
            // A non-empty list replaces the data; because getItemPosition returns POSITION_NONE,
            // the pager rebuilds every page, the dots are recreated, and autoplay starts if
            // enabled.
            if (data != null && data.size() > 0) {
                mList = data;
                bannerAdapter.notifyDataSetChanged();
                refreshDots();
                if (autoPlay) {
                    startAutoPlay();
                }
            } else {
                // An empty or null list stops autoplay, drops the dots and leaves the pager with
                // zero pages.
                stopAuto();
                mList = null;
                if (dotContainer != null) {
                    dotContainer.removeAllViews();
                }
                bannerAdapter.notifyDataSetChanged();
            }
        }
        return this;
    }

    /**
     * 设置轮播项视图的创建与显示接口
     *
     * @param factory BannerViewInterface
     * @return
     */
    public AutoBannerLayout setViewFactory(BannerViewInterface factory) {
        this.viewFactory = factory;
        return this;
    }

    /**
     * 开始自动轮播
     *
     * @return
     */
    public AutoBannerLayout startAutoPlay() {
        startAuto();
        return this;
    }

    /**
     * Restarts only when autoPlay is on; startAuto itself ignores the call if the loop is already
     * running or there are fewer than two items.
     */
    public void onResume() {
        LogUtils.d(TAG,"onResume");
        if (autoPlay) {
            startAuto();
        }
    }

    public void onPause() {
        LogUtils.d(TAG,"onPause");
        stopAuto();
    }

    /**
     * GONE removes the dot row from layout, not just from sight.
     */
    public AutoBannerLayout setDotsVisible(boolean isVisible) {
        if (dotContainer != null) {
            dotContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * The new interval applies from the next post of the autoplay runnable.
     */
    public void setAutoDurtion(long duration) {
        this.autoInterval = duration;
    }

    /**
     * Only sets the flag; playback starts on the next setData, onResume or touch release.
     */
    public AutoBannerLayout setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Stops autoplay and removes the dots, but the data and pages stay as they are.
     */
    public void onReset() {
        LogUtils.d(TAG,"onReset");
        stopAuto();
        if (dotContainer != null)
            dotContainer.removeAllViews();
    }

    /**
     * Stops playback and releases everything; clear() empties the list object passed to setData
     * itself, since it is kept by reference. Afterwards the pager, adapter and factory are null,
     * so scrollToNext does nothing.
     */
    public void onDestroy() {
        stopAuto();
        if (mList != null)
            mList.clear();

        if (bannerAdapter != null)
            bannerAdapter.notifyDataSetChanged();

        if (dotContainer != null)
            dotContainer.removeAllViews();

        if (mViewPager != null)
            mViewPager.removeAllViews();

        selectedDot = null;
        unselectedDot = null;
        itemClickListener = null;
        autoPlay = false;
        mList = null;
        bannerAdapter = null;
        mViewPager = null;
        mLastPosition = 0;
        viewFactory = null;
    }
    
    /**
     * 停止自动轮播
     */
    private void stopAuto() {
        // removeCallbacks cancels the pending runnable; clearing autoRunning lets a later
        // startAuto post again.
        if (mHandler != null) {
            mHandler.removeCallbacks(autoRunnable);
            mHandler.removeMessages(0);
        }
        autoRunning = false;
    }

    /**
     * 开始自动轮播
     */
    private void startAuto() {
        // For example, with a single item nothing is posted, since there is nothing to scroll to.
        if (autoRunning || mList == null || mList.size()<= 1) return;  //如果在运行中，或数据为空、数量不大于1时，不启动
        autoRunning = true;
        LogUtils.d(TAG,"startAuto");
        // 都进行了重置
        if (mHandler != null) {
            // Removing first guarantees a single pending copy even if an old post survived.
            mHandler.removeCallbacks(autoRunnable);
            mHandler.postDelayed(autoRunnable, autoInterval);
        }
    }

    /**
     * 滚动到下一个
     */
    private void scrollToNext() {
        if(bannerAdapter != null && mViewPager != null){
            if(bannerAdapter.getCount() > 1){
                int n = bannerAdapter.getCount();
                // Wraps around: with 3 pages and the current page at index 2, (2 + 1) % 3 = 0, so
                // it smooth-scrolls back to the first page.
                int nextPosition = (mViewPager.getCurrentItem() + 1) % (n);
                //设置ViewPage的item为下一项！
                mViewPager.setCurrentItem(nextPosition,true);
            }
        }
    }

    /**
     * Resets the previous dot to unselected and marks the new one selected; the index checks skip
     * positions that have no dot. Calling it directly, as refreshDots and the dot clicks do,
     * changes only dot backgrounds and not the pager page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (dotContainer == null || dotContainer.getChildCount() == 0)
                return;
            if (dotContainer.getChildCount() > mLastPosition) {
                dotContainer.getChildAt(mLastPosition).setBackground(unselectedDot == null ?
                        getResources().getDrawable(R.drawable.arice_gray_dot) : unselectedDot);
            }
            if (dotContainer.getChildCount() > position) {
                dotContainer.getChildAt(position).setBackground(selectedDot == null ?
                        getResources().getDrawable(R.drawable.arice_app_style_dot) : selectedDot);
            }
            mLastPosition = position;
        }
    };

    /**
     * Reads mList live, so notifyDataSetChanged must follow any change to the list.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returning POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages,
         * so new data shows even at unchanged positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Each page gets a fresh view from the factory; the click listener captures the page
         * position, and the view is added before displayView fills it with that item.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = null;
            if (viewFactory != null) {
                view = viewFactory.createImageView(getContext());
                setScaleType(view);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(v, position);
                    }
                });
                // The page position becomes the view id so destroyItem can find the view again.
                view.setId(position);
                container.addView(view);
                //传递该页数据内容 和 一些必要的控件内容，比如文字 说明等
                viewFactory.displayView(getContext(), mList.get(position), view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Finds the view by the id set in instantiateItem rather than using the object
            // argument.
            container.removeView(container.findViewById(position));
        }
    }

    /**
     * 刷新点
     */
    private void refreshDots() {
        // Rebuilds all dots from scratch; with 0 or 1 items the container is left empty.
        if (mList == null)return;
        if (dotContainer != null) {
            dotContainer.removeAllViews();
        }
        int dotCount = mList.size();
        if (dotCount <= 1) //数量不大于1时不需要指示点
            return;
        // 添加点
        for (int i = 0; i < dotCount; i++) {
            View imageView = new View(getContext());
            // 设置指示灯的大小
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, mIndicatorHeight);
            // 设置指示灯布局的外间距
            params.setMargins(0, 0, dotMargin, 0);
            // 设置布局参数
            imageView.setLayoutParams(params);
            // 设置背景
            imageView.setBackground(unselectedDot == null ?
                    getResources().getDrawable(R.drawable.arice_gray_dot) : unselectedDot);
            // 赋值tag
            imageView.setTag(i);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageChangeListener != null)
                        pageChangeListener.onPageSelected((int) v.getTag());
                }
            });
            // Each dot is dotWidth × mIndicatorHeight with dotMargin on the right and its index as
            // tag, which the click handler passes on as a position.
            dotContainer.addView(imageView);
        }
        // 默认选中0
        if (pageChangeListener != null)
            pageChangeListener.onPageSelected(0);
        // Dot 0 is selected to match the pager, which starts at page 0 after a data change.
        mLastPosition = 0;
    }
    /**
     * 设置banner的scaletype
     *
     * @param imageView ImageView
     */
    private void setScaleType(View imageView) {
        // Applies only to ImageView pages; codes 0 to 7 map in order from CENTER to MATRIX, and
        // any other value falls back to CENTER_CROP.
        if (imageView instanceof ImageView) {
            ImageView view = (ImageView) imageView;
            // 获取scaletype值，设置图片拉伸方式
            switch (scaleType) {
                case 0:
                    view.setScaleType(ImageView.ScaleType.CENTER);
                    break;
                case 1:
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case 2:
                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    break;
                case 3:
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case 4:
                    view.setScaleType(ImageView.ScaleType.FIT_END);
                    break;
                case 5:
                    view.setScaleType(ImageView.ScaleType.FIT_START);
                    break;
                case 6:
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case 7:
                    view.setScaleType(ImageView.ScaleType.MATRIX);
                    break;
                default:
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
            }
        }
    }

    /**
     * While autoPlay is on, a finger down pauses the loop and up, cancel or outside restarts it,
     * waiting a full interval before the next advance. The event is always passed on to the
     * children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                startAuto();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAuto();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    
    public AutoBannerLayout setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

}
