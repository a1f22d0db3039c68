/*
 * Builds an end-of-stream summary entirely in its constructor. Type 1 shows the room-closed title,
 * and any other value shows the normal end title. The reason line is shown only when content is
 * non-empty. The four figures come from outInfo, or from a fresh RoomOutBean when outInfo is null.
 * The dialog is not cancelable, so back and outside taps do not close it, and closing goes through
 * the close button.
 */
package com.yc.liaolive.live.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.live.bean.RoomOutBean;

import java.util.Locale;

/**
 * 直播结束时的本场总结：直播时长、观看人数、收获积分、新增粉丝，以及结束原因(有时)
 */
public class RoomOutDialog extends Dialog {

    /**
     * @param userId  主播ID
     * @param type    0：主播自己结束 1：直播间被关闭
     * @param outInfo 本场直播的统计，可为 null
     * @param content 结束原因
     */
    public static RoomOutDialog create(Activity activity, String userId, int type, RoomOutBean outInfo, String content) {
        return new RoomOutDialog(activity, type, outInfo, content);
    }

    private RoomOutDialog(Activity activity, int type, RoomOutBean outInfo, String content) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_room_out);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_out_title)).setText(type == 1 ? "直播间已被关闭" : "直播已结束");
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = (TextView) findViewById(R.id.tv_out_content);
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }
        RoomOutBean info = outInfo == null ? new RoomOutBean() : outInfo;
        // The duration is read as seconds and split into hours, minutes and seconds. For example,
        // 3725 gives 3725/3600 = 1, 125/60 = 2 and 3725%60 = 5, which prints as 01:02:05. Hours
        // are not capped, so 360000 prints as 100:00:00.
        long duration = info.getDuration();
        ((TextView) findViewById(R.id.tv_out_duration)).setText(String.format(Locale.US, "直播时长 %02d:%02d:%02d", duration / 3600, duration % 3600 / 60, duration % 60));
        ((TextView) findViewById(R.id.tv_out_online)).setText(String.format(Locale.CHINA, "观看人数 %d", info.getOnline_number()));
        ((TextView) findViewById(R.id.tv_out_points)).setText(String.format(Locale.CHINA, "收获积分 %d", info.getPoints()));
        ((TextView) findViewById(R.id.tv_out_fans)).setText(String.format(Locale.CHINA, "新增粉丝 %d", info.getFans_number()));
        findViewById(R.id.btn_out_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
