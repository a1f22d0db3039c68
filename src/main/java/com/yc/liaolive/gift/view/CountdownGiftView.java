/*
 * Shows the combo-send control for one chosen gift. setGift loads the gift's icon and count and
 * starts a 60-second circular countdown, and each tap on the icon restarts that countdown and
 * sends the gift again. Sending goes through GiftSendPresenter, whose results return through the
 * GiftContractView methods here. apiMode decides whether the GiftSentListener hears about a send
 * right after the request, only after the presenter confirms it, or without any request at all.
 * The coin balance label refreshes from UserManager when CacheManager broadcasts a balance change
 * and after each confirmed send. When the countdown runs out, or onReset is called, the control
 * hides and forgets the gift.
 */
package com.yc.liaolive.gift.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.GiveGiftResultInfo;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.manager.RoomIdStore;
import com.yc.liaolive.live.ui.presenter.GiftSendPresenter;
import com.yc.liaolive.live.ui.view.GiftContract;
import com.yc.liaolive.live.util.LiveTextUtils;
import com.yc.liaolive.model.ImageTransformation;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.recharge.ui.VipActivity;
import com.yc.liaolive.ui.dialog.ConfirmDialog;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.util.ViewAnimationHelper;
import com.yc.liaolive.view.widget.CircleTextProgressbar;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 礼物连击倒计时控件
 */

public class CountdownGiftView extends LinearLayout implements GiftContract.GiftContractView,Observer {
    private CircleTextProgressbar progressBar;
    private FrameLayout progressGroup;
    private ImageView giftIcon;
    private TextView countText,moneyText;
    /**
     * Id of the gift shown last. It lets setGift tell a repeat of the same gift (refresh the count
     * and timer) from a new one (reload the icon). onReset does not clear it.
     */
    private long lastGiftId=0;
    private GiftSendPresenter giftSendPresenter;
    private GiftInfo giftInfo;
    /**
     * Number of gifts each tap sends; it is 0 after onReset, which makes taps do nothing.
     */
    private int mCount;
    private String sendSource;
    private PusherInfo pusherInfo;
    /**
     * Send mode passed to the presenter. Modes 6 and 2 are handled specially in sendGift and
     * onGiftSent; every other mode notifies the listener right after the request.
     */
    private int apiMode;
    private GiftSentListener giftSendListener;

    public CountdownGiftView(@NonNull Context context) {
        super(context);
        initView(context,null);
    }

