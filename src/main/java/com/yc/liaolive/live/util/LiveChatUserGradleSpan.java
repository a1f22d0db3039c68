package com.yc.liaolive.live.util;

import android.widget.TextView;

/**
 * 聊天内容中的表情显示
 */
public class LiveChatUserGradleSpan {

    /**
     * The text with its emoji characters drawn as images sized to the TextView's text.
     */
    public static CharSequence stringFormatEmoji(CharSequence text, TextView textView) {
        return LiveTextUtils.formatText(text, textView);
    }
}
