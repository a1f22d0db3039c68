/*
 * Loads each banner image through Glide into the given view. A tenth-size thumbnail shows first,
 * the error drawable shows on failure, and the result fades in over 600 ms after
 * GlideRoundTransform with 10 is applied. The memory cache is skipped while all disk caching is
 * kept.
 */
package com.yc.liaolive.model;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.yc.liaolive.R;
import com.youth.banner.loader.ImageLoader;

public class GlideIndexBannerImageLoader extends ImageLoader{

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .thumbnail(0.1f)
                .error(R.drawable.iv_empty_bg_error)
                .animate(R.anim.item_alpha_in)
                .crossFade(600)
                .skipMemoryCache(true)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context,10)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
