/*
 * Static helpers that put user badges and images into views and build live-room chat messages. The
 * vip, level and rank setters take icons from LiveIconResources or draw a BadgeDrawable, and hide
 * the view when the value means none; the load* and setUserGradeIcon methods only forward to them.
 * Image loads run Glide inside try/catch, so a failed load leaves a default or the old picture.
 * blurBitmap shrinks and blurs through boxBlur, index and clamp, while createCustomMsg fills a
 * CustomMsgInfo from a CustomMsgExtra and the current UserManager user, with buildGiftMessage
 * adding gift text before calling it.
 */
package com.yc.liaolive.live.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.live.bean.CustomMsgExtra;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.style.LiveIconResources;
import com.yc.liaolive.model.GlideCircleTransform;
import com.yc.liaolive.user.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户头像、等级/会员/性别/排名标识的显示，以及直播间消息的组装等直播相关的小工具。
 */
public class AvatarLoader {

    /**
     * The sex badge colours are used by setSexIcon, and COLOR_RANK_NORMAL colours the rank text of
     * every place after the third.
     */
    private static final int COLOR_MAN = 0xFF4FA9FF;
    private static final int COLOR_WOMAN = 0xFFFF6FA5;
    /**
     * Indexed by a 0-based list position, so its length (3) decides how many places get a badge or
     * coloured text in setTopRankIcon and setRankTextStyle.
     */
    private static final int[] RANK_COLORS = {0xFFFFB400, 0xFFA9B4C2, 0xFFD9884B};
    private static final int COLOR_RANK_NORMAL = 0xFF999999;

