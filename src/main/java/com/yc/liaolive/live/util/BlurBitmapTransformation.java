/*
 * Glide transformation that replaces each loaded bitmap with AvatarLoader.blurBitmap(source, 0),
 * ignoring the bitmap pool and the requested output size.
 */
package com.yc.liaolive.live.util;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurBitmapTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public BlurBitmapTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return AvatarLoader.blurBitmap(toTransform,0);
    }

    @Override
    public String getId() {
        // The fixed class name is the cache id, so all instances share one cache key.
        return getClass().getName();
    }
}