    public CountdownGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only the string command for a local balance change is handled; any other argument is
        // ignored.
        if (arg!=null&&arg instanceof String){
            String mCmd=(String)arg;
            if(TextUtils.equals("observer_cmd_user_location_integral_changed",mCmd)){
                //更新钱包
                setMoney(UserManager.getInstance().getCoinBalance());
            }
        }
    }

    private void initView(Context context,AttributeSet attrs) {
        inflate(context, R.layout.view_countdown_gift_layout,this);
        // Registered here and removed only in onDestroy, so the host must call onDestroy to take
        // this view out of CacheManager's observers.
        CacheManager.getInstance().addObserver(this);
        progressBar=(CircleTextProgressbar)findViewById(R.id.view_circle_progress);
        progressGroup=(FrameLayout)findViewById(R.id.view_progress_group);
        giftIcon=(ImageView)findViewById(R.id.view_circle_gift_icon);
        countText=(TextView)findViewById(R.id.view_circle_count);
        moneyText=(TextView)findViewById(R.id.view_tv_monery);
        // A thinner ring on screens at or below 300 dpi: 6 rather than 12.
        if(ScreenUtils.getDensityDpi()<=300){
            progressBar.setProgressLineWidth(6);
        }else{
            progressBar.setProgressLineWidth(12);
        }
        progressBar.setTimeMillis(1000*60);
        progressBar.setProgressColor(Color.parseColor("#fb6665"));
        progressBar.setProgressListener(0, new CircleTextProgressbar.OnProgressListener() {
            @Override
            public void onProgress(int progress, int leftTime) {
                // leftTime reaching 0 means 60 s passed with no tap and no new setGift; the
                // control broadcasts command 10086 and hides itself.
                if (leftTime==0){
                    LogUtils.d("CountdownGiftView","到达时间临界点");
                    CacheManager.getInstance().postCommand(10086);
                    onReset();
                }
            }
        });
        giftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setGift, or after a reset (mCount 0), are ignored.
                if (progressBar == null || mCount <= 0)return;
                // A non-empty room id in RoomIdStore blocks the send, and that id's text is shown
                // as the toast.
                if(!TextUtils.isEmpty(RoomIdStore.getInstance().getRoomId())){
                    //检查当前房间是否可以赠送礼物
                    ToastUtil.showToast(RoomIdStore.getInstance().getRoomId());
                    return;
                }
                ViewAnimationHelper.playSquashBounce(giftIcon);
                // Each tap restarts the full 60 s, so the combo stays open while the user keeps
                // tapping.
                progressBar.setTimeMillis(1000 * 60);
                progressBar.restart();
                sendGift(giftInfo);
            }
        });
        giftSendPresenter=new GiftSendPresenter();
        giftSendPresenter.attachView(this);
        setMoney(UserManager.getInstance().getCoinBalance());
    }

    /**
     * 发送礼物
     */
    private void sendGift(GiftInfo giftInfo){
        if(giftInfo==null){
            ToastUtil.showToast("未选中任何礼物");
            return;
        }
        if (pusherInfo==null){
            ToastUtil.showToast("接收对象不存在");
            return;
        }
        // In mode 6 there is no balance check and no request; the listener gets the total price at
        // once, e.g. count 3 × price 20 → 60.
        if(apiMode==6){//该模式下不请求接口，直接回调
            if(giftSendListener!=null){
                giftSendListener.onGiftSent(giftInfo,mCount,mCount*giftInfo.getPrice(),pusherInfo);
            }
            return;
        }
        if(giftSendPresenter!=null){
            long mId=UserManager.getInstance().getCoinBalance();
            // Users whose is_white flag is 0 must hold at least count × price. For example, count
            // 10 at price 5 needs 50, so a balance of 40 opens the recharge prompt and nothing is
            // sent. Other users skip this check.
            if (UserManager.getInstance().getIs_white()==0&&mId<mCount*giftInfo.getPrice()){
                //余额不足弹出充值提示
                showRechargeDialog();
                return;
            }
            if (giftSendPresenter!=null){
                giftSendPresenter.giveGift(giftInfo,pusherInfo.getUserID(), String.valueOf(giftInfo.getId()), mCount,sendSource,false,apiMode);
            }
            // In mode 2 the listener is told only from the presenter's onGiftSent callback. Every
            // other mode notifies here, right after issuing the request and without waiting for
            // its result.
            if(apiMode!=2){
                if(giftSendListener!=null){
                    //通知已经发送礼物成功，需要进行的其他操作
                    giftSendListener.onGiftSent(giftInfo,mCount,mCount*giftInfo.getPrice(),pusherInfo);
                }
            }
        }
    }

    private void setMoney(long money){
        if (moneyText!=null){
            moneyText.setText(NumberFormatUtils.formatMoney(money, true));
        }
    }

    public void setApiMode(int apiMode){
        this.apiMode=apiMode;
    }

    private ConfirmDialog tipDialog;
    /**
     * 余额不足提示弹窗
     */
    private void showRechargeDialog(){
        if (getContext()==null)return;
        // Only one prompt at a time; the dismiss listener clears tipDialog so a later shortage can
        // show it again.
        if(tipDialog!=null)return;
        tipDialog= ConfirmDialog.create((Activity) getContext());
        tipDialog.setTitle("赠送礼物失败")
                .setMessage(getResources().getString(R.string.money_name)+getResources().getString(R.string.gift_monery_error))
                .setMessageColor(getResources().getColor(R.color.app_red_style))
                .setConfirmText("充值")
                .setConfirmTextColor(getResources().getColor(R.color.app_red_style))
                .setCancelText("放弃")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        if (getContext()==null)return;
                        VipActivity.start((Activity) getContext(),0);
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tipDialog=null;
            }
        });
        tipDialog.show();
    }

    /**
     * 设置显示礼物
     */
    public void setGift(GiftInfo giftInfo,String sendSource,int count,PusherInfo pusherInfo){
        this.giftInfo=giftInfo;
        this.sendSource=sendSource;
        this.pusherInfo=pusherInfo;
        this.mCount=count;
        // The fields are stored before this guard, so a null gift still replaces the previous one
        // and disables sending.
        if (giftInfo == null || progressBar == null || giftIcon == null)return;
        if (progressGroup!=null){
            if(progressGroup.getVisibility()!=VISIBLE){
                progressGroup.setVisibility(VISIBLE);
            }
        }
        if (moneyText!=null){
            if(moneyText.getVisibility()!=VISIBLE){
                moneyText.setVisibility(VISIBLE);
            }
        }
        // Same gift again: only the count text and the countdown change.
        if (lastGiftId==giftInfo.getId()){
            if (countText!=null){
                SpannableStringBuilder spannableString=LiveTextUtils.formatCount(String.valueOf(count));
                countText.setText(spannableString);
            }
            progressBar.setTimeMillis(1000*60);//重新开始计时
            progressBar.restart();
        }else{
            // A different gift: command 10086 is broadcast, then the id is recorded and the icon
            // reloaded.
            CacheManager.getInstance().postCommand(10086);
            lastGiftId=giftInfo.getId();
            // Any exception thrown while starting the Glide load is swallowed; the finally block
            // still shows the count and restarts the countdown.
            try {
                Glide.with(getContext())
                        .load(giftInfo.getSrc())
                        .placeholder(R.drawable.ic_default_icon)
                        .error(R.drawable.ic_default_icon).crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .bitmapTransform(new ImageTransformation(getContext()))
                        .into(giftIcon);
            } catch (Exception e) {
            }finally {
                if (countText!=null){
                    SpannableStringBuilder spannableString=LiveTextUtils.formatCount(String.valueOf(count));
                    countText.setText(spannableString);
                }

                if (moneyText!=null){
                    if(moneyText.getVisibility()!=VISIBLE){
                        moneyText.setVisibility(VISIBLE);
                    }
                }
                progressBar.setTimeMillis(1000*60);//重新开始计时
                progressBar.restart();
            }
        }
    }

    /**
     * 设置礼物发送回调
     */
    public void setOnGiftSendListener(GiftSentListener giftSendListener){
        this.giftSendListener=giftSendListener;
    }

    /**
     * 重置倒计时礼物控件
     */
    public void onReset(){
        if (progressGroup!=null){
            // INVISIBLE rather than GONE, so the control keeps its place in the layout.
            progressGroup.setVisibility(INVISIBLE);
        }
        if (moneyText!=null){
            moneyText.setVisibility(INVISIBLE);
        }
        this.sendSource=null;
        this.pusherInfo=null;
        this.mCount=0;
        this.giftInfo=null;
        if (progressBar!=null){
            progressBar.stop();
        }
        if (countText!=null){
            countText.setText("");
        }
    }

    /**
     * 禁用释放组件
     */
    public void onDestroy(){
        // Besides resetting, this unregisters from CacheManager, detaches the presenter and closes
        // an open recharge prompt; apiMode returns to 0.
        onReset();
        apiMode=0;
        CacheManager.getInstance().removeObserver(this);
        if (giftSendPresenter!=null){
            giftSendPresenter.detachView();
        }
        if(tipDialog!=null){
            if(tipDialog.isShowing()){
                tipDialog.dismiss();
            }
        }
    }

    @Override
    public void onGiftListLoaded(List<GiftInfo> giftInfos, String strGiftAddr) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void onSendFailed(int code, String msg) {

    }

    @Override
    public void onGiftSent(GiftInfo giftInfo, int code, GiveGiftResultInfo info, boolean isSynSendMsg) {
        // Records on the application object that a gift has been sent.
        VideoApplication.getInstance().setGiftSent(true);
        // Mode 2 is the only mode whose listener call waits for this confirmation. It reads the
        // current fields, so a reset between the request and this callback leaves giftInfo null
        // and the listener is skipped.
        if (apiMode==2){
            if(giftSendListener!=null){
                if (this.giftInfo!=null){
                    //通知已经发送礼物成功，需要进行的其他操作
                    giftSendListener.onGiftSent(this.giftInfo,mCount,mCount*this.giftInfo.getPrice(),pusherInfo);
                }
            }
        }
        //通知更新用户余额
        if(info.getUserinfo()!=null){
            // The new balance is platform coins plus rmb coins from the response, e.g. 120 + 30 →
            // 150.
            UserManager.getInstance().setCoinBalance(info.getUserinfo().getPintai_coin()+info.getUserinfo().getRmb_coin());
            setMoney(UserManager.getInstance().getCoinBalance());
        }
    }

    @Override
    public void onLoadFailed(int errorCode, String msg) {
        // Error code -1 produces no toast.
        if(-1!=errorCode){
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onGiftListEmpty() {
        // This callback opens the same recharge prompt that sendGift shows when the balance is
        // short.
        showRechargeDialog();
    }

    public interface GiftSentListener{
        /**
         * totalRmb is the count multiplied by the gift's unit price, computed by the caller in
         * this class.
         */
        void onGiftSent(GiftInfo giftInfo, int totalCount, int totalRmb, PusherInfo pusherInfo);
    }
}
