/*
 * Shows one user's private photos or videos in a two-column grid that loads page by page. The
 * mediaType extra picks which kind. A presenter does the loading, and its View callbacks fill the
 * adapter. pageIndex is the shared page state. loadData adds one to it before each request,
 * refreshes reset it to 0, and upload successes set it to 1. The callbacks then compare it with 1
 * to decide whether to replace the list or append to it. When the shown user is the signed-in
 * user, the toolbar and item actions allow adding, editing, deleting and privacy toggling. Preview
 * state goes out and comes back through the PrivateMediaHolder singleton, which onResume reads to
 * restore the list.
 */
package com.yc.liaolive.media.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.ImageInfo;
import com.yc.liaolive.bean.ImageParams;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.bean.UploadObjectInfo;
import com.yc.liaolive.callback.UploadCallback;
import com.yc.liaolive.databinding.PrivateMediaBinding;
import com.yc.liaolive.index.view.IndexTopToolBarView;
import com.yc.liaolive.media.adapter.PrivateMediaAdapter;
import com.yc.liaolive.model.SpacingItemDecoration;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.observer2.UploadHelper;
import com.yc.liaolive.ui.contract.PrivateMediaEditContract;
import com.yc.liaolive.ui.presenter.PrivateMediaPresenter2;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.PermissionManager;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.util.PrivateMediaHolder;
import com.yc.liaolive.util.VideoRecordHelper;
import com.yc.liaolive.util.EmojiConfigReader;
import com.yc.liaolive.view.layout.DataChangeView;
import com.yc.liaolive.view.widget.IndexGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户私密照片/视频管理
 */

public class PrivateMediaActivity extends BaseActivity<PrivateMediaBinding> implements PrivateMediaEditContract.View2{

    /**
     * Grid adapter. onDestroy sets it to null, so the presenter callbacks check it before use.
     */
    private PrivateMediaAdapter mediaAdapter;
    private PrivateMediaPresenter2 mediaPresenter;
    private DataChangeView dataChangeView;
    /**
     * Owner of the shown media. Owner-only actions compare it with UserManager's current user id.
     */
    private String homeUserId;
    /**
     * Last page requested. loadData adds one before each request, so 0 means the next load asks
     * for page 1. The value 1 tells the callbacks to replace the list instead of appending.
     */
    private int pageIndex;
    private int mediaType;//0-照片/1-视频
    /**
     * Temporary folder under the public Pictures directory. onDestroy deletes it.
     */
    private String tempDirPath;

