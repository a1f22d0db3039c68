/*
 * Shows a bottom sheet with four share targets (WeChat, WeChat Moments, QQ, Qzone) in a single
 * four-column grid row. Tapping a target closes the sheet and hands the chosen item to the
 * registered ShareListener. Separately, setShareUrl sends the URL through a RoomPresenter, and the
 * only response handling is logging the notice message. The presenter is attached in the
 * constructor and detached in dismiss, so a URL set after dismissal goes to a detached presenter.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.ShareMenuItemInfo;
import com.yc.liaolive.ui.adapter.ShareMenuAdapter;
import com.yc.liaolive.ui.contract.FeedbackOrderContract;
import com.yc.liaolive.ui.presenter.RoomPresenter;
import com.yc.liaolive.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BottomSheetDialog implements FeedbackOrderContract.View2{

    public static ShareDialog create(Activity mActivity){
        return new ShareDialog(mActivity);
    }

    /**
     * Attached to this dialog as its view for the dialog's lifetime and detached in dismiss.
     */
    private final RoomPresenter presenter;
    private String shareUrl;
    private ShareListener listener;

    public ShareDialog(Activity mActivity) {
        // Content and window setup run before the presenter exists, so initViews must not touch
        // presenter.
        super(mActivity, R.style.ButtomDialogAnimationStyle);
        setContentView(R.layout.dialog_share);
        setupWindow();
        initViews();
        this.presenter = new RoomPresenter();
        presenter.attachView(this);
    }

    private void initViews() {
        List<ShareMenuItemInfo> shareTitls = new ArrayList<>();
        shareTitls.add(new ShareMenuItemInfo("微信",R.drawable.iv_share_weichat, SHARE_MEDIA.WEIXIN));
        shareTitls.add(new ShareMenuItemInfo("朋友圈",R.drawable.iv_share_weichatfriend, SHARE_MEDIA.WEIXIN_CIRCLE));
        shareTitls.add(new ShareMenuItemInfo("QQ",R.drawable.iv_share_qq, SHARE_MEDIA.QQ));
        shareTitls.add(new ShareMenuItemInfo("QQ空间",R.drawable.iv_share_qzone, SHARE_MEDIA.QZONE));
        RecyclerView recyclerView= (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Four columns match the four menu entries, so all targets sit on one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4,LinearLayoutManager.VERTICAL,false));
        final ShareMenuAdapter adapter = new ShareMenuAdapter(shareTitls);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Without a listener a tap does nothing at all, not even closing the sheet.
                if(listener!=null){
                    // The sheet is dismissed before the callback runs, so the listener can safely
                    // open another screen or dialog.
                    dismiss();
                    // The position indexes the adapter's current data, which is the four-item list
                    // built above.
                    listener.onShareItemSelected(adapter.getData().get(position));
                }
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }



    protected void setupWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams lp=window.getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width=windowManager.getDefaultDisplay().getWidth();
        lp.gravity= Gravity.BOTTOM;
    }

    /**
     * 标识分享视图
     */
    public ShareDialog setShareUrl(String shareUrl){
        this.shareUrl=shareUrl;
        // A null URL is stored but not submitted, and a new submission is skipped while a previous
        // one is still loading.
        if(shareUrl!=null&&!presenter.isLoading()){
            presenter.submitRoomAction(shareUrl);
        }
        return this;
    }


    @Override
    public void dismiss(){
        super.dismiss();
        // The null check matters because dismiss can be reached before the constructor has
        // assigned presenter.
        if(presenter!=null){
            presenter.detachView();
        }
    }

    @Override
    public void complete() {

    }

    /******************************网络请求回调start******************************************/

    @Override
    public void onOrderNotice(String message) {
        // Server notices are only logged, and errors are ignored, so the user sees no result of
        // the URL submission.
        LogUtils.d("ShareDialog","showWebResult："+message);
    }

    @Override
    public void onOrderError(int errorCode, String errorMsg) {

    }

    /******************************网络请求回调end******************************************/


    public ShareDialog setListener(ShareListener listener){
        this.listener=listener;
        return this;
    }

    public interface ShareListener{
        void onShareItemSelected(ShareMenuItemInfo itemInfo);
    }
}
