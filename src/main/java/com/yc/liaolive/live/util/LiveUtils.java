/*
 * Entry points for live-room screens, most of which forward to AvatarLoader for message packing,
 * avatars, end-of-call text and level icons. It also builds the push-stream state message, loads a
 * room's background and host avatar with Glide, and checks camera and microphone permissions
 * before link-mic, asking for any that are not granted.
 */
package com.yc.liaolive.live.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.NotifaceInfo;
import com.yc.liaolive.live.bean.CustomMsgExtra;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.PushMessage;
import com.yc.liaolive.model.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间工具：消息组装、图片加载、连麦权限
 */
public class LiveUtils {

    /** cmd of the state message sent inside the push stream. */
    public static final String CMD_PUSH_STATE = "push_state";
    /** Request code of the record (camera and microphone) permissions asked before link-mic. */
    public static final int REQUEST_RECORD_PERMISSION = 100;

    /**
     * 组装直播间自定义消息，见 AvatarLoader.createCustomMsg
     */
    public static CustomMsgInfo packMessage(CustomMsgExtra extra, GiftInfo gift) {
        return AvatarLoader.createCustomMsg(extra, gift);
    }

    /**
     * 推流内消息：state 1 主播切到后台，0 回到前台
     */
    public static NotifaceInfo<PushMessage> packPushMessage(String roomID, int state) {
        // For example, packPushMessage("r1", 1) gives a NotifaceInfo with cmd "push_state" and
        // data with roomID r1 and state 1.
        PushMessage message = new PushMessage();
        message.setRoomID(roomID);
        message.setState(state);
        NotifaceInfo<PushMessage> info = new NotifaceInfo<>();
        info.setCmd(CMD_PUSH_STATE);
        info.setData(message);
        return info;
    }

    /**
     * 圆形头像，加载中和失败时显示 defaultRes
     */
    public static void showPicWithUrl(Context context, ImageView imageView, String url, int defaultRes) {
        AvatarLoader.loadAvatar(context, imageView, url, defaultRes);
    }

    /**
     * 模糊的背景图
     */
    public static void setTransformationImageUrl(Context context, String url, ImageView imageView) {
        AvatarLoader.loadAvatar(context, url, imageView);
    }

    /**
     * 直播间背景和主播头像：背景用封面（没有封面时用头像），blur 时模糊处理；头像为圆形。
     */
    public static void setLiveImage(Context context, String frontCover, String avatar, ImageView background,
                                    ImageView headView, boolean blur) {
        if (context == null) return;
        // With an empty cover, the avatar url serves both views; blur changes only the background,
        // never the round head.
        String cover = TextUtils.isEmpty(frontCover) ? avatar : frontCover;
        if (background != null) {
            try {
                // Both branches show bg_live_transit on load errors; the blurred branch uses
                // BlurBitmapTransformation, and the other centre-crops to fill the view.
                if (blur) {
                    Glide.with(context).load(cover)
                            .error(R.drawable.bg_live_transit)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .bitmapTransform(new BlurBitmapTransformation(context))
                            .into(background);
                } else {
                    Glide.with(context).load(cover)
                            .error(R.drawable.bg_live_transit)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(background);
                }
            } catch (RuntimeException e) {
                // If Glide throws, for example for a destroyed activity, the fallback is set
                // directly so the view is not left empty.
                background.setImageResource(R.drawable.bg_live_transit);
            }
        }
        if (headView != null) {
            try {
                Glide.with(context).load(avatar)
                        .error(R.drawable.ic_user_head_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleTransform(context))
                        .into(headView);
            } catch (RuntimeException e) {
                headView.setImageResource(R.drawable.ic_user_head_default);
            }
        }
    }

    /**
     * True when camera and microphone may be used; otherwise asks for the missing permissions
     * under REQUEST_RECORD_PERMISSION (100) and returns false.
     */
    public static boolean checkRecordPermission(Activity activity) {
        if (activity == null) return false;
        List<String> missing = new ArrayList<>();
        // Only permissions not yet granted are requested: with camera granted and microphone
        // denied, only RECORD_AUDIO is asked for.
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return true;
        // The request is asynchronous, and the answer reaches the activity's
        // onRequestPermissionsResult with code 100, so a false return means not yet granted rather
        // than refused.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_RECORD_PERMISSION);
        return false;
    }

    /**
     * 通话结束原因对应的提示
     */
    public static String getErrorMsg(int endResult) {
        return AvatarLoader.getEndReasonText(endResult);
    }

    /**
     * 用户等级标识；等级为 0 时隐藏
     */
    public static void setUserGradle(ImageView imageView, int level) {
        AvatarLoader.setLevelIcon(imageView, level);
    }
}
