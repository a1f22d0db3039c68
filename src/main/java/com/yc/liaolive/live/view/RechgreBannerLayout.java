/*
 * Banner carousel with dot indicators, built on the youth Banner library. Items arrive through
 * setBanners, which replaces the list, or addItem, which appends one item. Both paths rebuild the
 * full list of icon resource IDs and call initBanners, which reloads the banner and recreates the
 * dots. Page changes update the dots, and clicks map the banner position back to the TaskInfo
 * passed to the registered listener. The host must forward onResume, onPause and onDestroy to
 * start, stop and release auto-play.
 */
package com.yc.liaolive.live.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.model.GlideImageLoader;
import com.yc.liaolive.util.Logger;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图组件
 *
 */
public class RechgreBannerLayout extends RelativeLayout {

    private static final String TAG = "RechgreBannerLayout";

    private LinearLayout mDotView;
    private Banner mBanner;
    /**
     * Backing list for clicks and dots. After setBanners this is the caller's own list object, so
     * onDestroy's clear empties the caller's list too.
     */
    List<TaskInfo> mBannerInfos;
    private OnBannerClickListenr mOnBannerClickListenr;

    public RechgreBannerLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RechgreBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        View.inflate(context , R.layout.view_rechgre_layout,this);
        mBanner = (Banner) findViewById(R.id.view_child_banner);
        mBanner.setBannerAnimation(Transformer.Default);
        mDotView = (LinearLayout) findViewById(R.id.view_ll_dot_view);
        // Pages advance every 2000 ms once auto-play is started in onResume.
        mBanner.setImageLoader(new GlideImageLoader()).setDelayTime(2000);
        mBanner.setOnPageChangeListener(onPageChangeListener);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions outside the current list are ignored, as are clicks when no listener
                // or no list is set.
                if(mOnBannerClickListenr!=null && mBannerInfos!=null && mBannerInfos.size()>position)
                    mOnBannerClickListenr.onItemClick(mBannerInfos.get(position));
            }
        });
    }

    /**
     * 初始化Banner
     */
    private void initBanners(List<Integer> integers) {
        // A null list is ignored. Failures from update or addDots are only logged, each exception
        // type with its own prefix, and are never rethrown.
        if (integers != null) {
            try {
                mBanner.update(integers);
                addDots();
            } catch (IllegalStateException e) {
                if (e != null)
                    Logger.d(TAG, "IllegalStateException:" + e.getMessage());
            } catch (RuntimeException e) {
                if (e != null)
                    Logger.d(TAG, "RuntimeException:" + e.getMessage());
            } catch (Exception e) {
                if (e != null)
                    Logger.d(TAG, "Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Appends the item and reloads every icon, so each call rebuilds the whole banner. A null
     * taskInfo fails on the log line before anything is added.
     */
    public void addItem(TaskInfo taskInfo){
        Logger.d(TAG,"APP_ID:"+taskInfo.getApp_id());
        if(mBannerInfos==null){
            mBannerInfos = new ArrayList<>();
        }
        mBannerInfos.add(taskInfo);
        List<Integer> integers = new ArrayList<>();
        for(int i = 0 ; i < mBannerInfos.size() ; i++){
            integers.add(mBannerInfos.get(i).getIcon());
        }
        initBanners(integers);
    }

    /**
     * 加载图片和数据
     *
     * @param banners
     */
    public void setBanners(List<TaskInfo> banners) {
        // A null argument leaves the current items unchanged.
        if (banners != null) {
            mBannerInfos = banners;
            List<Integer> integers = new ArrayList<>();
            for(int i = 0 ; i < banners.size() ; i++){
                integers.add(banners.get(i).getIcon());
            }
            initBanners(integers);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Banner positions are treated as one-based: position 1 disables dot 0 and enables
            // every other dot. Exceptions in the loop are swallowed, so a mismatch between list
            // size and dot count does not crash.
            if (mDotView.getChildCount() > 0) {
                try {
                    for (int i = 0; i < mBannerInfos.size(); i++) {
                        mDotView.getChildAt(i).setEnabled(i != position - 1);
                    }
                } catch (RuntimeException e) {
                } catch (Exception e) {
                }

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 添加指示点
     */
    private void addDots() {
        // Dots are rebuilt from scratch on every reload. With one item or none, no dots are added
        // at all.
        if (mBannerInfos == null)
            return;
        if (mDotView != null)
            mDotView.removeAllViews();
        int num = mBannerInfos.size();
        if (num > 1) {
            // Each dot is 5dp square and has a 5dp right margin; for three items this adds three
            // dots.
            int mDotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            for (int i = 0; i < num; i++) {
                View v = new View(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mDotSize, mDotSize);
                //设置右间距
                layoutParams.setMargins(0, 0, mDotSize, 0);
                v.setLayoutParams(layoutParams);
                v.setBackgroundResource(R.drawable.room_arl_dot_selector);
                mDotView.addView(v);
            }
            //设置默认显示
            if (onPageChangeListener != null) {
                // Marks the first dot as current, matching the one-based position used in
                // onPageSelected.
                onPageChangeListener.onPageSelected(1);
            }
        }
    }

    //Lifecycle
    public void onResume() {
        if (mBanner != null)
            mBanner.startAutoPlay();
    }

    public void onPause() {
        if (mBanner != null)
            mBanner.stopAutoPlay();
    }

    /**
     * Stops auto-play and drops the banner, dots and items. After this call the other lifecycle
     * methods no longer act on a banner.
     */
    public void onDestroy() {
        if (mBanner != null)
            mBanner.stopAutoPlay();
        mBanner = null;
        if (mDotView != null)
            mDotView.removeAllViews();
        mDotView = null;
        if (mBannerInfos != null)
            mBannerInfos.clear();
        mBannerInfos = null;
    }

    public void setOnBannerClickListenr(OnBannerClickListenr onBannerClickListenr) {
        mOnBannerClickListenr = onBannerClickListenr;
    }

    public interface OnBannerClickListenr {
        void onItemClick(TaskInfo taskInfo);
    }
}
