package com.yc.liaolive.gift.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.yc.liaolive.gift.ui.dialog.GiftSendDialog;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.PusherInfo;

import java.util.List;

/**
 * 房间里的礼物面板（旧版房间使用）：从可接收礼物的用户中选一个送礼。
 * It shows the gift panel (GiftSendDialog) with the room as the send source and the given users
 * as the receivers to choose from; a gift the server took is reported through
 * OnGiftSelectedListener.onSendEvent with the flag given to getInstance.
 */
public class LiveGiftFragment extends DialogFragment {

    private List<PusherInfo> pusherInfos;
    private String roomId;
    private int giftFlag;
    private OnGiftSelectedListener listener;

    /**
     * @param pusherInfos the users who can receive the gift, the first one chosen
     * @param roomId      the room the gift is given in
     * @param giftFlag    the scene of the send, handed to the server and back to onSendEvent
     */
    public static LiveGiftFragment getInstance(List<PusherInfo> pusherInfos, String roomId, int giftFlag) {
        LiveGiftFragment fragment = new LiveGiftFragment();
        fragment.pusherInfos = pusherInfos;
        fragment.roomId = roomId;
        fragment.giftFlag = giftFlag;
        return fragment;
    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GiftSendDialog dialog = GiftSendDialog.newInstance(getActivity(), null, roomId, giftFlag, true);
        dialog.setPusherInfos(pusherInfos);
        dialog.setGiftSendCallback(new GiftSendDialog.GiftSendCallback() {
            @Override
            public void onSendGift(GiftInfo giftInfo, int count, int totalPrice, PusherInfo pusherInfo) {
                if (listener != null) listener.onSendEvent(giftInfo, count, giftFlag, pusherInfo);
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDissmiss();
    }

    public abstract static class OnGiftSelectedListener {

        /** sendCount gifts went to accapPusherInfo. */
        public void onSendEvent(GiftInfo giftInfo, int sendCount, int giftFlag, PusherInfo accapPusherInfo) {
        }

        /** The panel closed. */
        public void onDissmiss() {
        }
    }
}
