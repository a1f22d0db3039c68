/*
 * Lets the user pick a single image from the device's albums, or take a new photo, and returns its
 * absolute path to the calling screen. onCreate starts an ImageScanner scan of all albums, and the
 * scan callbacks fill two adapters on the UI thread: ImageDirAdapter with the album list and
 * ImageSelectAdapter with a three-column grid. A camera tile is put first in the grid only for the
 * all-albums scan. Tapping the title opens a popup of albums; choosing one rescans that directory.
 * Tapping a grid item starts a PermissionManager camera or crop flow, and its onPicked callback
 * finishes with result code 10019 and the path under "selected_image".
 */
package com.yc.liaolive.media.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.ImageDirInfo;
import com.yc.liaolive.bean.ImageInfo;
import com.yc.liaolive.databinding.ActivityMediaImageListSingerBinding;
import com.yc.liaolive.media.adapter.ImageDirAdapter;
import com.yc.liaolive.media.adapter.ImageSelectAdapter;
import com.yc.liaolive.model.SpaceItemDecoration;
import com.yc.liaolive.msg.view.ListEmptyFooterView;
import com.yc.liaolive.util.ImageScanner;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.PermissionManager;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.view.layout.DataChangeView;

import java.io.File;
import java.util.List;

/**
 * Info : 图片单选列表
 */
public class MediaLocationImageListSingerActivity extends BaseActivity<ActivityMediaImageListSingerBinding> {

