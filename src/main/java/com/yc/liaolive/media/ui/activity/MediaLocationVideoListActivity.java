/*
 * Runs a two-step picker inside one FrameLayout. The first page is a folder list, scanned on a
 * background thread as soon as the activity is created. The second is a per-folder video list that
 * replaces it when a folder is tapped. Both lists are filled through scan, which keeps at most one
 * scan subscription alive and sends the result, or an error, to the matching adapter and empty
 * view on the main thread. Back from the video list brings the folder list back instead of
 * leaving, and tapping a video returns its path to the caller and finishes.
 */
package com.yc.liaolive.media.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.VideoFolder;
import com.yc.liaolive.bean.WeiXinVideo;
import com.yc.liaolive.databinding.ActivityMediaVideoListBinding;
import com.yc.liaolive.databinding.FragmentLocationVideoListBinding;
import com.yc.liaolive.databinding.FragmentVideoFolderBinding;
import com.yc.liaolive.media.adapter.FolderAdapter;
import com.yc.liaolive.util.BitmapCache;
import com.yc.liaolive.util.TimeFormatUtils;
import com.yc.liaolive.util.VideoScanUtils;
import com.yc.liaolive.util.VideoScanner;
import com.yc.liaolive.util.task.ThumbnailTask;
import com.yc.liaolive.view.layout.DataChangeView;
import com.yc.liaolive.view.widget.CommentTitleView;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择本地视频：先列出含视频的文件夹(所有视频、微信及各文件夹)，选择文件夹后列出其中 3 秒以上的视频，
 * 选中的视频路径以结果码 10013、"selected_video" 返回。
 */
public class MediaLocationVideoListActivity extends BaseActivity<ActivityMediaVideoListBinding> {

