/*
 * Runs the caller side of a one-to-one video call as a dialog. It reads the target room from the
 * "roomInfo" argument and asks VideoCallPresenter for the callee's price. Only a positive diamonds
 * and minutes pair lets the user confirm. Confirming makes the presenter create a call record, and
 * showVideoCallOlder then sends the ring request through the shared LiveVideoManager, whose
 * CallListener reports accept, reject, timeout or error back here. callRecord and callAnswered are
 * the shared state: any ending other than an accept with a stored record cancels that record
 * through cancelCall, either directly or from onDismiss. The listener is registered in
 * onViewCreated and cleared in onDestroy.
 */
package com.yc.liaolive.videocall.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialogFragment;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.databinding.CallOutFragmentBinding;
import com.yc.liaolive.live.bean.CallNetBody;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.live.bean.VideoCallOlder;
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.recharge.ui.VipActivity;
import com.yc.liaolive.ui.contract.VideoCallContract;
import com.yc.liaolive.ui.dialog.ConfirmDialog;
import com.yc.liaolive.ui.presenter.VideoCallPresenter;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.util.ViewAnimationHelper;
import com.yc.liaolive.videocall.manager.LiveVideoManager;

import java.util.Locale;

/**
 * 视频通话的发起
 */

public class LiveCallOutFragment extends BaseDialogFragment<CallOutFragmentBinding, VideoCallPresenter> implements VideoCallContract.View2 {

