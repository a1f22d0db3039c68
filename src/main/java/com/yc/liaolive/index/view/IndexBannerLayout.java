/*
 * Wraps a Banner carousel in a FrameLayout. The constructor inflates the layout and sets up the
 * banner with a circle indicator, a Glide-based image loader and a 3.8-second page delay. Page
 * clicks are forwarded by position to an optional OnBannerItemClickListener. Callers push images
 * with setData, and they can register the listener at any time, because the click callback reads
 * the field when each click happens.
 */
package com.yc.liaolive.index.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.model.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * T only types the list handed to setData; the Banner receives that list as it is.
 */
public class IndexBannerLayout<T> extends FrameLayout{

    private Banner banner;
    private OnBannerItemClickListener onItemClickListener;

    public IndexBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_index_banner_layout, this);
        banner = (Banner) findViewById(R.id.view_index_banner);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader())
                .setDelayTime(3800);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Clicks that arrive while no listener is registered are dropped.
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setData(List<T> data){
        if (banner !=null && data != null){
            try {
                // A RuntimeException thrown by update is caught and dropped, so it never reaches
                // the caller. A null list skips the call entirely.
                banner.update(data);
            }catch (RuntimeException throwable){}
        }
    }

    public interface  OnBannerItemClickListener{
        void onItemClick(int position);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
