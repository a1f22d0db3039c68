/*
 * Turns a sender's nickname and message into one text danmaku through the inherited
 * postTextDanmaku.
 */
package com.yc.liaolive.live.view.danmaku;

import android.content.Context;
import android.text.SpannableString;

import com.yc.liaolive.live.view.span.DanmakuHelper;

/**
 * 语音房间的弹幕: 把"昵称：内容"作为一条文字弹幕发到弹幕控件上
 */
public class DanmuManager extends DanmakuHelper {

    public DanmuManager(Context context) {
        super(context);
    }

    /**
     * @param headUrl 发送者头像(文字弹幕不显示)
     */
    public void addDanmu(String headUrl, String nickName, String content) {
        // A null nickname becomes empty, so the text then starts with the full-width colon.
        postTextDanmaku(new SpannableString((nickName == null ? "" : nickName) + "：" + content));
    }
}
