/*
 * Runs the caller's side of a paid video call in three steps: fetch the host's price package,
 * confirm a settlement that returns an order, then send the call invite. onViewCreated creates the
 * presenter, registers a call-message callback on LiveVideoManager and starts the package query.
 * The presenter answers through the LiveCallContact.View methods at the bottom: showAnchorPackage
 * enables confirmation, and showSettlementResult stores the order and sends the invite. When the
 * host accepts, the callback opens VideoRoomPullActivity with that order. Reject, timeout, error
 * and any dismissal before connecting cancel the order through cancelOlder. The order, the price
 * pair and the isConnect flag are the state these paths share.
 */
package com.yc.liaolive.live.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialogFragment;
import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.databinding.FragmentCallOutBinding;
import com.yc.liaolive.live.bean.CallNetBody;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.live.bean.VideoCallOlder;
import com.yc.liaolive.live.manager.LiveVideoManager;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.live.ui.activity.VideoRoomPullActivity;
import com.yc.liaolive.live.util.LiveUtils;
import com.yc.liaolive.ui.activity.VipActivity;
import com.yc.liaolive.ui.contract.LiveCallContact;
import com.yc.liaolive.ui.dialog.QuireDialog;
import com.yc.liaolive.ui.presenter.LiveCallPresenter;
import com.yc.liaolive.util.AnimationUtil;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.ToastUtils;

import java.util.Locale;

/**
 * 用户端: 视频聊天拨出的申请等待信息框，超时或关闭取消该申请请求
 */

