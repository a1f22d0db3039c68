/*
 * Loads each banner page into its ImageView with Glide. The image fills the view, the overflow is
 * cropped from the centre, and it fades in. Both the source and the cropped result are cached on
 * disk, and the error drawable shows when loading fails.
 */
package com.yc.liaolive.model;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载：按页面尺寸居中裁剪。
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        try {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context)
                    .load(path)
                    .error(R.drawable.iv_empty_bg_error)
                    .animate(R.anim.item_alpha_in)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (RuntimeException e) {
            // A destroyed activity's context makes Glide throw; the page just stays empty.
        }
    }
}