    /**
     * Both page bindings are inflated once in initViews and swapped in and out of
     * binding.frameLayout. Which one is attached decides what back does.
     */
    private FragmentVideoFolderBinding folderBinding;
    private FragmentLocationVideoListBinding videoBinding;
    private FolderAdapter folderAdapter;
    private VideoListAdapter videoAdapter;
    private DataChangeView folderEmptyView;
    private DataChangeView videoEmptyView;
    /**
     * The scan in flight, if any. Each scan call replaces it, and onDestroy cancels it.
     */
    private Subscription scanSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_video_list);
        // The result reaches scan's callbacks, which use folderAdapter and folderEmptyView from
        // initViews, so those must exist before the main thread handles it.
        scan(new Callable<List>() {
            @Override
            public List call() throws Exception {
                return VideoScanUtils.getVideoFolders();
            }
        }, true);
    }

    @Override
    public void initViews() {
        binding.titleView.setTitle("选择视频");
        binding.titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View view) {
                super.onBackClick(view);
                onBackPressed();
            }
        });
        binding.tvTipsMessage.setText("仅显示时长3秒以上的视频");
        // Inflated without attaching. Only the folder page is added at the end of this method; the
        // video page waits for showVideos.
        folderBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_video_folder, binding.frameLayout, false);
        folderBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new FolderAdapter(null, this);
        folderEmptyView = new DataChangeView(this);
        // Shows loading until the first folder scan delivers.
        folderEmptyView.showLoading();
        folderAdapter.setEmptyView(folderEmptyView);
        folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showVideos((VideoFolder) folderAdapter.getItem(position));
            }
        });
        folderBinding.recyclerView.setAdapter(folderAdapter);

        videoBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_location_video_list, binding.frameLayout, false);
        videoBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new VideoListAdapter();
        videoEmptyView = new DataChangeView(this);
        videoAdapter.setEmptyView(videoEmptyView);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The path is read from the WeiXinVideo the adapter holds at the tapped position.
                intent.putExtra("selected_video", videoAdapter.getItem(position).getVideoPath());
                setResult(10013, intent);
                finish();
            }
        });
        videoBinding.recyclerView.setAdapter(videoAdapter);
        binding.frameLayout.addView(folderBinding.getRoot());
    }

    /**
     * 列出文件夹中的视频(含子文件夹)
     */
    private void showVideos(final VideoFolder folder) {
        if (folder == null) return;
        binding.titleView.setTitle(folder.name);
        // removeAllViews runs before addView because a binding root must have no parent when it is
        // added, and only one page shows at a time.
        binding.frameLayout.removeAllViews();
        binding.frameLayout.addView(videoBinding.getRoot());
        // Clears the previous folder's rows so they do not show while this folder is being
        // scanned.
        videoAdapter.setNewData(null);
        videoEmptyView.showLoading();
        scan(new Callable<List>() {
            @Override
            public List call() throws Exception {
                VideoScanner scanner = new VideoScanner();
                // Only files with these three extensions are asked for. The scan itself runs on
                // the io scheduler through scan.
                scanner.setExtensions("mp4", "mov", "3gp");
                return scanner.scanVideos(folder.path);
            }
        }, false);
    }

    private void scan(Callable<List> task, final boolean folders) {
        // Cancelling the previous scan keeps an older, slower result from landing in the list
        // after a newer folder has been opened.
        if (scanSubscription != null) scanSubscription.unsubscribe();
        // fromCallable runs the task on an io thread and delivers its single list, or its
        // exception, on the main thread.
        scanSubscription = Observable.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List>() {
                    @Override
                    public void onCompleted() {
                    }

                    // folders decides which page's empty view reports the failure.
                    @Override
                    public void onError(Throwable e) {
                        (folders ? folderEmptyView : videoEmptyView).showErrorMessage("扫描视频失败");
                    }

                    @Override
                    public void onNext(List list) {
                        if (folders) {
                            folderAdapter.setNewData(list);
                            // An empty folder list only stops the loading view; unlike the video
                            // page, no empty message is set.
                            folderEmptyView.stopLoading();
                        } else {
                            videoAdapter.setNewData(list);
                            // A null or empty video list shows the empty message with its icon
                            // instead of a blank page.
                            if (list == null || list.isEmpty()) {
                                videoEmptyView.showMessageWithIcon("暂无可上传的视频", R.drawable.ic_list_empty_icon_2);
                            } else {
                                videoEmptyView.stopLoading();
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // From a folder's videos back goes to the folder list first.
        if (videoBinding != null && videoBinding.getRoot().getParent() != null) {
            binding.titleView.setTitle("选择视频");
            binding.frameLayout.removeAllViews();
            // The folder page keeps its data, so returning to it shows the list without a new
            // scan.
            binding.frameLayout.addView(folderBinding.getRoot());
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing here stops a scan that is still running from calling back into the views
        // of a finished activity.
        if (scanSubscription != null) scanSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * 文件夹内的视频：缩略图、文件名与时长
     */
    private static class VideoListAdapter extends BaseQuickAdapter<WeiXinVideo, BaseViewHolder> {

        VideoListAdapter() {
            // Reuses the folder row layout: title holds the file name and count holds the
            // formatted duration.
            super(R.layout.list_item_import_image_folder, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, WeiXinVideo item) {
            helper.setText(R.id.title, item.getFileName())
                    .setText(R.id.count, TimeFormatUtils.formatAutoDuration(item.getVideoDortion()));
            ImageView iconView = (ImageView) helper.getView(R.id.icon);
            // A cached thumbnail is shown at once. Otherwise ThumbnailTask is started for this
            // path, with iv_folder_all passed along.
            android.graphics.Bitmap bitmap = BitmapCache.getInstance().getBitmapFromCache(item.getVideoPath());
            if (bitmap != null) {
                iconView.setImageBitmap(bitmap);
            } else {
                new ThumbnailTask(iconView, R.drawable.iv_folder_all, item.getVideoPath()).execute();
            }
        }
    }
}
