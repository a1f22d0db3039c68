/*
 * Builds styled text for the live room: digits shown as picture digits from LiveIconResources,
 * emoji characters shown as images from EmotionManager, and gift danmaku lines with coloured
 * names. formatCount, formatMultipleNum and formatNumber all call digits and differ only in the
 * DigitIcons lookup they pass. formatText loads each emoji bitmap once through emojiDrawable and
 * EMOJI_CACHE.
 */
package com.yc.liaolive.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.style.LiveIconResources;
import com.yc.liaolive.util.EmotionManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间文字样式：图片数字、表情、礼物弹幕
 */
public class LiveTextUtils {

    /**
     * Gold is used for names and multiple units, and red for the gift part of a danmaku line.
     */
    private static final int COLOR_NAME = 0xFFFFD052;
    private static final int COLOR_GIFT = 0xFFFF5654;

    /**
     * Maps a digit 0-9 to a drawable resource id; 0 means no image, and that digit stays plain
     * text.
     */
    private interface DigitIcons {
        int icon(int digit);
    }

    /**
     * Each digit drawn as an image (its text stays, so getText() still reads the number); other
     * characters stay text.
     */
    private static SpannableStringBuilder digits(String text, DigitIcons icons) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Context context = VideoApplication.getInstance();
        // Without the application instance no ImageSpan can be built, so the text comes back
        // without images.
        if (context == null) return builder;
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            if (c >= '0' && c <= '9') {
                int res = icons.icon(c - '0');
                if (res != 0) {
                    // Each span covers one character, so "12" gets two images side by side.
                    builder.setSpan(new ImageSpan(context, res), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    /**
     * 连击数：“x”加连击数字图片
     */
    public static SpannableStringBuilder formatCount(String count) {
        SpannableStringBuilder builder = new SpannableStringBuilder("x");
        // Only the leading "x" is bold italic; the digits that follow carry their own image spans.
        builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(digits(count, new DigitIcons() {
            @Override
            public int icon(int digit) {
                return LiveIconResources.getCardNumberIcon(digit);
            }
        }));
        return builder;
    }

    /**
     * 中奖倍数：开奖数字图片
     */
    public static SpannableStringBuilder formatMultipleNum(String multiple) {
        return digits(multiple, new DigitIcons() {
            @Override
            public int icon(int digit) {
                return LiveIconResources.getDrawIcon(digit);
            }
        });
    }

    /**
     * 倍数单位：加粗、放大的金色文字
     */
    public static SpannableString formatMultipleUnit(String unit) {
        SpannableString span = new SpannableString(unit == null ? "" : unit);
        int end = span.length();
        span.setSpan(new ForegroundColorSpan(COLOR_NAME), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(1.2f), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 数字图片（积分等数值动画）
     */
    public static SpannableStringBuilder formatNumber(String number) {
        return digits(number, new DigitIcons() {
            @Override
            public int icon(int digit) {
                return LiveIconResources.getNumberIcon(digit);
            }
        });
    }

    /**
     * Bitmaps keyed by emoji file path; entries are added and never removed in this class, and the
     * lock in emojiDrawable guards the map across threads.
     */
    private static final Map<String, Bitmap> EMOJI_CACHE = new HashMap<>();

    /**
     * The text with every known emoji character replaced by its image, scaled to the line height
     * of textView. Without emoji data the text comes back as it was.
     */
    public static CharSequence formatText(CharSequence text, TextView textView) {
        if (TextUtils.isEmpty(text)) return text;
        EmotionManager manager = EmotionManager.getInstance();
        List<String> characters = manager.emojiCharacters;
        if (characters == null || characters.isEmpty()) return text;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Matches are searched in this String copy, whose indices match the builder's because
        // setting spans never changes the text.
        String plain = builder.toString();
        // Images are 1.3 times the text size, rounded, so a 40px TextView gives 52px emoji;
        // without a TextView, 48px and the application context are used.
        int size = textView == null ? 48 : Math.round(textView.getTextSize() * 1.3f);
        Context context = textView == null ? VideoApplication.getInstance() : textView.getContext();
        for (String character : characters) {
            if (TextUtils.isEmpty(character)) continue;
            int start = plain.indexOf(character);
            while (start >= 0) {
                Drawable drawable = emojiDrawable(context, manager, character, size);
                // The path is the same for every occurrence of this character, so a failed load
                // would fail again; the remaining occurrences stay as text.
                if (drawable == null) break;
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, start + character.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching on from the end of the match avoids finding the same occurrence again
                // and skips overlapping repeats.
                start = plain.indexOf(character, start + character.length());
            }
        }
        return builder;
    }

    private static Drawable emojiDrawable(Context context, EmotionManager manager, String character, int size) {
        String path = manager.getEmojiPath(character);
        if (TextUtils.isEmpty(path) || context == null) return null;
        Bitmap bitmap;
        // Checking and loading under one lock means each path is read once even when several
        // threads format text at the same time. A failed load is not cached and is tried again on
        // the next call.
        synchronized (EMOJI_CACHE) {
            bitmap = EMOJI_CACHE.get(path);
            if (bitmap == null) {
                bitmap = manager.loadEmojiBitmap(path);
                if (bitmap == null) return null;
                EMOJI_CACHE.put(path, bitmap);
            }
        }
        // Each occurrence gets its own drawable over the shared bitmap, because setBounds applies
        // per drawable.
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /**
     * 礼物弹幕：“送礼人 送给 收礼人 礼物名 xN”，名字金色、礼物红色
     */
    public static SpannableString buildGiftDanmaku(CustomMsgInfo msg) {
        if (msg == null) return null;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendColored(builder, decode(msg.getSendUserName()), COLOR_NAME);
        builder.append(" 送给 ");
        // An empty receiver name drops both the name and its trailing space, giving lines such as
        // "A 送给 Rose x1".
        if (!TextUtils.isEmpty(msg.getAccapUserName())) {
            appendColored(builder, decode(msg.getAccapUserName()), COLOR_NAME);
            builder.append(" ");
        }
        GiftInfo gift = msg.getGift();
        if (gift != null) {
            // A gift count of 0 or less still shows as x1; without a gift, the message content is
            // shown in white instead.
            appendColored(builder, gift.getTitle() + " x" + Math.max(1, gift.getCount()), COLOR_GIFT);
        } else if (!TextUtils.isEmpty(msg.getMsgContent())) {
            appendColored(builder, msg.getMsgContent(), Color.WHITE);
        }
        return new SpannableString(builder);
    }

    private static void appendColored(SpannableStringBuilder builder, String text, int color) {
        if (TextUtils.isEmpty(text)) return;
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Names arrive URL-encoded; a name that does not decode is shown as it is.
     */
    private static String decode(String name) {
        if (TextUtils.isEmpty(name)) return "";
        try {
            // URLDecoder also turns '+' into a space, and a malformed % escape throws
            // IllegalArgumentException, which is caught below.
            return URLDecoder.decode(name, "UTF-8");
        } catch (Exception e) {
            return name;
        }
    }
}
