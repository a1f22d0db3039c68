/*
 * Shows an end-of-call summary: the call duration, the amount spent or earned, and the other
 * party's nickname, VIP badge and avatar. The constructor inflates the layout and starts an
 * asynchronous user lookup, whose callback fills in the profile views. The caller supplies the
 * duration and amount through setSettlementData. Both buttons only dismiss the dialog, and dismiss
 * then notifies a DismissListener if one is held.
 */
package com.yc.liaolive.videocall.ui.dialog;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.databinding.DialogCallFinlishBinding;
import com.yc.liaolive.model.ImageTransformation;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.util.TimeFormatUtils;
import com.yc.liaolive.live.util.AvatarLoader;

/**
 * 通话结束结算信息弹窗
 */
public class CallSettlementDialog extends BaseDialog<DialogCallFinlishBinding> {
    private DismissListener listener;

    public CallSettlementDialog(@NonNull Activity context,String userid) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_call_finlish);
        NumberFormatUtils.initDialogWindow(this);
        // The profile views are filled whenever the lookup returns, which may be after the dialog
        // is shown.
        loadAnchorInfo(context,userid);
    }

    public static CallSettlementDialog newInstance(Activity mContext,String userid){
        return new CallSettlementDialog(mContext,userid);
    }

    @Override
    public void initViews() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // Close and submit share one handler, so both only dismiss.
        binding.closeButton.setOnClickListener(listener);
        binding.submitButton.setOnClickListener(listener);
    }

    /**
     * 显示结算费用
     * @param coins              消费或消耗的金额
     * @param videoDurationInSec 通话时长
     */
    public CallSettlementDialog setSettlementData(long videoDurationInSec, long coins, int type){
        // Does nothing until the binding exists, and returns this for chaining.
        if (binding != null){
            // Type 1 means the current user paid in diamonds; any other value is shown as points
            // earned.
            binding.costIcon.setImageResource(1 == type ? R.drawable.ic_call_finlish_diamond : R.drawable.ic_call_finlish_integral);
            // A RuntimeException from the formatters is swallowed, leaving the text views as they
            // were.
            try {
                // For type 1, 125 seconds and 300 coins, this shows "通话:" with the formatted
                // duration, and "消费:" followed by the formatted 300 and "钻石".
                binding.durationText.setText("通话:" + TimeFormatUtils.formatDuration((int) videoDurationInSec));
                binding.costText.setText((1 == type ? "消费:" : "收入") + NumberFormatUtils.formatNumber(coins,true)+(1 == type ? "钻石" : "积分"));
            } catch (RuntimeException e) {
                // ignored
            }
        }
        return this;
    }

    public CallSettlementDialog setCloseVisible(boolean visible){
        if (binding != null){
            // GONE also removes the close button from the layout space.
            binding.closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    public void dismiss() {
        // The listener runs after the window closes, on every dismiss path including both buttons.
        super.dismiss();
        if (listener != null){
            listener.onDismiss();
        }
    }

    private void loadAnchorInfo(final Activity context, String userID) {
        // onError is empty, so a failed lookup leaves the layout defaults in place.
        UserManager.getInstance().queryUserInfo(UserManager.getInstance().getUserId(), userID, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                // Replies that are not a FansInfo are ignored and leave the layout defaults.
                if (data != null && data instanceof FansInfo){
                    FansInfo userInfo = (FansInfo) data;
                    if (binding != null){
                        binding.nickname.setText(userInfo.getNickname());
                        AvatarLoader.setVipIcon(binding.vipIcon,userInfo.getVip());
                        // The text views are already set at this point; only the avatar load is
                        // skipped once the activity is finishing or, on API 17 and later,
                        // destroyed, since Glide rejects a destroyed activity.
                        if (context.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed())){
                            return;
                        }
                        // Loads through the dialog's activity, caching the transformed result on
                        // disk but not in memory, and shows the default head image while loading
                        // or on failure.
                        Glide.with(getActivity())
                                .load(userInfo.getAvatar())
                                .placeholder(R.drawable.ic_user_head_default)
                                .error(R.drawable.ic_user_head_default)
                                .animate(R.anim.item_alpha_in)
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .centerCrop()
                                .skipMemoryCache(true)
                                .bitmapTransform(new ImageTransformation(getContext()))
                                .into(binding.userIcon);
                    }
                }
            }
            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Its empty default means callers override only onDismiss.
     */
    public abstract static class DismissListener{
        public void onDismiss(){}
    }
}
