/*
 * Closing card for an anchor, shown when a stream ends or a room cannot be entered. The factory
 * builds the dialog, then sets the grade, VIP and sex badges, hides the follow button when the
 * user already follows, and sets the end reason. The private constructor inflates the layout and
 * immediately starts loadUser, which fills in the nickname and avatar asynchronously. follow sends
 * a follow request and updates the button from the result.
 */
package com.yc.liaolive.live.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.databinding.DialogLiveDetailsBinding;
import com.yc.liaolive.live.util.LiveUtils;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.util.ToastUtils;

/**
 * 直播结束(或进房失败)时的主播资料卡: 主播昵称头像、结束原因，可关注主播
 */
public class LiveDetailsDialog extends BaseDialog<DialogLiveDetailsBinding> {

    private final String mUserID;

    /**
     * Passes a null end reason, so the card shows the default "直播已结束".
     */
    public static LiveDetailsDialog newInstance(Activity activity, String userID, int userGradle, int vipGradle, int sex, int isFollow) {
        return newInstance(activity, userID, userGradle, vipGradle, sex, isFollow, null);
    }

    /**
     * @param isFollow 1 已关注主播时不显示关注按钮
     * @param playState 结束原因，为空时显示"直播已结束"
     */
    public static LiveDetailsDialog newInstance(Activity activity, String userID, int userGradle, int vipGradle, int sex, int isFollow, String playState) {
        // The badge views are set through binding after the constructor returns, once its
        // setContentView has inflated the layout.
        LiveDetailsDialog dialog = new LiveDetailsDialog(activity, userID);
        LiveUtils.setUserGradle(dialog.binding.oneselfUserGradle, userGradle);
        dialog.binding.oneselfVipGradle.setVisibility(vipGradle > 0 ? View.VISIBLE : View.GONE);
        dialog.binding.oneselfUserSex.setVisibility(sex > 0 ? View.VISIBLE : View.GONE);
        // Only the value 1 hides the button; 0, 2 or any other value shows it.
        dialog.binding.btnFollow.setVisibility(isFollow == 1 ? View.GONE : View.VISIBLE);
        dialog.binding.tvPlayState.setText(TextUtils.isEmpty(playState) ? "直播已结束" : playState);
        return dialog;
    }

    private LiveDetailsDialog(@NonNull Activity activity, String userID) {
        super(activity, R.style.CenterDialogAnimationStyle);
        this.mUserID = userID;
        setContentView(R.layout.dialog_live_details);
        NumberFormatUtils.initDialogStyle(this);
        // The user query starts before the factory sets the badges. Its result arrives later and
        // changes only the nickname and the avatar.
        loadUser();
    }

    @Override
    public void initViews() {
        binding.tvTopTitle.setText("直播已结束");
        binding.oneselfVipGradle.setImageResource(R.drawable.ic_vip_icon);
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
    }

    private void loadUser() {
        // Looks up the anchor's profile, with the current user's id as the requester.
        UserManager.getInstance().queryUserInfo(UserManager.getInstance().getUserId(), mUserID, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                // Data that is not a FansInfo is ignored, and an error leaves the name and avatar
                // unchanged.
                if (!(data instanceof FansInfo)) return;
                FansInfo user = (FansInfo) data;
                binding.oneselfNickname.setText(user.getNickname());
                LiveUtils.showPicWithUrl(getContext(), binding.icUserIcon, user.getAvatar(), R.drawable.ic_user_head_default);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    private void follow() {
        // The button is disabled while the request runs, so repeated taps send only one follow. It
        // stays disabled after success and is re-enabled only on error.
        binding.btnFollow.setEnabled(false);
        UserManager.getInstance().followUser(mUserID, 1, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                binding.btnFollow.setText("已关注");
            }

            @Override
            public void onError(int code, String message) {
                binding.btnFollow.setEnabled(true);
                ToastUtils.showCenterToast(message);
            }
        });
    }
}
