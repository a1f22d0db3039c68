/*
 * Shows the host an incoming video-call prompt with the caller's nickname, avatar and an
 * image-transformed cover built from the same avatar, then reports the host's choice when the
 * dialog closes. The two buttons only record a three-state Boolean and call dismiss(), and
 * dismiss() is the single point that hands that value to the registered listener. The listener
 * receives true for accept, false for reject, and null when the dialog closes without a button
 * press, such as when the room argument is missing.
 */
package com.yc.liaolive.live.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialogFragment;
import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.databinding.FragmentCallInBinding;
import com.yc.liaolive.live.bean.RoomInfo;
import com.yc.liaolive.live.util.LiveUtils;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.ToastUtils;

/**
 * 主播端: 视频聊天拨入的接听信息框，接听或拒绝后关闭并回调结果
 */

public class LiveCallInFragment extends BaseDialogFragment<FragmentCallInBinding, RxBasePresenter> {

    private static final String TAG = "LiveCallOutFragment";
    private RoomInfo mRoomInfo;
    private OnDissmissListener mOnDissmissListener;
    /**
     * Null until a button is pressed. Reject sets it to false and accept sets it to true.
     * dismiss() passes it on and then resets it to null, so any later dismiss with no button press
     * reports null.
     */
    private Boolean mAcpetStatus=null;

    /**
     * The room is stored in the arguments under "liveItemInfo" rather than in a field, so onCreate
     * can read it back even when the system recreates the fragment.
     */
    public static LiveCallInFragment newInstance(RoomInfo mRoomInfo) {
        LiveCallInFragment fragment = new LiveCallInFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("liveItemInfo", mRoomInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_in;
    }

    @Override
    protected void initViews() {
        // Without room data the labels stay empty here. onViewCreated then closes the dialog.
        if (mRoomInfo !=null){
            bindingView.tvUserName.setText(mRoomInfo.getNickname());
            LiveUtils.showPicWithUrl(getContext(), bindingView.ivUserHead, mRoomInfo.getAvatar(), R.drawable.ic_user_head_default);
            LiveUtils.setTransformationImageUrl(getContext(),mRoomInfo.getAvatar(),bindingView.icFrontCover);
        }
        bindingView.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status must be set before dismiss(), because dismiss() reads it and then
                // clears it.
                mAcpetStatus=false;
                dismiss();
            }
        });
        bindingView.btnAcpet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAcpetStatus=true;
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRoomInfo = bundle.getParcelable("liveItemInfo");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Closing here reports null to the listener, because no button has set a status yet.
        if (mRoomInfo ==null){
            ToastUtils.showCenterToast("参数错误");
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Logger.d(TAG, "dismiss");
        // The listener is called after the dialog has been dismissed. The reset that follows keeps
        // a later close from repeating the same answer.
        if (mOnDissmissListener!=null) mOnDissmissListener.onDissmiss(mAcpetStatus);
        mAcpetStatus=null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns this so the call can be chained after newInstance().
     */
    public LiveCallInFragment setOnDissmissListener(OnDissmissListener onDissmissListener) {
        this.mOnDissmissListener = onDissmissListener;
        return this;
    }

    public interface OnDissmissListener {
        void onDissmiss(Boolean acpetStatus);
    }
}