    // 图片数据适配器
    private ImageSelectAdapter imageAdapter;
    // 相册列表数据适配器
    private ImageDirAdapter dirAdapter;
    // 相册目录选择浮动窗口
    private ListPopupWindow mListPopupWindow;
    /**
     * Empty view of the grid: it shows loading at first, stops loading once a scan yields images,
     * and shows the empty state when a scan yields none or fails.
     */
    private DataChangeView dataChangeView;
    // 选中的相册 position
    private int selectedDirIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_image_list_singer);
        // A null path with reload true scans every album; onImagesLoaded then sees a null
        // currentDir and adds the camera tile.
        loadImages(null, true);
    }

    @Override
    public void initViews() {
        // One listener serves all three header controls: back and close both leave without a
        // result, while the title opens the album popup.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_back:
                    case R.id.btn_close:
                        onBackPressed();
                        break;
                    case R.id.btn_title:
                        showDirPopup();
                        break;
                }
            }
        };
        binding.btnBack.setOnClickListener(onClickListener);
        binding.btnClose.setOnClickListener(onClickListener);
        binding.btnTitle.setOnClickListener(onClickListener);
        // Three columns per row, scrolling vertically.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(1.5f)));
        imageAdapter = new ImageSelectAdapter(null, 1);
        dataChangeView = new DataChangeView(this);
        // The grid shows the loading state from the start, so the screen is not blank while the
        // first scan runs.
        dataChangeView.showLoading();
        imageAdapter.setEmptyView(dataChangeView);
        imageAdapter.showEmptyView(true);
        imageAdapter.addFooterView(new ListEmptyFooterView(this));
        // The clicked view's tag is read as the ImageInfo of that cell. Clicks on views with no
        // tag are ignored.
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getTag() != null) {
                    ImageInfo info = (ImageInfo) view.getTag();
                    // Item type 1 marks the camera tile that onImagesLoaded inserts at position 0.
                    // Every other item is a real image that goes to cropping.
                    if (1 == info.getItemType()){//拍照
                        // Camera flow with cropping off and exactly one photo. The captured file's
                        // absolute path is returned with result code 10019, and the activity
                        // finishes. On error the code only logs and stays open.
                        PermissionManager.getInstance().with(MediaLocationImageListSingerActivity.this)
                                .setCrop(false)
                                .setMaxSelectCount(1).setMinSelectCount(1)
                                .setMultiSelect(false)
                                .setColumnCount(1)
                                .setCallback(new PermissionManager.PickCallback() {
                                    @Override
                                    public void onPicked(File file) {
                                        LogUtils.d("MediaLocationImageListSingerActivity" , "拍照文件路径："+file.getAbsolutePath());
                                        Intent selectIntent = new Intent();
                                        selectIntent.putExtra("selected_image", file.getAbsolutePath());
                                        setResult(10019,selectIntent);
                                        finish();
                                    }
                                    @Override
                                    public void onError(int code, String errorMsg) {
                                        LogUtils.d("MediaLocationImageListSingerActivity" , "文件选择错误：code:"+code+",errorMsg:"+errorMsg);
                                    }
                                })
                                .takePhoto();
                    }else {//选择裁剪
                        // Only images with a non-empty path can be cropped. The cropped file is
                        // returned the same way as a photo: extra "selected_image" and result code
                        // 10019.
                        if (!TextUtils.isEmpty(info.getFilePath())){
                            PermissionManager.getInstance().with(MediaLocationImageListSingerActivity.this)
                                    .setMultiSelect(false)
                                    .setColumnCount(1)
                                    .setCallback(new PermissionManager.PickCallback() {
                                        @Override
                                        public void onPicked(File file) {
                                            LogUtils.d("MediaLocationImageListSingerActivity" , "选择裁剪文件路径："+file.getAbsolutePath());
                                            Intent selectIntent = new Intent();
                                            selectIntent.putExtra("selected_image", file.getAbsolutePath());
                                            setResult(10019,selectIntent);
                                            finish();
                                        }
                                        @Override
                                        public void onError(int code, String errorMsg) {
                                            LogUtils.d("MediaLocationImageListSingerActivity" , "文件选择错误：code:"+code+",errorMsg:"+errorMsg);
                                        }
                                    })
                                    .cropImage(info.getFilePath());
                        }
                    }
                }
            }
        });
        binding.recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void initData() {

    }

    /**
     * 扫描图片
     */
    private void loadImages(String path, boolean isReload) {
        // All three callbacks first return if the activity is finishing, then switch to the UI
        // thread before touching views. The scanner's callback is replaced on every call, so only
        // the latest scan updates the screen.
        ImageScanner.getInstance()
                .setCallback(new ImageScanner.ScanCallback() {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        LogUtils.d("MediaLocationImageListSingerActivity", "errorMsg:" + errorMsg);
                        if (isFinishing()) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed scan leaves the grid in its empty state rather than
                                // loading.
                                if (dataChangeView != null) dataChangeView.showEmptyView(false);
                            }
                        });
                    }

                    @Override
                    public void onDirsLoaded(List<ImageDirInfo> imageDirInfos) {
                        if (isFinishing()) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The header shows the first album's name, since a fresh directory
                                // list always resets the selection to index 0.
                                if (binding != null && imageDirInfos != null && imageDirInfos.size() > 0) {
                                    binding.tvTitle.setText(imageDirInfos.get(0).getDirName());
                                    binding.icDirection.setImageResource(R.drawable.ic_image_pull);
                                }
                                selectedDirIndex = 0;
                                // The album adapter is created lazily on the first directory list.
                                // Until then showDirPopup does nothing.
                                if (dirAdapter == null)
                                    dirAdapter = new ImageDirAdapter(MediaLocationImageListSingerActivity.this, null);
                                dirAdapter.setNewData(imageDirInfos);
                            }
                        });
                    }

                    @Override
                    public void onImagesLoaded(List<ImageInfo> images, String currentDir) {
                        if (isFinishing()) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null currentDir means the all-albums scan; a scan of one album
                                // passes its directory, so that view gets no camera tile.
                                if (currentDir == null) {//所有相册
                                    ImageInfo cameraInfo = new ImageInfo();
                                    cameraInfo.setItemType(1);
                                    images.add(0, cameraInfo);
                                }
                                // Skipped once onDestroy has nulled the adapter, so a scan that
                                // finishes late does not repopulate a destroyed screen.
                                if (imageAdapter != null) {
                                    imageAdapter.setNewData(null);
                                    imageAdapter.setNewData(images);
                                }
                                // The empty check counts the camera tile, so the all-albums view
                                // stops loading even when no photos were found.
                                if (images != null && images.size() > 0) {
                                    if (dataChangeView != null) dataChangeView.stopLoading();
                                } else {
                                    if (dataChangeView != null) dataChangeView.showEmptyView(false);
                                }
                            }
                        });
                    }
                })
                .scan(path, isReload);
    }

    /**
     * 相册列表浮动选择框对象
     */
    private void showDirPopup() {
        // The popup is built only once, on the first tap after the album list exists. Later taps
        // reuse it with the same adapter.
        if (dirAdapter != null && mListPopupWindow == null) {
            mListPopupWindow = new ListPopupWindow(this);
            mListPopupWindow.setAdapter(dirAdapter);
            mListPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // With more than six albums the height is capped at two thirds of the screen, using
            // integer division first. For example, 1920 / 3 * 2 = 1280 px. Shorter lists wrap
            // their content.
            if (dirAdapter.getCount() > 6) {
                mListPopupWindow.setHeight(ScreenUtils.getScreenHeight() / 3 * 2);
            } else {
                mListPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mListPopupWindow.setAnchorView(binding.llToolBar);
            // Modal, so a tap outside closes the popup and fires the dismiss listener below.
            mListPopupWindow.setModal(true);
            mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<ImageDirInfo> datas = dirAdapter.getData();
                    // Only the old and new entries have their selected flag changed, and the list
                    // is redrawn only when the choice actually changes.
                    if (selectedDirIndex != position) {
                        //取消以前选中项的选中状态
                        datas.get(selectedDirIndex).setSelected(false);
                        datas.get(position).setSelected(true);
                        dirAdapter.notifyDataSetChanged();
                    }
                    selectedDirIndex = position;
                    mListPopupWindow.dismiss();

                    // Picking the album already selected still rescans it. The rescan passes
                    // reload false with that album's directory path.
                    ImageDirInfo dirInfos = datas.get(position);
                    if (binding != null) {
                        binding.tvTitle.setText(dirInfos.getDirName());
                    }
                    //根据相册目录，刷新图片数据
                    loadImages(dirInfos.getDirPath(), false);
                }
            });
            mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the dimming and the down arrow set in the show step below. This runs
                    // both after a choice and after tapping outside.
                    setWindowAlpha(1.0f);//设置窗口透明度
                    if (binding != null) {
                        binding.icDirection.setImageResource(R.drawable.ic_image_pull);
                    }
                }
            });
        }
        // Each show points the arrow down, scrolls the list to the current album, and dims the
        // window to half opacity until dismissal.
        if (mListPopupWindow != null) {
            binding.icDirection.setImageResource(R.drawable.ic_image_down);
            mListPopupWindow.show();
            ListView listView = mListPopupWindow.getListView();
            if (listView != null) listView.setSelection(selectedDirIndex);
            setWindowAlpha(0.5f);//设置窗口透明度
        }
    }

    /**
     * Adds nothing to the default. Leaving this way finishes without calling setResult, so the
     * caller does not get code 10019.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the camera and crop flows started from the grid can receive their activity
        // results.
        PermissionManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionManager can continue its flows once the user answers a permission
        // request.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // The grid data is cleared and the adapter is dropped before the scanner is shut down, so
        // any callback still pending finds no adapter to fill.
        if (imageAdapter != null) imageAdapter.setNewData(null);
        imageAdapter = null;
        ImageScanner.getInstance().onDestroy();
        super.onDestroy();
    }
}