    /**
     * 照片/视频管理
     * @param context
     * @param homeUid
     * @param type
     */
    public static void start2(Context context, String homeUid, int type) {
        // Both extras are required for a useful start: onCreate finishes at once when the user id
        // is empty.
        Intent intent = new Intent(context, PrivateMediaActivity.class);
        intent.putExtra("mediaType",type);
        intent.putExtra("homeUserID",homeUid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // mediaType falls back to 0, the photo list, when the extra is absent.
        mediaType = intent.getIntExtra("mediaType",0);
        homeUserId = intent.getStringExtra("homeUserID");
        // With no user id the activity closes before setContentView and before the presenter
        // exists. None of the later setup runs.
        if(TextUtils.isEmpty(homeUserId)){
            ToastUtil.showCenterToast("参数不合法！");
            finish();
            return;
        }
        setContentView(R.layout.activity_private_media);
        // The presenter must be attached before loadData, because loadData does nothing while
        // mediaPresenter is null.
        mediaPresenter = new PrivateMediaPresenter2();
        mediaPresenter.attachView(this);
        // Starting from 0 makes this first loadData request page 1.
        pageIndex = 0;
        loadData();
        tempDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+File.separator+ "CaoLiaoTemp"+File.separator;
    }

    @Override
    public void initViews() {
        // The title string follows mediaType: media_image for 0, media_video for anything else.
        bindingView.toolBarView.setTitle(mediaType==0?getResources().getString(R.string.media_image):getResources().getString(R.string.media_video));
        // Only the owner gets the add and edit buttons. Their click handlers repeat the same owner
        // check.
        if(homeUserId.equals(UserManager.getInstance().getUserId())){
            bindingView.toolBarView.setBtnDrawableRight1(R.drawable.ic_private_media_add);//添加图片/视频
            bindingView.toolBarView.setBtnDrawableRight2(R.drawable.ic_private_media_edit);//编辑图片/视频
        }
        bindingView.toolBarView.setOnToolBarClickListener(new IndexTopToolBarView.OnToolBarClickListener() {
            @Override
            public void onLeftIconClick() {
                onBackPressed();
            }
            @Override
            public void onRightIconClick() {
            }

            @Override
            public void onRightIcon1Click() {//添加照片/视频
                // Adding is refused while the adapter is in edit mode, so the two modes never
                // overlap.
                if (mediaAdapter != null){
                    if (mediaAdapter.isEditMode()){
                        ToastUtil.showCenterToast("请先结束编辑状态");
                    }else if(homeUserId.equals(UserManager.getInstance().getUserId())){
                        pickMedia();
                    }
                }
            }

            @Override
            public void onRightIcon2Click() {//编辑照片/视频
                // Editing needs at least one real entry with itemType 0. Item clicks treat
                // itemType 1 as the capture/pick tile, so that tile does not count. For example, a
                // list holding only the upload tile gives the "nothing to edit" toast.
                if (mediaAdapter!=null && homeUserId.equals(UserManager.getInstance().getUserId())){
                    List<PrivateMedia> data = mediaAdapter.getData();
                    boolean canEdit = false;
                    if (data != null && data.size()> 0){
                        for (int i=0;i<data.size();i++){
                            if (data.get(i).getItemType() == 0) {
                                canEdit = true;
                                break;
                            }
                        }
                    }
                    if (canEdit){
                        mediaAdapter.toggleEditMode();
                        // The second button shows the finish icon while edit mode is on and the
                        // edit icon otherwise, so it always reflects the adapter state just
                        // toggled.
                        bindingView.toolBarView.setBtnDrawableRight2(mediaAdapter.isEditMode()?R.drawable.ic_private_media_finlish:R.drawable.ic_private_media_edit);
                    }else {
                        ToastUtil.showCenterToast("暂无"+(mediaType==0?getResources().getString(R.string.media_photo):getResources().getString(R.string.media_video))+"可编辑");
                    }
                }
            }
        });
        // Two columns, vertical, with 0.5 dp spacing between cells.
        IndexGridLayoutManager gridLayoutManager = new IndexGridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
        bindingView.recyclerView.setLayoutManager(gridLayoutManager);
        bindingView.recyclerView.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dpToPxInt(0.5f)));
        //创建Adapter
        mediaAdapter = new PrivateMediaAdapter(null,mediaType,homeUserId);
        //Adapter为空则显示如下布局
        dataChangeView = new DataChangeView(this);
        // The adapter's empty view doubles as a retry control. It stops the swipe spinner, shows
        // loading and resets pageIndex to 0, so loadData fetches page 1 again.
        dataChangeView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                bindingView.swipeRefreshLayout.setRefreshing(false);
                dataChangeView.showLoading();
                pageIndex = 0;
                loadData();
            }
        });
        // Loading shows until a presenter callback replaces it with data, an empty message or an
        // error.
        dataChangeView.showLoading();
        mediaAdapter.setEmptyView(dataChangeView);
        mediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item comes from the view tag, and untagged views are ignored. In edit
                // mode taps do nothing, so only the delete and privacy actions respond.
                if (view.getTag() == null)
                    return;
                PrivateMedia media = (PrivateMedia) view.getTag();
                if (mediaAdapter.isEditMode())//编辑模式无效
                    return;
                // itemType 1 is the capture/upload tile and opens the picker. Any other item opens
                // the preview or player.
                if (media.getItemType()==1){//拍摄照片/视频
                   pickMedia();
                }else {
                    openMediaPreview(media,view,position);
                }
            }
        });
        mediaAdapter.setOnItemActionListener(new PrivateMediaAdapter.OnItemActionListener() {
            @Override
            public void onDeleteClick(PrivateMedia media, int postion) {
                // Delete and privacy toggling are owner-only. The progress dialog shown here is
                // closed in onMediaDeleted or onMediaUpdated.
                if (homeUserId != null && homeUserId.equals(UserManager.getInstance().getUserId())){
                    if (mediaPresenter!=null) {
                        showProgressDialog("删除中，请稍后...",false);//显示等待框
                        mediaPresenter.deleteMedia(media,postion);
                    }
                }
            }
            @Override
            public void onStateChangeClick(PrivateMedia media, int postion) {
                if (homeUserId != null && homeUserId.equals(UserManager.getInstance().getUserId())){
                    if (mediaPresenter!=null) {
                        showProgressDialog("操作中，请稍后...",false);//显示等待框
                        mediaPresenter.togglePrivate(media,postion);
                    }
                }
            }
        });
        bindingView.recyclerView.setAdapter(mediaAdapter);
        bindingView.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh that arrives while a request is in flight is dropped.
                // Otherwise pageIndex returns to 0 so page 1 reloads and replaces the list.
                if (mediaPresenter!=null && !mediaPresenter.isLoading()){
                    pageIndex = 0;
                    loadData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // openMediaPreview sets index -1 before leaving, so -1 here means we are coming back from
        // the preview or player.
        if (-1 == PrivateMediaHolder.getInstance().getIndex()){//如果是从播放/预览页面返回
            // Restoring needs all four conditions: file type 1, the private-media path key,
            // non-null data and a position above 0. The file type was set from mediaType, so a
            // returning photo list, or a return to position 0, is not restored here.
            if (1 == PrivateMediaHolder.getInstance().getFileType()
                    && TextUtils.equals(ApiConstants.PRIVATE_MEDIA_KEY,PrivateMediaHolder.getInstance().getPath())
                    && PrivateMediaHolder.getInstance().getData() != null && PrivateMediaHolder.getInstance().getPosition()>0){//私密媒体
                // The page count comes from the holder's mode value. The next load-more then
                // continues after the pages the player already fetched.
                pageIndex = PrivateMediaHolder.getInstance().getMode();
                mediaAdapter.setNewData(PrivateMediaHolder.getInstance().getData());
                if (mediaAdapter!=null){
                    // The saved position is used only when it lies inside the restored list. If
                    // isOutOfRange reports it outside the visible window, it is scrolled to the
                    // top of the grid with offset 0.
                    if (mediaAdapter.getData()!=null && mediaAdapter.getData().size()>PrivateMediaHolder.getInstance().getPosition()){
                        //检查返回的位置是否可见
                        RecyclerView.LayoutManager layoutManager = bindingView.recyclerView.getLayoutManager();
                        if (layoutManager instanceof GridLayoutManager){
                            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                            int lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                            int firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                            if(NumberFormatUtils.isOutOfRange(PrivateMediaHolder.getInstance().getPosition(),lastVisiblePosition,firstVisiblePosition)){//不可见位置
                                gridLayoutManager.scrollToPositionWithOffset(PrivateMediaHolder.getInstance().getPosition(),0);
                            }
                        }
                    }
                }
            }
            // The holder is cleared whether or not the restore ran, so a later resume is not
            // mistaken for a return from preview.
            PrivateMediaHolder.getInstance().setPosition(0);
            PrivateMediaHolder.getInstance().setIndex(0);
            PrivateMediaHolder.getInstance().setFileType(0);
            PrivateMediaHolder.getInstance().setPath(null);
        }
        //检查是否有未上传完成的任务,如果有则继续上传
        if (VideoApplication.getApp().getPendingUpload() != null){
            UploadHelper.getInstance(this).setUploadCallback(new UploadCallback() {
                @Override
                public void onStart() {}

                @Override
                public void onProgress(long progress) {
                }

                @Override
                public void onSuccess(UploadObjectInfo uploadInfo, String msg) {
                    ToastUtil.showCenterToast(msg);
                    VideoApplication.getApp().setNeedRefreshUser(true);//刷新用户状态
                    // Page 1 is requested directly, not through loadData, so no increment happens.
                    // showEditMedia then sees pageIndex 1 and replaces the whole list, which
                    // brings in the new upload.
                    pageIndex = 1;
                    if (mediaPresenter != null){
                        mediaPresenter.loadPrivateMedia(homeUserId,mediaType,pageIndex);
                    }
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    LogUtils.d("PrivateMediaActivity","code:"+code+",errorMsg:"+errorMsg);
                    ToastUtil.showCenterToast(errorMsg);
                }

            }).resumeUpload(VideoApplication.getApp().getPendingUpload());
            //置空待上传的任务
            VideoApplication.getApp().setPendingUpload(null);
        }
    }

    private void openMediaPreview(final PrivateMedia media, View view, final int position) {
        try {
            // Positions past the current data are ignored.
            if (mediaAdapter.getData().size() > position){
                // Before the holder is filled, a command goes out through CacheManager so any open
                // media player can react.
                CacheManager.getInstance().postCommand("observer_finlish_media_player");
                // These three holder values are exactly what onResume checks to detect the return:
                // the path key, the file type and index -1.
                PrivateMediaHolder.getInstance().setPath(ApiConstants.PRIVATE_MEDIA_KEY);
                PrivateMediaHolder.getInstance().setFileType(mediaType);
                PrivateMediaHolder.getInstance().setIndex(-1);
                // A photo opens alone: the holder gets a one-item list but keeps the item's grid
                // position. A video opens with the whole adapter list and the current pageIndex,
                // so the player can page through and load more.
                if(media.getFile_type()==0){//图片
                    List<PrivateMedia> data = new ArrayList<>();
                    data.add(mediaAdapter.getData().get(position));
                    PrivateMediaHolder.getInstance().setData(data,position);
                    // Opening is posted on the main looper to run 100 ms after now, measured with
                    // uptimeMillis, not started in the click handler.
                    new Handler(Looper.getMainLooper()).postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            VerticalImagePreviewActivity.startWithUser(PrivateMediaActivity.this,homeUserId,null);
                        }
                    }, SystemClock.uptimeMillis()+ 100);
                }else if(1==media.getFile_type()){//视频
                    PrivateMediaHolder.getInstance().setData(mediaAdapter.getData(),position);
                    new Handler(Looper.getMainLooper()).postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            VerticalVideoPlayerAvtivity.startForFile(PrivateMediaActivity.this, homeUserId, ApiConstants.PRIVATE_MEDIA_KEY, -1, position, pageIndex, 0L, null);
                        }
                    }, SystemClock.uptimeMillis()+ 100);
                }
            }
        } catch (RuntimeException e) {
        }catch (Exception e){
        }
    }

    public void onPresenterDetached() {
    }

    /**
     * 选择多媒体
     */
    private void pickMedia(){
        // Photos go through the crop-and-upload picker. Every other mediaType uses the local video
        // list screen.
        if (mediaType==0){
            pickAndUploadImage();
        }else {
          pickLocalVideo();
        }
    }

    /**
     * 选择图片并上传
     */
    private void pickAndUploadImage(){
        // 选择图片并剪裁此方法默认有拍照和从图库中选择。
        PermissionManager.getInstance().with(this)
                .setMaxCount(1)//设置选择图片的最大数
                .setMinCount(1)//设置选择图片的最小数
                .setCropMode(0)//剪裁图片
                .setPickCallback(new PermissionManager.PickCallback() {
                    @Override
                    public void onSelected(File outPath) {
                        // The chosen file is uploaded as one image. On success, the reload
                        // reasoning from the pending-upload callback in onResume applies here too.
                        // Failures are logged and shown as a toast.
                        UploadHelper.getInstance(PrivateMediaActivity.this).setUploadCallback(new UploadCallback() {
                            @Override
                            public void onStart() {
                                LogUtils.d("PrivateMediaActivity","onStart");
                            }

                            @Override
                            public void onProgress(long progress) {
                            }

                            @Override
                            public void onSuccess(UploadObjectInfo uploadInfo, String msg) {
                                LogUtils.d("PrivateMediaActivity","msg:"+msg);
                                ToastUtil.showCenterToast(msg);
                                VideoApplication.getApp().setNeedRefreshUser(true);//刷新用户状态
                                VideoApplication.getApp().setNeedRefreshUser(true);//刷新用户状态
                                pageIndex = 1;
                                if (mediaPresenter != null){
                                    mediaPresenter.loadPrivateMedia(homeUserId,mediaType,pageIndex);
                                }
                            }

                            @Override
                            public void onFail(int code, String errorMsg) {
                                LogUtils.d("PrivateMediaActivity","code:"+code+",errorMsg:"+errorMsg);
                                ToastUtil.showCenterToast(errorMsg);
                            }
                        }).uploadImage(outPath);
                    }

                    @Override
                    public void onError(int code, String e) {
                    }
                })
                .start();
    }

    /**
     * 选择本地视频
     */
    private void pickLocalVideo() {
        //选择本地视频
        Intent intent=new Intent(this, MediaLocationVideoListActivity.class);
        // The request code is 10012. onActivityResult reacts only when it returns with result
        // 10013 and a "selected_video" extra.
        startActivityForResult(intent,10012);
    }

    /**
     * 加载数据
     */
    private void loadData(){
        // The call is skipped while a request is in flight, so overlapping triggers cannot skip a
        // page. The increment comes first: from 0 it requests page 1, and a load-more after page 1
        // requests page 2.
        if (mediaPresenter!=null && !mediaPresenter.isLoading()){
            pageIndex ++;
            mediaPresenter.loadPrivateMedia(homeUserId,mediaType,pageIndex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 10011 for request 10010 carries images. First it tries a JSON list in
        // "selected_images", which Gson parses into ImageParams and which is uploaded with
        // progress shown and compression on. Failing that, it tries a single path in
        // "selected_image", uploaded as a plain file.
        if (requestCode==10010 && resultCode==10011) {//多图片
            if (data.getStringExtra("selected_images") != null) {//多图
                String selectList = data.getStringExtra("selected_images");
                Gson gson = new Gson();
                ImageParams imageParams = gson.fromJson(selectList, ImageParams.class);
                List<ImageInfo> selectedes = imageParams.getImags();
                if (selectedes != null && selectedes.size()>0){
                    //多图片上传
                    UploadHelper.getInstance(this)
                            .setShowProgress(true)
                            .setCompress(true)
                            .setUploadCallback(new UploadCallback() {
                                @Override
                                public void onStart() {}

                                @Override
                                public void onProgress(long progress) {
                                }

                                @Override
                                public void onSuccess(UploadObjectInfo uploadInfo, String msg) {
                                    ToastUtil.showCenterToast(msg);
                                    VideoApplication.getApp().setNeedRefreshUser(true);//刷新用户状态
                                    pageIndex = 1;
                                    if (mediaPresenter != null){
                                        mediaPresenter.loadPrivateMedia(homeUserId,mediaType,pageIndex);
                                    }
                                }

                                @Override
                                public void onFail(int code, String errorMsg) {
                                    LogUtils.d("PrivateMediaActivity","code:"+code+",errorMsg:"+errorMsg);
                                    ToastUtil.showCenterToast(errorMsg);
                                }
                            }).uploadImages(selectedes);
                }
            }else if (data.getStringExtra("selected_image") != null){
                UploadHelper.getInstance(this).setUploadCallback(new UploadCallback() {
                    @Override
                    public void onStart() {}
                    @Override
                    public void onProgress(long progress) {}
                    @Override
                    public void onSuccess(UploadObjectInfo uploadInfo, String msg) {
                        ToastUtil.showCenterToast(msg);
                        VideoApplication.getApp().setNeedRefreshUser(true);//刷新用户状态
                        pageIndex = 1;
                        if (mediaPresenter != null){
                            mediaPresenter.loadPrivateMedia(homeUserId,mediaType,pageIndex);
                        }
                    }
                    @Override
                    public void onFail(int code, String errorMsg) {
                        LogUtils.d("PrivateMediaActivity","code:"+code+",errorMsg:"+errorMsg);
                        ToastUtil.showCenterToast(errorMsg);
                    }
                }).uploadFile(data.getStringExtra("selected_image"));
            }else if (data != null){
                return;
            }
        }else if (requestCode==10012 && resultCode==10013 && data.getStringExtra("selected_video")!= null){//视频选择完成
            UploadHelper.getInstance(this).setUploadCallback(new UploadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(long progress) {
                }

                @Override
                public void onSuccess(UploadObjectInfo uploadInfo, String msg) {
                    ToastUtil.showCenterToast(msg);
                    VideoApplication.getApp().setNeedRefreshUser(true);//刷新用户状态
                    pageIndex = 1;
                    if (mediaPresenter != null){
                        mediaPresenter.loadPrivateMedia(homeUserId,mediaType,pageIndex);
                    }
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    LogUtils.d("PrivateMediaActivity","code:"+code+",errorMsg:"+errorMsg);
                    ToastUtil.showCenterToast(errorMsg);
                }
            }).uploadFile(data.getStringExtra("selected_video"));
        }
        // Every result that did not return early goes to both helper singletons, including the
        // ones handled above.
        PermissionManager.getInstance().onActivityResult(requestCode, resultCode, data);
        VideoRecordHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to both helpers in the same way as activity results.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        VideoRecordHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // The singleton helpers and the application-wide upload listener are released first. They
        // would otherwise outlive this activity.
        PermissionManager.getInstance().onDestroy();
        VideoRecordHelper.getInstance().onDestroy();
        VideoApplication.getApp().setUploadListener(null);
        if (mediaPresenter != null){
            // Once detached, the presenter should stop calling back into this view. Setting
            // mediaAdapter to null also makes any late callbacks skip adapter work.
            mediaPresenter.detachView();
        }
        if (dataChangeView != null)
            dataChangeView.stopLoading();
        mediaAdapter = null;
        // The temporary picture folder is deleted only when onCreate got as far as setting its
        // path.
        if (tempDirPath!=null){
            EmojiConfigReader.deleteFile(tempDirPath);
        }
        super.onDestroy();
    }

    /**
     * 加载数据完成
     */
    @Override
    public void complete() {
    }

    /**
     * 私密编辑
     */
    @Override
    public void showEditMedia(List<PrivateMedia> media) {
        // On success the empty view is hidden, the spinner stops and the load-more state is
        // cleared. On page 1 the list is replaced and the load-more listener is registered again
        // to call loadData. Later pages are appended. For example, scrolling to the end after page
        // 1 runs loadData, pageIndex becomes 2 and the results are added.
        if (dataChangeView!=null){
            dataChangeView.showEmptyView(false);
        }
        if (bindingView!=null)
            bindingView.swipeRefreshLayout.setRefreshing(false);
        if (mediaAdapter!=null){
            mediaAdapter.loadMoreComplete();
            if (1== pageIndex){
                mediaAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadData();
                    }
                }, bindingView.recyclerView);
                mediaAdapter.setNewData(media);
            }else {
                mediaAdapter.addData(media);
            }
        }
    }

    /**
     * 私密/公开数据为空
     */
    @Override
    public void onEditEmpty(){
        // An empty result stops loading and marks load-more as ended. On page 1 the load-more
        // listener is also removed, since there is nothing to continue from.
        if (dataChangeView!=null)
            dataChangeView.stopLoading();
        if (bindingView!=null)
            bindingView.swipeRefreshLayout.setRefreshing(false);
        if (mediaAdapter!=null){
            mediaAdapter.loadMoreEnd();
            if (1== pageIndex)
                mediaAdapter.setOnLoadMoreListener(null, bindingView.recyclerView);
        }
        // For the owner, an empty first page becomes a single upload tile with itemCategory
        // "item_action_add". Edit mode is switched off and the edit icon reset, so the grid offers
        // an upload action instead of an empty message. An empty later page only ends load-more.
        // Visitors see the empty message and icon in the empty view.
        if (homeUserId!= null && homeUserId.equals(UserManager.getInstance().getUserId())){
            if (1== pageIndex && mediaAdapter!=null){
                List<PrivateMedia> data = new ArrayList<>();
                PrivateMedia privateMedia = new PrivateMedia();
                privateMedia.setFile_type(mediaType);
                privateMedia.setItemCategory("item_action_add");
                privateMedia.setIcon(mediaType==0?R.drawable.ic_private_media_upload_image:R.drawable.ic_private_media_upload_video);
                privateMedia.setAction(mediaType==0?getResources().getString(R.string.upload_image):getResources().getString(R.string.upload_video));
                data.add(privateMedia);
                mediaAdapter.setEditMode(false);
                mediaAdapter.setNewData(data);
                if (bindingView!=null)
                    bindingView.toolBarView.setBtnDrawableRight2(R.drawable.ic_private_media_edit);
            }
        }else {
            if (dataChangeView!=null)
                dataChangeView.showMessageWithIcon(mediaType==0?getResources().getString(R.string.media_image_empty2):getResources().getString(R.string.media_video_empty2), R.drawable.ic_list_empty_icon_2);
        }
    }

    /**
     * 加载数据错误
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void onEditError(int errorCode, String errorMsg) {
        // A failed load marks load-more as failed. The error replaces the grid only when nothing
        // is shown yet, so pages already loaded stay visible.
        bindingView.swipeRefreshLayout.setRefreshing(false);
        if (mediaAdapter!= null)
            mediaAdapter.loadMoreFail();
        if (mediaAdapter != null){
            List<PrivateMedia> data = mediaAdapter.getData();
            if (data==null || data.size()<=0){
                if (dataChangeView!=null)
                    dataChangeView.showErrorMessage(errorMsg);
            }
        }
    }

    /**
     * 私有状态切换回调
     * @param item
     * @param postion
     */
    @Override
    public void onMediaUpdated(PrivateMedia item, int postion, int errorCode, String errorMsg) {
        // errorCode 1 means the privacy change succeeded. The message is shown as a toast in every
        // case. On success only that cell is rebound, with the "item_upload" payload, rather than
        // rebuilding the list.
        closeProgressDialog();
        ToastUtil.showCenterToast(errorMsg);
        if (1 == errorCode){
            try {
                mediaAdapter.notifyItemChanged(postion, "item_upload");
            } catch (RuntimeException e) {
            }
        }
    }

    /**
     * 媒体文件删除回调
     * @param media
     * @param postion
     */
    @Override
    public void onMediaDeleted(PrivateMedia media, int postion, int errorCode, String errorMsg) {
        // errorCode 1 means the delete succeeded. The item is removed, and a command about the
        // user's changed integral is posted through CacheManager.
        closeProgressDialog();
        ToastUtil.showCenterToast(errorMsg);
        if (1 == errorCode){
            try {
                if (mediaAdapter!=null)
                    mediaAdapter.remove(postion);
                CacheManager.getInstance().postCommand("observer_cmd_user_location_integral_changed_net");
                List<PrivateMedia> data = mediaAdapter.getData();
                // When the last item is removed, the edit icon is reset. Page 1 then reloads from
                // pageIndex 0, so onEditEmpty can show the upload tile to the owner.
                if (data==null || data.size()<=0){//删除后无剩余照片/视频，则重新加载
                    //置空为非编辑状态
                    if (bindingView!=null){
                        bindingView.toolBarView.setBtnDrawableRight2(R.drawable.ic_private_media_edit);
                    }
                    if (mediaPresenter!=null && !mediaPresenter.isLoading()){//重新加载数据
                        pageIndex = 0;
                        loadData();
                    }
                }
            } catch (RuntimeException e) {
            }
        }
    }
}
