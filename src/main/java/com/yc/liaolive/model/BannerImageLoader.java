/*
 * Creates a full-size, center-cropped ImageView for each banner page. It loads into that view
 * either the img of a BannerInfo or the data object itself as the Glide source, with an error
 * placeholder and a fade-in animation.
 */
package com.yc.liaolive.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.BannerInfo;

/**
 * 首页轮播：每页一张居中裁剪的图片；数据可以是 BannerInfo（取 img）或图片地址本身。
 */
public class BannerImageLoader implements BannerViewInterface {

    @Override
    public View createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void displayView(Context context, Object data, View view) {
        // Any other view type or null data leaves the page unchanged.
        if (!(view instanceof ImageView) || data == null) return;
        // Any object that is not a BannerInfo, such as a URL string, goes to Glide as the source
        // unchanged.
        Object source = data instanceof BannerInfo ? ((BannerInfo) data).getImg() : data;
        try {
            Glide.with(context)
                    .load(source)
                    .error(R.drawable.iv_empty_bg_error)
                    .animate(R.anim.item_alpha_in)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) view);
        } catch (RuntimeException e) {
            // A destroyed activity's context makes Glide throw; the page just stays empty.
        }
    }
}