    /**
     * 圆形头像；加载中和失败时显示 defaultRes。
     */
    public static void loadAvatar(Context context, ImageView imageView, String url, int defaultRes) {
        // A null context or view does nothing, and the view keeps its current image.
        if (context == null || imageView == null) return;
        try {
            Glide.with(context)
                    .load(url)
                    .placeholder(defaultRes)
                    .error(defaultRes)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransform(context))
                    .into(imageView);
        } catch (RuntimeException e) {
            // If Glide throws, for example for a destroyed activity's context, the default image
            // is set directly.
            imageView.setImageResource(defaultRes);
        }
    }

    /**
     * 模糊的背景图（如通话等待页的封面）
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) return;
        try {
            Glide.with(context)
                    .load(url)
                    .error(R.drawable.ic_user_head_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new BlurBitmapTransformation(context))
                    .into(imageView);
        } catch (RuntimeException e) {
            // A destroyed activity's context makes Glide throw; the view keeps what it shows.
        }
    }

    /**
     * 会员等级标识；vip 为 0 时隐藏
     */
    public static void setVipIcon(ImageView imageView, int vip) {
        if (imageView == null) return;
        // Any value above 0 picks an icon from LiveIconResources; 0 or a negative value clears the
        // image with resource id 0 and takes the view out of layout (GONE).
        if (vip > 0) {
            imageView.setImageResource(LiveIconResources.getVipIcon(vip));
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(0);
            imageView.setVisibility(View.GONE);
        }
    }

    public static void loadVipIcon(ImageView imageView, int vip) {
        setVipIcon(imageView, vip);
    }

    /**
     * 用户等级标识；等级为 0 时隐藏
     */
    public static void setLevelIcon(ImageView imageView, int level) {
        if (imageView == null) return;
        // Same rule as setVipIcon: only positive levels are shown.
        if (level > 0) {
            imageView.setImageResource(LiveIconResources.getLevelIcon(level));
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(0);
            imageView.setVisibility(View.GONE);
        }
    }

    public static void loadLevelIcon(ImageView imageView, int level) {
        setLevelIcon(imageView, level);
    }

    public static void setUserGradeIcon(ImageView imageView, int level) {
        setLevelIcon(imageView, level);
    }

    /**
     * 性别标识：0 男（蓝底♂），1 女（粉底♀）
     */
    public static void setSexIcon(ImageView imageView, int sex) {
        if (imageView == null) return;
        // Only 0 means male; any other value, such as 2 or -1, shows the female badge, and the
        // view is always made visible.
        boolean man = sex == 0;
        imageView.setImageDrawable(new BadgeDrawable(man ? "\u2642" : "\u2640", man ? COLOR_MAN : COLOR_WOMAN));
        // The content description lets accessibility services read the sex instead of the drawn
        // symbol.
        imageView.setContentDescription(man ? "男" : "女");
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 榜单前三名的名次标识（金/银/铜底），其余隐藏；position 从 0 开始
     */
    public static void setTopRankIcon(ImageView imageView, int position) {
        if (imageView == null) return;
        if (position >= 0 && position < RANK_COLORS.length) {
            // The badge shows the 1-based place: position 0 draws "1" on RANK_COLORS[0] and
            // position 2 draws "3", while position 3 or -1 falls to the else branch.
            imageView.setImageDrawable(new BadgeDrawable(String.valueOf(position + 1), RANK_COLORS[position]));
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 名次文字样式：前三名加粗并用金/银/铜色，其余灰色
     */
    public static void setRankTextStyle(TextView textView, int position) {
        if (textView == null) return;
        // Same bounds check as setTopRankIcon, which keeps RANK_COLORS[position] in range;
        // setTypeface with a null typeface keeps the default family and changes only the style.
        boolean top = position >= 0 && position < RANK_COLORS.length;
        textView.setTextColor(top ? RANK_COLORS[position] : COLOR_RANK_NORMAL);
        textView.setTypeface(null, top ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * 主播在线状态："1" 在线（播放直播中动画），其它离线
     */
    public static void setUserStateIcon(ImageView imageView, String state) {
        if (imageView == null) return;
        if (TextUtils.equals("1", state)) {
            imageView.setImageResource(R.drawable.live_liveing);
            Drawable drawable = imageView.getDrawable();
            // The drawable is started only when it is an AnimationDrawable that is not already
            // running, so repeated calls with "1" do not restart a running animation.
            if (drawable instanceof AnimationDrawable && !((AnimationDrawable) drawable).isRunning()) {
                ((AnimationDrawable) drawable).start();
            }
        } else {
            imageView.setImageResource(R.drawable.ic_offline);
        }
    }

    /**
     * A blurred, quarter-size copy of the bitmap (box blur, three passes). radius is the blur
     * radius in pixels of the reduced copy; 0 or less uses 8.
     */
    public static Bitmap blurBitmap(Bitmap source, int radius) {
        if (source == null || source.isRecycled()) return source;
        // The blur runs on a quarter-size copy: a 100x60 source becomes 25x15, and with radius 0
        // each output is the mean of 17 (2*8+1) pixels per pass. Math.max keeps at least one pixel
        // for sources under 4 pixels wide or high.
        int r = radius > 0 ? radius : 8;
        int width = Math.max(1, source.getWidth() / 4);
        int height = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels,
        // so the result ends up in pixels; three box passes give a blur close to a Gaussian.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        // createScaledBitmap can return the source itself when no scaling is needed, and the
        // caller's bitmap must not be recycled here.
        if (small != source) small.recycle();
        return result;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        // lines and length swap roles: the horizontal pass walks h rows of w pixels and the
        // vertical pass walks w columns of h pixels. w is still passed to index because the array
        // is stored row by row.
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            // The running sums start as the window around position 0, with indices clamped so
            // pixels beyond the edge repeat the edge pixel; for r = 2 it sums pixels 0, 0, 0, 1,
            // 2.
            for (int i = -r; i <= r; i++) {
                int c = src[index(line, clamp(i, length), w, horizontal)];
                // Alpha is read with an unsigned shift so values above 127 stay positive; each sum
                // holds 2r+1 values of at most 255, which fits in an int for any usable radius.
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
            int div = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                // Each output is the integer mean of the window, repacked as ARGB. The window then
                // slides one step by dropping the pixel at i - r and adding the one at i + r + 1,
                // both clamped to the line.
                dst[index(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                int out = src[index(line, clamp(i - r, length), w, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Maps a position on a line to its row-major array index: row line, column i when
        // horizontal; row i, column line otherwise.
        return horizontal ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int length) {
        // Keeps a window index inside 0..length-1, so -3 becomes 0 and length + 2 becomes length -
        // 1.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    /**
     * 组装直播间自定义消息：命令和内容取自 extra，发送人默认是当前用户（extra 指定了发送人时以 extra 为准），
     * 可附带礼物。系统公告（*_sys）是系统消息，续费通知（msg_custom_noti）是交易消息，其余是普通消息。
     */
    public static CustomMsgInfo createCustomMsg(CustomMsgExtra extra, GiftInfo gift) {
        CustomMsgInfo info = new CustomMsgInfo();
        // A null extra gives an empty message with no command, sender or item type set.
        if (extra == null) return info;
        List<String> cmd = new ArrayList<>();
        // A null command gives an empty cmd list, and the item type check below treats it as an
        // empty string, so the message becomes ITEM_TYPE_MSG.
        if (extra.getCmd() != null) cmd.add(extra.getCmd());
        info.setCmd(cmd);
        info.setChildCmd(extra.getCmd());
        info.setMsgContent(extra.getMsgContent());
        UserManager user = UserManager.getInstance();
        info.setSendUserID(TextUtils.isEmpty(extra.getSendUserID()) ? user.getUserId() : extra.getSendUserID());
        info.setSendUserName(TextUtils.isEmpty(extra.getSendUserName()) ? user.getNickname() : extra.getSendUserName());
        // Head and grade come from the current user only when the message is theirs, meaning no
        // sender id is given or it equals the current id; for any other sender they are left
        // unset.
        if (TextUtils.isEmpty(extra.getSendUserID()) || TextUtils.equals(extra.getSendUserID(), user.getUserId())) {
            info.setSendUserHead(user.getAvatar());
            info.setSendUserGradle((int) user.getLevelIntegral());
        }
        info.setAccapUserID(extra.getAccapUserID());
        info.setAccapUserName(extra.getAccapUserName());
        info.setAccapUserHeader(extra.getAccapUserHeader());
        info.setTanmu(extra.isTanmu());
        info.setGift(gift);
        String command = extra.getCmd() == null ? "" : extra.getCmd();
        // The checks run in this order: a command ending in "_sys", such as "notice_sys", makes a
        // system item, and exactly "msg_custom_noti" makes a deal item.
        if (command.endsWith("_sys")) {
            info.setItemType(CustomMsgInfo.ITEM_TYPE_SYS);
        } else if ("msg_custom_noti".equals(command)) {
            info.setItemType(CustomMsgInfo.ITEM_TYPE_DEAL);
        } else {
            info.setItemType(CustomMsgInfo.ITEM_TYPE_MSG);
        }
        return info;
    }

    /**
     * 礼物消息：内容为“赠送N个礼物名”（extra 已有内容时保留）
     */
    public static CustomMsgInfo buildGiftMessage(CustomMsgExtra extra, GiftInfo gift) {
        // The content is written into extra itself, so the caller's object changes; a gift with
        // count 3 and title Rose gives "赠送3个Rose". Existing content, a null extra or a null gift
        // leaves extra as it was.
        if (extra != null && TextUtils.isEmpty(extra.getMsgContent()) && gift != null) {
            extra.setMsgContent("赠送" + gift.getCount() + "个" + gift.getTitle());
        }
        return createCustomMsg(extra, gift);
    }

    /**
     * 通话结束原因（通话 SDK 的 endResult）对应的提示
     */
    public static String getEndReasonText(int endResult) {
        switch (endResult) {
            case 1:
                return "对方已取消通话";
            case 2:
                return "对方拒绝了通话";
            case 3:
                return "对方无应答";
            case 4:
                return "通话已结束";
            case 5:
                return "对方正忙，请稍后再试";
            default:
                return "通话已断开";
        }
    }

    /**
     * 绿幕素材文件名；0 表示不使用绿幕（空串）
     */
    public static String getGreenFileName(int index) {
        // For example, 2 gives "green_2.mp4", while 0 and negative values give an empty string.
        return index <= 0 ? "" : "green_" + index + ".mp4";
    }

    /**
     * 滤镜图：drawable 名为 filter_N 的图片；0 或没有该图片时为 null（不使用滤镜）
     */
    public static Bitmap loadFilter(Resources resources, int index) {
        if (resources == null || index <= 0) return null;
        // getIdentifier returns 0 when the app package has no drawable named filter_N, and that
        // case returns null.
        int id = resources.getIdentifier("filter_" + index, "drawable", VideoApplication.getInstance().getPackageName());
        return id == 0 ? null : BitmapFactory.decodeResource(resources, id);
    }

    /**
     * A coloured disc with a short white text centred on it.
     */
    private static class BadgeDrawable extends Drawable {
        private final String text;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BadgeDrawable(String text, int color) {
            this.text = text;
            circlePaint.setColor(color);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(true);
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            // The disc fills the shorter side of the bounds, and the text size follows its radius
            // (1.2 times), so the badge scales with the view.
            float r = Math.min(getBounds().width(), getBounds().height()) / 2f;
            canvas.drawCircle(cx, cy, r, circlePaint);
            textPaint.setTextSize(r * 1.2f);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative, so subtracting the mean of ascent and descent moves the baseline
            // down and centres the glyphs vertically on cy.
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            // The reported size is 16dp from the system display metrics, which applies when the
            // ImageView wraps its content.
            return Math.round(16 * Resources.getSystem().getDisplayMetrics().density);
        }

        @Override
        public int getIntrinsicHeight() {
            return getIntrinsicWidth();
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter go to both paints, so the disc and its text fade or tint
            // together.
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the disc are never drawn.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