public class LiveCallOutFragment extends BaseDialogFragment<FragmentCallOutBinding, LiveCallPresenter>
        implements LiveCallContact.View {

    private static final String TAG = "LiveCallOutFragment";
    /**
     * These hold the price set by showAnchorPackage, as diamonds per block of minutes. Both must
     * be above zero before the confirm button moves on to settlement.
     */
    private int toUserChatDeplete, toUserChatMinite;
    /**
     * isAutoExpens tracks the auto-charge toggle. isConnect is set only when the host accepts, and
     * it stops onDismiss from cancelling the order that the call room now uses.
     */
    private boolean isAutoExpens, isConnect;
    private RoomList mRoomInfo;
    /**
     * The order returned by settlement. It stays null until showSettlementResult runs and returns
     * to null after a successful cancel. onAcceptCall ignores acceptances while it or its id is
     * null.
     */
    private VideoCallOlder videoCallOlder = null;
    private OnDissmissListener mOnDissmissListener;

    public static LiveCallOutFragment newInstance(RoomList mRoomInfo) {
        LiveCallOutFragment fragment = new LiveCallOutFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("roomInfo", mRoomInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_out;
    }

    @Override
    protected void initViews() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Tells the host that the request was withdrawn before closing. The dismissal
                    // then reaches onDismiss, which cancels any order since isConnect is still
                    // false.
                    case R.id.btn_cancle://取消呼叫
                        LiveVideoManager.getInstance().onRequstCancleVideoCall(UserManager.getInstance().getUserId(),
                                mRoomInfo.getUserid(), null, "取消了与您的视频通话请求");
                        dismiss();
                        break;
                    case R.id.btn_radio_button://是否自动扣费
                        // The checked state is driven by this field, but onAcceptCall reads the
                        // button itself.
                        isAutoExpens = !isAutoExpens;
                        bindingView.btnRadioButton.setChecked(isAutoExpens);
                        break;
                    case R.id.tips_tv_cancle://关闭提示框
                       dismiss();
                        break;
                    case R.id.tips_tv_submit://确认和主播视频聊天
                        // Confirmation does nothing until a non-zero package has loaded. For
                        // example, a package of 0 diamonds leaves the query panel showing.
                        if (toUserChatDeplete > 0 && toUserChatMinite > 0) {
                            AnimationUtil.goneTransparentView(bindingView.frameQuery);
                            AnimationUtil.visibTransparentView(bindingView.frameLayoutContent);
                            //请求冻结账户内费用
                            if (mRoomInfo != null && mPresenter != null) {
                                Logger.d(TAG, "请求冻结用户与主播发生交易套餐内资产");
                                // The outcome comes back through showSettlementResult or
                                // showSettlementError.
                                mPresenter.callSettlement(UserManager.getInstance().getUserId(), mRoomInfo.getUserid(), 0, 0);
                            }
                        }
                        break;
                    case R.id.tips_tv_content://重试
                        // A retry fires only while the text is exactly the failure message written
                        // by showAnchorPackageError. Taps while loading or after the price is
                        // shown are ignored.
                        if (TextUtils.equals("查询失败，轻触这里重试", bindingView.tipsTvContent.getText().toString().trim())
                                && mPresenter != null) {
                            bindingView.tipsTvContent.setText(getResources().getString(R.string.video_call_loading));
                            mPresenter.getAnchorPackage(mRoomInfo.getUserid());//重新获取主播套餐
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        bindingView.tipsTvCancle.setOnClickListener(onClickListener);
        bindingView.tipsTvSubmit.setOnClickListener(onClickListener);
        bindingView.btnCancle.setOnClickListener(onClickListener);
        bindingView.btnRadioButton.setOnClickListener(onClickListener);
        bindingView.tipsTvContent.setOnClickListener(onClickListener);
        // Alpha runs from 0 to 255, so 200 leaves the background mostly opaque.
        bindingView.viewBg.getBackground().setAlpha(200);
        setUserData(mRoomInfo);
    }

    private void setUserData(RoomList roomList) {
        // The only caller passes mRoomInfo, so reading mRoomInfo below matches the checked
        // parameter.
        if (roomList == null || bindingView == null) return;
        LiveUtils.showPicWithUrl(getContext(), bindingView.tipsIvHeader, mRoomInfo.getAvatar(), R.drawable.ic_user_head_default);
        bindingView.tipsTvTtile.setText("确定要和" + roomList.getNickname() + "视频聊天吗？");
        bindingView.tipsTvContent.setText(getResources().getString(R.string.video_call_loading));
        bindingView.tvUserName.setText(mRoomInfo.getNickname());
        LiveUtils.showPicWithUrl(getContext(), bindingView.ivUserHead, mRoomInfo.getAvatar(), R.drawable.ic_user_head_default);
        LiveUtils.setTransformationImageUrl(getContext(), mRoomInfo.getAvatar(), bindingView.icFrontCover);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRoomInfo = bundle.getParcelable("roomInfo");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments end the dialog before any presenter or call callback is set up.
        // onDismiss then finds no order to cancel.
        if (mRoomInfo == null) {
            ToastUtils.showCenterToast("参数错误");
            dismiss();
        } else {
            // The presenter is created here, once bindingView exists, because its callbacks write
            // straight into the view.
            mPresenter = new LiveCallPresenter();
            mPresenter.attachView(this);

            // The timeout is set before any invite goes out, and onTimeOut reports when it
            // expires.
            LiveVideoManager.getInstance().setTimeOut(10);
            // onDestroy removes this callback again, so manager events stop reaching a destroyed
            // fragment.
            LiveVideoManager.getInstance().addCallMessageCallBack(new LiveVideoManager.OnCallMessageListener() {
                @Override
                public void onAcceptCall(CallNetBody data) {//主播接受了视频约请
                    Logger.d(TAG, "onAcceptCall");
                    Logger.d(TAG, "主播接收了视频请求：" + data.toString() + ",自定义房间消息：" + data.roomExtra);
                    // An acceptance that arrives before settlement has produced an order is
                    // dropped.
                    if (videoCallOlder == null || videoCallOlder.getId() == null) return;
                    // This must be set before dismiss(), otherwise onDismiss would cancel the
                    // order that the call room is about to use.
                    isConnect = true;
                    dismiss();
                    // The order's chat_minute is passed twice, once as part of the asset quota and
                    // once as the countdown.
                    VideoRoomPullActivity.start(getContext()
                            , data.userID, data.userName, data.userAvatar, data.userAvatar
                            , bindingView.btnRadioButton.isChecked()//客户自动扣费
                            , videoCallOlder.getChat_deplete(), videoCallOlder.getChat_minute()//交易资产配额
                            , videoCallOlder.getId(), videoCallOlder.getChat_minute());//订单ID、倒计时
                }

                @Override
                public void onRejectCall(CallNetBody data) {
                    Logger.d(TAG, "onRejectCall");
                    Logger.d(TAG, "主播拒绝了视频请求：" + data.roomID);
                    ToastUtils.showCenterToast(data.message);
                    if (bindingView != null) {
                        bindingView.tvTips.setText(data.message);
                        bindingView.tvTips.setTextColor(getResources().getColor(R.color.red));
                    }
                    // On reject, timeout or error the order is cancelled, but the dialog stays
                    // open with the reason shown in red.
                    cancelOlder();
                }

                @Override
                public void onTimeOut() {
                    Logger.d(TAG, "onTimeOut");
                    if (bindingView != null) {
                        bindingView.tvTips.setText(getResources().getString(R.string.call_out_time_out));
                        bindingView.tvTips.setTextColor(getResources().getColor(R.color.red));
                    }
                    cancelOlder();
                }

                @Override
                public void onError(int code, String errorMsg) {
                    Logger.d(TAG, "onError:" + errorMsg);
                    if (bindingView != null) {
                        bindingView.tvTips.setText(errorMsg);
                        bindingView.tvTips.setTextColor(getResources().getColor(R.color.red));
                    }
                    ToastUtils.showCenterToast(errorMsg);
                    cancelOlder();
                }
            });
            if (mPresenter != null) {
                bindingView.tipsTvContent.setText(getResources().getString(R.string.video_call_loading));
                mPresenter.getAnchorPackage(mRoomInfo.getUserid());
            }
        }
    }

    //取消订单
    private void cancelOlder() {
        // Does nothing when there is no order. The field is cleared only on success, so after a
        // failed cancel a later dismissal sends the request again.
        if (videoCallOlder != null) {
            LiveVideoManager.getInstance().cancelVideoCallOlder(videoCallOlder.getId(), new RxBasePresenter.OnResqustCallBackListener() {
                @Override
                public void onSuccess(String data) {
                    Logger.d(TAG, "取消订单结果:" + data);
                    videoCallOlder = null;
                }

                @Override
                public void onFailure(int code, String errorMsg) {

                }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Once connected, the order belongs to the running call and is left alone.
        if (!isConnect) {
            cancelOlder();
        }
        if (mOnDissmissListener != null) mOnDissmissListener.onDissmiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveVideoManager.getInstance().removeCallMessageCallBack();
    }

    public void setOnDissmissListener(OnDissmissListener onDissmissListener) {
        this.mOnDissmissListener = onDissmissListener;
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showAnchorPackage(int chatDeplete, int chatMinite) {
        Logger.d(TAG, "主播设定的套餐:chatDeplete" + chatDeplete + ",chatMinite:" + chatMinite);
        this.toUserChatDeplete = chatDeplete;
        this.toUserChatMinite = chatMinite;
        if (bindingView != null) {
            // Html.fromHtml colours only the diamond count. For example, a package of 20 and 1
            // reads 接通后你将消耗20钻石/1分钟 with the 20 highlighted.
            bindingView.tipsTvContent.setText(Html.fromHtml("接通后你将消耗<font color='#FFC105'>" + toUserChatDeplete + "</font>钻石/" + toUserChatMinite + "分钟"));
            bindingView.tvDespPrice.setText(String.format(Locale.CHINA, "%d钻石", chatDeplete) + String.format(Locale.CHINA, "/%d分钟", chatMinite));
        }
        // A zero value still shows its price text, but this adds a red warning, and the confirm
        // guard blocks settlement.
        if (toUserChatDeplete == 0 || toUserChatMinite == 0) {
            if (bindingView != null) {
                bindingView.tvTips.setText(getResources().getString(R.string.call_get_anchor_package_excption_error));
                bindingView.tvTips.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    @Override
    public void showAnchorPackageError(int code, String errorMsg) {
        ToastUtils.showCenterToast(errorMsg);
        if (bindingView != null) {
            // The retry branch in the click handler matches this exact string.
            bindingView.tipsTvContent.setText("查询失败，轻触这里重试");
            bindingView.tvTips.setText(getResources().getString(R.string.call_get_anchor_package_error));
            bindingView.tvTips.setTextColor(getResources().getColor(R.color.red));
        }
    }

    @Override
    public void showSettlementResult(VideoCallOlder olderToken) {
        // The order is stored before the invite is sent, so an acceptance that arrives quickly
        // still finds an id.
        this.videoCallOlder = olderToken;
        if (bindingView != null) {
            bindingView.tvTips.setText(getResources().getString(R.string.call_make_out_tips));
        }
        //发起视频邀请
        LiveVideoManager.getInstance().makeVideoCall(UserManager.getInstance().getUserId(), mRoomInfo.getUserid(), "", "请求与您视频通话，是否接受？");
    }

    @Override
    public void showSettlementError(int code, String data) {
        if (bindingView != null) {
            bindingView.tvTips.setText(data);
            bindingView.tvTips.setTextColor(getResources().getColor(R.color.red));
        }
        ToastUtils.showCenterToast(data);
        // 1303 is handled as insufficient balance and offers a top-up.
        if (code == 1303) {
            // For this code, the server's message in the tip is replaced by the local
            // insufficient-funds text.
            if (bindingView != null) bindingView.tvTips.setText(getResources().getString(R.string.money_not_funds));
            QuireDialog.getInstance((Activity) getContext())
                    .setTitleText(getResources().getString(R.string.money_name) + "不足")
                    .setContentText(getResources().getString(R.string.money_name) + getResources().getString(R.string.gift_monery_error))
                    .setContentTextColor(getResources().getColor(R.color.app_red_style))
                    .setSubmitTitleText("充值")
                    .setSubmitTitleTextColor(getResources().getColor(R.color.app_red_style))
                    .setCancelTitleText("放弃")
                    .setOnQueraConsentListener(new QuireDialog.OnQueraConsentListener() {
                        @Override
                        public void onConsent() {
                            // getContext() can return null once the fragment is detached, and the
                            // top-up screen is opened only while a context exists.
                            if (getContext() != null)
                                VipActivity.start((Activity) getContext(), 0);
                        }

                        @Override
                        public void onRefuse() {
                            // Giving up closes the call dialog too, and onDismiss then cancels any
                            // order.
                            dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void showCancelVideoCallOlderResult(boolean isSuccess) {

    }

    @Override
    public void showUpdataAnchorStateResult(boolean isSuccess) {

    }

    /**
     * The listener carries no result. A connected call shows up only as VideoRoomPullActivity
     * being started.
     */
    public interface OnDissmissListener {
        void onDissmiss();
    }
}