    /**
     * Record returned by the presenter for the current call; it is null until showVideoCallOlder
     * runs and is cleared again only when cancelCall's request succeeds.
     */
    private VideoCallOlder callRecord = null;
    /**
     * Set only by an accepted call, so that onDismiss skips cancelling the record.
     */
    private boolean callAnswered;
    private boolean radioChecked;
    /**
     * Price from the anchor query; both values stay 0 until onVideoCallStatus runs, and the submit
     * button does nothing while either is 0.
     */
    private int diamonds;
    private int minutes;
    /**
     * Callee's room, read from the arguments in onCreate; every later request uses its user id.
     */
    private RoomList roomInfo;
    /**
     * Notified at the end of onDismiss, after any cancellation has been started.
     */
    private DismissListener dismissListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_out;
    }

    @Override
    protected void initViews() {
        // One listener serves every clickable view and branches on the view id.
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.btn_radio_button:
                        // Flips the flag and mirrors it on the radio button.
                        radioChecked=!radioChecked;
                        bindingView.radioButton.setChecked(radioChecked);
                        break;
                    case R.id.btn_cancle:
                        // Tells the callee the request was withdrawn, then dismisses; callAnswered
                        // is still false, so the dismissal also cancels any call record through
                        // onDismiss.
                        LiveVideoManager.getInstance().cancelPlay(UserManager.getCurrentUser().getUserId(),roomInfo.getUserid(),null,"取消了与您的视频通话请求");
                        dismiss();
                        break;
                    case R.id.tips_tv_content:
                        // Retries the price query only when the content text is exactly the
                        // failure message set by onVideoCallError; in any other state a tap here
                        // is ignored.
                        if (TextUtils.equals("查询失败，轻触这里重试",bindingView.tipsContentText.getText().toString().trim())
                                && presenter!=null){
                            bindingView.tipsContentText.setText(getResources().getString(R.string.video_call_loading));
                            presenter.queryAnchorPackage(roomInfo.getUserid());
                        }
                        break;
                    case R.id.tips_tv_cancle:
                        dismiss();
                        break;
                    case R.id.tips_tv_submit:
                        // With the default zero price, or a zero returned by the query, this
                        // branch does nothing, so no call is requested before a valid price is
                        // known. Example: diamonds 30 and minutes 1 pass, while diamonds 30 and
                        // minutes 0 do not.
                        if(diamonds>0 && minutes>0){
                            ViewAnimationHelper.fadeOutAndGone(bindingView.queryFrame);
                            ViewAnimationHelper.fadeIn(bindingView.contentFrame);
                            if (roomInfo != null && presenter != null) {
                                // Swaps the price prompt for the calling view, then asks the
                                // presenter to create the call; its result arrives in
                                // showVideoCallOlder.
                                presenter.sendCallRequest(UserManager.getCurrentUser().getUserId(),roomInfo.getUserid(),0,0);
                            }
                        }
                        break;
                }
            }
        };
        bindingView.tipsCancelText.setOnClickListener(listener);
        bindingView.tipsSubmitText.setOnClickListener(listener);
        bindingView.cancelImage.setOnClickListener(listener);
        bindingView.radioButton.setOnClickListener(listener);
        bindingView.tipsContentText.setOnClickListener(listener);
        // Alpha 200 out of 255 leaves the backdrop partly see-through.
        bindingView.backgroundView.getBackground().setAlpha(200);
        bindRoomInfo(roomInfo);

    }

    /**
     * Fills both the confirmation panel and the calling panel with the callee's name and avatar,
     * and resets the content line to the loading text until the price arrives.
     */
    private void bindRoomInfo(RoomList roomInfo) {
        if (roomInfo == null || bindingView == null) return;
        AvatarLoader.loadAvatar(getContext(), bindingView.tipsHeaderImage,this.roomInfo.getAvatar(), R.drawable.ic_user_head_default);
        bindingView.tipsTitleText.setText("确定要和" + roomInfo.getNickname() + "视频聊天吗？");
        bindingView.tipsContentText.setText(getResources().getString(R.string.video_call_loading));

        bindingView.userNameText.setText(this.roomInfo.getNickname());
        AvatarLoader.loadAvatar(getContext(), bindingView.userHeadImage,this.roomInfo.getAvatar(), R.drawable.ic_user_head_default);
        AvatarLoader.loadAvatar(getContext(),this.roomInfo.getAvatar(),bindingView.frontCoverImage);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments!=null){
            roomInfo = arguments.getParcelable("roomInfo");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a room there is no callee id, so the dialog closes before any presenter or
        // listener is set up.
        if(roomInfo == null){
            ToastUtil.showToast("参数错误");
            dismiss();
            return;
        }
        presenter = new VideoCallPresenter();
        presenter.setView(this);
        // Sets the shared manager's response timeout to 10, in the manager's own unit, before this
        // fragment's listener is registered.
        LiveVideoManager.getInstance().setResponseTimeout(10);
        LiveVideoManager.getInstance().setCallListener(new LiveVideoManager.CallListener() {
            @Override
            public void onAccept(CallNetBody entity) {
                // An accept that arrives before showVideoCallOlder has stored a record with an id
                // is ignored, and the dialog stays open.
                if(callRecord == null || callRecord.getId() == null) return;
                // Marked before dismiss so that onDismiss does not cancel an answered call.
                callAnswered = true;
                dismiss();
            }

            @Override
            public void onReject(CallNetBody entity) {
                ToastUtil.showToast(entity.message);
                if(bindingView != null){
                    bindingView.tipsText.setText(entity.message);
                    bindingView.tipsText.setTextColor(getResources().getColor(R.color.red));
                }
                // Rejection, timeout and error all end the same way: the red tip stays visible and
                // the created record, if there is one, is cancelled.
                cancelCall();
            }

            @Override
            public void onTimeout() {
                if(bindingView != null){
                    bindingView.tipsText.setText(getResources().getString(R.string.call_out_time_out));
                    bindingView.tipsText.setTextColor(getResources().getColor(R.color.red));
                }
                cancelCall();
            }

            @Override
            public void onError(int code, String desc) {
                if(bindingView != null){
                    bindingView.tipsText.setText(desc);
                    bindingView.tipsText.setTextColor(getResources().getColor(R.color.red));
                }
                ToastUtil.showToast(desc);
                cancelCall();
            }
        });
        // Starts the price query; its answer comes back through onVideoCallStatus or
        // onVideoCallError.
        if(presenter!=null){
            bindingView.tipsContentText.setText(getResources().getString(R.string.video_call_loading));
            presenter.queryAnchorPackage(roomInfo.getUserid());
        }
    }

    /**
     * Has no effect before a record exists. On success the record is dropped, so a later call such
     * as the one from onDismiss does nothing; on failure the record is kept and the next call
     * sends the request again.
     */
    private void cancelCall() {
        //取消已创建的通话记录
        if(callRecord != null){
            LiveVideoManager.getInstance().forwardToPresenter(callRecord.getId(), new BasePresenter2.OnCallBackListener() {
                @Override
                public void onSuccess(String data) {
                    callRecord = null;
                }
                @Override
                public void onFailure(int errCode, String errMsg) { }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(!callAnswered){ //未接通则取消
            cancelCall();
        }
        if(dismissListener!=null){
            dismissListener.onDismissed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the manager's listener that onViewCreated registered, so call events stop
        // reaching this fragment.
        LiveVideoManager.getInstance().clearCallListener();
    }

    /**
     * ###########################################################################################
     * 视频请求的回调
     * ###########################################################################################
     */
    @Override
    public void complete() {

    }

    @Override
    public void onVideoCallStatus(int diamonds, int minutes) {
        this.diamonds = diamonds;
        this.minutes = minutes;
        if (bindingView != null){
            // Example: diamonds 30 and minutes 1 show 接通后你将消耗30钻石/1分钟 with the number in amber,
            // and the price text reads 30钻石/1分钟.
            bindingView.tipsContentText.setText(Html.fromHtml("接通后你将消耗<font color='#FFC105'>"+this.diamonds+"</font>钻石/"+this.minutes+"分钟"));
            bindingView.priceText.setText(String.format(Locale.CHINA,"%d钻石",diamonds)+String.format(Locale.CHINA,"/%d分钟",minutes));
        }
        // A zero in either value leaves submit inactive, so the red tip explains why the call
        // cannot start.
        if(this.diamonds==0 || this.minutes==0){
            if (bindingView != null){
                bindingView.tipsText.setText(getResources().getString(R.string.call_get_anchor_package_excption_error));
                bindingView.tipsText.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    @Override
    public void onVideoCallError(int errCode, String errMsg) {
        ToastUtil.showToast(errMsg);
        if (bindingView != null){
            // The tips_tv_content click compares against this exact text before it allows a retry,
            // so both strings must change together.
            bindingView.tipsContentText.setText("查询失败，轻触这里重试");
            bindingView.tipsText.setText(getResources().getString(R.string.call_get_anchor_package_error));
            bindingView.tipsText.setTextColor(getResources().getColor(R.color.red));
        }
    }

    @Override
    public void showVideoCallOlder(VideoCallOlder record) {
        // Keeping the record lets onAccept proceed and lets cancelCall release the record on any
        // other outcome.
        callRecord = record;
        if (bindingView != null)  bindingView.tipsText.setText(getResources().getString(R.string.call_make_out_tips));
        // The ring request goes out only after the record is stored, so an accept can be honoured
        // from this point on.
        LiveVideoManager.getInstance().requestCall(UserManager.getCurrentUser().getUserId(), roomInfo.getUserid(),"","请求与您视频通话，是否接受？");
    }

    @Override
    public void onVideoCallFailed(int errCode, String errMsg) {
        if (bindingView != null){
            bindingView.tipsText.setText(errMsg);
            bindingView.tipsText.setTextColor(getResources().getColor(R.color.red));
        }
        ToastUtil.showToast(errMsg);

        if( errCode == 1303){ //余额不足的情况
            if (bindingView != null) bindingView.tipsText.setText(getResources().getString(R.string.money_not_funds));
            // Offers a recharge: confirming opens VipActivity and leaves this dialog open, while
            // cancelling dismisses it, which cancels the record through onDismiss.
            ConfirmDialog.create((Activity) getContext())
                    .setTitle(getResources().getString(R.string.money_name)+"不足")
                    .setMessage(getResources().getString(R.string.money_name)+getResources().getString(R.string.gift_monery_error))
                    .setMessageColor(getResources().getColor(R.color.app_red_style))
                    .setConfirmText("充值")
                    .setConfirmTextColor(getResources().getColor(R.color.app_red_style))
                    .setCancelText("放弃")
                    .setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (getContext() != null)
                                VipActivity.start((Activity) getContext(),0);
                        }
                        @Override
                        public void onCancel() {
                            dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void setVideoCallEnabled(boolean enabled) {
    }

    /**
     * 弹窗取消的回调
     */
    public interface DismissListener{
        void onDismissed();
    }
}
