/*
 * Hosts an AutoBannerLayout carousel. The constructor inflates the layout, gives the carousel a
 * BannerImageLoader as its view factory, and relays item clicks by position to an optional
 * OnBannerViewItemClickListener, dropping the clicked view. setData hands the list to the carousel
 * and starts auto play in the same step.
 */
package com.yc.liaolive.index.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.model.BannerImageLoader;
import com.yc.liaolive.view.widget.AutoBannerLayout;

import java.util.List;

/**
 * 首页Banner的精简类
 */

public class IndexBannerView extends FrameLayout{

    private AutoBannerLayout bannerLayout;
    private OnBannerViewItemClickListener itemClickListener;

    public IndexBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_index_banners_layout, this);
        bannerLayout = (AutoBannerLayout) findViewById(R.id.view_index_banner);
        bannerLayout.setViewFactory(new BannerImageLoader())
                .setOnItemClickListener(new AutoBannerLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The listener field is read at click time, so a listener registered after
                        // construction still receives clicks. With none set, clicks are ignored.
                        if (itemClickListener!=null){
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
    }

    public void setData(List<?> list){
        if (bannerLayout != null){
            // Auto play is started on every call, whatever list is passed in.
            bannerLayout.setData(list).startAutoPlay();
        }
    }

    public interface OnBannerViewItemClickListener {
        void onItemClick(int position);
    }

    public void setOnBannerItemClickListener(OnBannerViewItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
