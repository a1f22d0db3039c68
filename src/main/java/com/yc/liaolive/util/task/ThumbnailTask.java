/*
 * Loads a video frame for the URL given to the constructor on a background thread. The frame is
 * cropped to 120×120. On success it is stored in BitmapCache under that URL and shown in the
 * ImageView. Otherwise the ImageView gets the placeholder resource. Arguments passed to execute()
 * are ignored.
 */
package com.yc.liaolive.util.task;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.yc.liaolive.util.BitmapCache;

/**
 * 视频首帧后台异步任务类
 */
public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {

    private final ImageView imageView;

    private final String mUrl;

    private final int placeholderRes;

    @Override
    protected Bitmap doInBackground(String... strings) {
        // The varargs are passed along but never read, because loadThumbnail works from mUrl.
        return loadThumbnail(strings);
    }

    public ThumbnailTask(ImageView imageView, int placeholderRes, String urlString) {
        this.imageView = imageView;
        this.placeholderRes = placeholderRes;
        mUrl = urlString;
    }

    protected Bitmap loadThumbnail(String... params) {
        Bitmap bmp = null;
        try {
            bmp = extractVideoThumbnail(mUrl, 120, 120, MediaStore.Video.Thumbnails.MINI_KIND);
        } catch (Exception exception) {
            return null;
        }
        return bmp;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if(bitmap != null){
            // Only successful bitmaps are cached, so a failed URL is tried again next time.
            BitmapCache.getInstance().addBitmapToCache(mUrl, bitmap);
            if(imageView != null)
                imageView.setImageBitmap(bitmap);
        }else {//加载失败
            if(imageView != null)
                this.imageView.setImageResource(placeholderRes);
        }
    }


    /**
     * 获取视频缩略图
     */
    public static Bitmap extractVideoThumbnail(String videoPath, int width, int height, int kind) {
        // An empty path returns null without touching ThumbnailUtils.
        if(TextUtils.isEmpty(videoPath))
            return null;
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        // OPTIONS_RECYCLE_INPUT recycles the full frame after center-cropping, so only the
        // returned bitmap may be used.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
