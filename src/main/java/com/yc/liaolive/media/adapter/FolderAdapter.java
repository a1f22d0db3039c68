/*
 * Lists video folders and fills each row's icon asynchronously. convertFolder writes the name,
 * count and divider, then takes the icon from BitmapCache. If the bitmap is not cached, it uses a
 * ThumbnailTask on the adapter's cached thread pool when the folder has a url, or a
 * ThumbnailLoadTask when it has only a path. ThumbnailLoadTask scans that folder for one video
 * file and then loads that video's thumbnail. Rows are recycled, so the folder is stored as the
 * icon view's tag before any task starts, and path-based results are applied only while that tag
 * still names the same folder path.
 */
package com.yc.liaolive.media.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.VideoFolder;
import com.yc.liaolive.bean.WeiXinVideo;
import com.yc.liaolive.util.BitmapCache;
import com.yc.liaolive.util.VideoScanner;
import com.yc.liaolive.util.task.ThumbnailTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频媒体文件夹列表适配器
 */

public class FolderAdapter extends BaseQuickAdapter{

    private final Context context;
    /**
     * Cached pool that runs the url-based thumbnail tasks; it adds threads as needed and reuses
     * idle ones.
     */
    private final ExecutorService threadPool;

    public FolderAdapter(List<VideoFolder> data, Context context) {
        super(R.layout.list_item_import_image_folder, data);
        this.context = context;
        threadPool = Executors.newCachedThreadPool();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertFolder(helper,(VideoFolder)item);
    }
    protected void convertFolder(BaseViewHolder helper, VideoFolder item) {
        if(item != null){
            ImageView iconView = (ImageView)helper.getView(R.id.icon);
            // The icon and count are reset first, so a recycled row shows nothing from its
            // previous folder while new work is pending.
            iconView.setImageResource(R.drawable.iv_empty_bg_error);
            helper.setText(R.id.count,"");
            // ThumbnailLoadTask checks this tag when its result arrives.
            iconView.setTag(item);
            helper.setText(R.id.title, item.name).setText(R.id.count, item.count==0?"":""+item.count);
            // The divider is hidden only on the last row.
            helper.setVisible(R.id.view_line,helper.getPosition() != getData().size()-1);
            if(999999999 == item._id){
                // For this id a positive count gets a "+" suffix, so 120 shows "120+"; a count of
                // 0 shows nothing.
                helper.setText(R.id.count,item.count>0?""+item.count+"+":"");
            }
            // This id always shows the fixed folder icon with no count and starts no thumbnail
            // work.
            if(888888888 == item._id){
                helper.setText(R.id.count,"");
                iconView.setImageResource(R.drawable.iv_folder_all);
            }else{
                if (!TextUtils.isEmpty(item.url)) {
                    Bitmap bitmap = BitmapCache.getInstance().getBitmapFromCache(item.url);
                    if (bitmap != null) {
                        iconView.setImageBitmap(bitmap);
                    } else {
                        new  ThumbnailTask(iconView,R.drawable.iv_folder_all,item.url).executeOnExecutor(threadPool);
                    }
                }else{
                    // With neither url nor path, the icon stays at the placeholder set above.
                    if(!TextUtils.isEmpty(item.path))
                        new ThumbnailLoadTask(iconView,item.path).execute();
                }
            }
        }
    }

    private class ThumbnailLoadTask extends AsyncTask<Void,Void,List<WeiXinVideo>> {

        private final ImageView thumbView;
        private final String path;

        public ThumbnailLoadTask(ImageView imageView,String path){
            this.thumbView = imageView;
            this.path = path;
        }

        @Override
        protected List<WeiXinVideo> doInBackground(Void... params) {
            return queryVideos();
        }

        /**
         * Runs a non-recursive scan of this folder only, limited to mp4, mov and 3gp files and
         * asking for at most one result.
         */
        protected List<WeiXinVideo> queryVideos() {
            VideoScanner scanner = new VideoScanner();
            scanner.setRecursive(false);
            scanner.setExtensions("mp4", "mov", "3gp");
            scanner.setMax(1);
            return scanner.scanVideos(path);
        }

        @Override
        protected void onPostExecute(List<WeiXinVideo> result) {
            showVideoThumb(result);
        }

        /** True while the row has not been recycled for another folder. */
        private boolean showsThisFolder() {
            return thumbView != null && thumbView.getTag() instanceof VideoFolder
                    && path.equals(((VideoFolder) thumbView.getTag()).path);
        }

        /**
         * Stops without changes when the scan found nothing or the row now shows another folder.
         * Otherwise it uses the cached bitmap of the first video, or starts a ThumbnailTask for
         * it.
         */
        protected void showVideoThumb(List<WeiXinVideo> result){
            super.onPostExecute(result);
            if (result != null && result.size() > 0 && showsThisFolder()) {
                WeiXinVideo video = result.get(0);
                if(video != null) {
                    Bitmap bitmap = BitmapCache.getInstance().getBitmapFromCache(video.getVideoPath());
                    if (bitmap != null) {
                        if(thumbView != null)
                            thumbView.setImageBitmap(bitmap);
                    } else {
                        new ThumbnailTask(thumbView,R.drawable.iv_folder_all,video.getVideoPath()){
                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                // The row is checked again when the bitmap arrives, because it may
                                // have been recycled while the thumbnail was being made.
                                if (showsThisFolder()) super.onPostExecute(bitmap);
                            }
                        }.execute();
                    }
                }
            }
        }
    }

}
