/*
 * Loads a banner image through Glide with no transform: a tenth-size thumbnail first, the error
 * drawable on failure, a 600 ms fade, no memory cache and full disk caching. Any RuntimeException
 * from building or starting the request is swallowed, leaving the view unchanged.
 */
package com.yc.liaolive.model;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.youth.banner.loader.ImageLoader;

public class GlideIndexOneBannerImageLoader extends ImageLoader{

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        try {
            Glide.with(context)
                    .load(path)
                    .thumbnail(0.1f)
                    .error(R.drawable.iv_empty_bg_error)
                    .animate(R.anim.item_alpha_in)
                    .crossFade(600)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }catch (RuntimeException e){

        }
    }
}
