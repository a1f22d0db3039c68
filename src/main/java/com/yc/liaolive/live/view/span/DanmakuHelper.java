/*
 * Drives a danmaku (bullet-comment) view. The constructor converts the size fields from dp or sp
 * to pixels, builds one DanmakuContext with a custom stuffer and release callback, and starts a
 * background HandlerThread. setDanmakuView prepares the view with an empty parser and starts
 * drawing once it reports prepared. postTextDanmaku queues addTextDanmaku on the background
 * thread. addAvatarDanmaku blocks while loading an avatar image, falls back to a resized default,
 * and builds spanned text from the image, the level and the user name. destroy quits the thread,
 * then releases the view under the same lock that addTextDanmaku holds.
 */
package com.yc.liaolive.live.view.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.yc.liaolive.R;
import com.yc.liaolive.live.util.DensityUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * 描述:
 * 弹幕控制帮助类
 */
public class DanmakuHelper {

    /** 弹幕控件 */
    private IDanmakuView danmakuView;
    /** 高亮颜色 */
    private String highlightColor = "#449CF6";
    /** 弹幕上下文 */
    private DanmakuContext danmakuContext;
    /** 弹幕代理回调*/
    private master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy filterCallback = new master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean required) {}
        /** 清空Spanned类型的弹幕文本*/
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // When the library releases a cached danmaku, Spanned text is replaced with an empty
            // string, dropping references to spans such as the avatar drawable. Plain string text
            // is left unchanged.
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };
    /** 绘制线程 */
    private HandlerThread handlerThread;
    /** 线程处理者 */
    private Handler handler;
    /** 上下文引用 */
    private Context mContext;
    /** 图标宽度 */
    private int iconWidth = 23;
    /** 图标高度 */
    private int iconHeight = 23;
    /** 字体大小 */
    private float textSize = 12; //将sp转换为px
    /** 弹幕之间的空隙 */
    private int padding = 10; //将dp转换为px
    /**
     * Like the other size fields, this holds a dp value until loadDimens runs in the constructor,
     * and a pixel value afterwards.
     */
    private int lineSpacing = 7; //将dp转换为px
    /** 圆角半径 */
    private int cornerRadius = 0; //将dp转换为px
    /** 文字颜色 */
    private int textColor=0;

    /**
     * 构造函数
     * @param context Context
     */
    public DanmakuHelper(Context context) {
        // loadDimens must run before anything reads the size fields, because until then they hold
        // dp or sp values rather than pixels.
        mContext = context;
        loadDimens(this.mContext);
        initDanmakuContext();
        // Each helper starts its own thread here, and only destroy quits it.
        handlerThread = new HandlerThread("DamuThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // textColor colours only the user-name span in buildAvatarText; addTextDanmaku sets white
        // directly.
        textColor=mContext.getResources().getColor(R.color.white);
    }

    /**
     * 构造方法
     * @param context   Context
     * @param highlightColor 字体高亮颜色(背景)
     */
    public DanmakuHelper(Context context, String highlightColor) {
        mContext = context;
        // highlightColor is parsed with Color.parseColor on every background draw, so an
        // unparsable string throws at draw time, not here.
        this.highlightColor = highlightColor;
        loadDimens(this.mContext);
        initDanmakuContext();
        handlerThread = new HandlerThread("DamuThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        this.textColor=mContext.getResources().getColor(R.color.white);
    }

    /**
     * 关联弹幕View
     * @param view IDanmakuView
     */
    public void setDanmakuView(IDanmakuView view) {
        // Must be called before posted danmaku can appear: addTextDanmaku drops every danmaku
        // while danmakuView is null.
        danmakuView = view;
        attachDanmakuView();
    }

    /** 暂停弹幕 */
    public void pause() {
        // Calls made before the view is prepared are ignored, not queued.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    /** 恢复弹幕 */
    public void resume() {
        // Resumes only when isPrepared() is true and the view reports isPaused().
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    /** 释放资源 */
    public void destroy() {
        if (handlerThread != null) {
            // quit discards messages still queued, so posted danmaku that have not run yet are
            // dropped. The handler field is kept, so later posts go to a stopped looper and are
            // never run.
            handlerThread.quit();
            handlerThread = null;
        }
        // Locks the same monitor as the synchronized addTextDanmaku, so the view cannot be
        // released while a danmaku is being added to it.
        synchronized (this) {
            if (danmakuView != null) {
                danmakuView.release();
                danmakuView = null;
            }
        }
        mContext = null;
    }

    /**
     * 发送弹幕( 异步线程中发送 )
     * @param strSpan  文本
     */
    public void postTextDanmaku(final SpannableString strSpan) {
        // Null text is ignored. Posts run one at a time on the single handler thread, so danmaku
        // are added in the order they were posted.
        if (strSpan != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    addTextDanmaku(strSpan);
                }
            });
        }
    }

    /**
     * 加载缩放尺寸
     * @param context
     */
    private void loadDimens(Context context){
        iconWidth= DensityUtil.dpToPx(context, iconHeight);
        iconHeight= DensityUtil.dpToPx(context, iconHeight);
        // Each field is overwritten in place with its pixel value, so this must run only once per
        // instance; calling it again would scale values that are already in pixels.
        padding= DensityUtil.dpToPx(context, padding);
        lineSpacing= DensityUtil.dpToPx(context, lineSpacing);
        cornerRadius= DensityUtil.dpToPx(context, cornerRadius);
        textSize= DensityUtil.spToPx(context, textSize);
    }

    /**
     * 初始化弹幕上下文
     */
    private void initDanmakuContext() {
        // Keys are danmaku type codes. Key 1 matches the type created by createDanmaku(1) in this
        // class: it is limited to one line and set to avoid overlapping, as is type 5.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 1);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        danmakuContext = DanmakuContext.create();
        // The stuffer controls how each danmaku is measured and drawn, and filterCallback is told
        // when its resources are released.
        danmakuContext
                .setDanmakuStyle(0)
                .setDuplicateMergingEnabled(true)
                .setScrollSpeedFactor(1)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new DanmakuStuffer(), filterCallback)//设置弹幕展示的样式
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
    }

    /**
     * 关联弹幕View，传入统一的弹幕上下文
     */
    private void attachDanmakuView() {
        if (danmakuView != null) {
            // start is called only from prepared, so drawing begins after the view finishes
            // preparing, never straight after setDanmakuView returns.
            danmakuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
                @Override
                public void prepared() {
                    // 开始绘制弹幕
                    danmakuView.start();
                }
                @Override
                public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer timer) {}
                @Override
                public void danmakuShown(BaseDanmaku danmaku) {}
                @Override
                public void drawingFinished() {}
            });
            // 设置解析器
            danmakuView.prepare(new master.flame.danmaku.danmaku.parser.BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return createDanmakus();
                }
                protected Danmakus createDanmakus() {
                    return new Danmakus();
                }
            }, danmakuContext);
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * 弹幕内容样式
     */
    private class DanmakuStuffer extends SpannedCacheStuffer {
        /**
         * A single Paint is reused for every background draw instead of creating one each time.
         */
        final Paint paint;
        {
            paint = new Paint();
        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // 设置弹幕内边距
            danmaku.padding = 10;
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            // The colour is parsed again from highlightColor on every draw.
            paint.setAntiAlias(true);
            // 设置背景的色值
            paint.setColor(Color.parseColor(highlightColor));
            // 绘制圆角背景
            canvas.drawRoundRect(new RectF( -danmaku.paintHeight + 20, top, danmaku.paintWidth + left + 20, danmaku.paintHeight + top), cornerRadius, cornerRadius, paint);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint textPaint) {
        }
    }

    /**
     * 通过SpannableString来绘制弹幕
     */
    private synchronized void addTextDanmaku(SpannableString strSpan) {
        // Runs under the lock that destroy holds, so after release the view is null and nothing is
        // added.
        if (danmakuView != null) {
            // createDanmaku(1) may return null; the danmaku is then dropped without notice.
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
            if (danmaku == null) {
                return;
            }
            danmaku.borderColor = 0;
            danmaku.isGuest=false;
            danmaku.text = strSpan;
            danmaku.padding = padding;
            danmaku.priority = 1;
            danmaku.isLive = true;
            // Placed 500 past the view's current time, so its start is just ahead of the current
            // position rather than at a time already passed.
            danmaku.setTime(danmakuView.getCurrentTime() + 500);
            danmaku.textSize = textSize;
            // The base colour is fixed; spans inside strSpan can still colour parts of the text.
            danmaku.textColor = Color.WHITE;
            danmaku.textShadowColor = 0;
            danmakuView.addDanmaku(danmaku);
        }
    }

    /***
     * 通过SpannableStringBuilder来绘制带头像的弹幕
     */
    final void addAvatarDanmaku(String iconUrl,String level, String userName) {
        // Not synchronized, and the Glide get() below blocks until the image loads, so this must
        // run off the main thread, for example through AvatarDanmakuTask.
        if (danmakuView != null) {
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
            if (danmaku == null) {
                return;
            }
            danmaku.borderColor = 0;
            danmaku.isGuest=false;
            Bitmap bitmap=null;
            if (!TextUtils.isEmpty(iconUrl)){
                RequestManager requestManager = Glide.with(mContext);
                try {
                    // Loads the image, centre-crops it to iconWidth by iconHeight pixels and waits
                    // for the result.
                    bitmap = requestManager
                            .load(iconUrl)
                            .asBitmap()
                            .centerCrop()
                            .into(iconWidth, iconHeight)
                            .get();
                } catch (InterruptedException e) {
                    // When the load is interrupted or fails, the bitmap stays null and the default
                    // avatar below is used instead.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap == null) {
                bitmap = loadResizedBitmap(R.drawable.ic_user_head_default);
            }
            AvatarDrawable avatarDrawable = new AvatarDrawable(mContext, bitmap, danmaku.isGuest);
            // The left bound is 20, so CenteredImageSpan.getSize reports iconWidth as the span
            // width, with the first 20 pixels left of the drawable bounds.
            avatarDrawable.setBounds(20, 0, iconWidth, iconHeight);
            danmaku.text = buildAvatarText(avatarDrawable,level,userName);
            danmaku.padding = padding;
            danmaku.priority = 1;
            danmaku.isLive = false;
            danmaku.setTime(danmakuView.getCurrentTime() + 500);
            danmaku.textSize = textSize;
            danmaku.textColor = Color.YELLOW;
            danmaku.textShadowColor = 0;
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * 加载资源图片并缩放到图标尺寸
     * @param drawableId 资源ID
     */
    private Bitmap loadResizedBitmap(int drawableId) {
        // If the resource cannot be decoded, the null bitmap is returned unscaled.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), drawableId);
        // 按比例缩放
        if (null != bmp) {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            Matrix matrix = new Matrix();
            // Width and height are scaled separately, so a non-square source loses its aspect
            // ratio; a 100 by 100 image with an icon size of 69 is scaled by 0.69 on both axes.
            float scaleWidth = ((float) iconWidth) / width;
            float scaleHeight = ((float) iconHeight) / height;
            matrix.postScale(scaleWidth, scaleHeight);
            bmp = android.graphics.Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        }
        return bmp;
    }

    /**
     * 拼接头像、等级文字和着色的用户名
     */
    private SpannableStringBuilder buildAvatarText(Drawable avatarDrawable, String level, String userName) {
        // The placeholder word is covered by the image span over characters 0 to 6, so the avatar
        // is drawn in place of its letters.
        SpannableStringBuilder ssb = new SpannableStringBuilder("bitmap");
        // 放头像占位图
        ssb.setSpan(new CenteredImageSpan(avatarDrawable), 0, "bitmap".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int offset = "bitmap".length();
        offset = offset + 0;

        // offset tracks where the name will start. Example: level "Lv3" and name "Tom" build
        // "bitmap Lv3 Tom"; offset goes 6, then 6 + 3 + 1 = 10, then 11, so the colour span covers
        // characters 11 to 14.
        if (!TextUtils.isEmpty(level)) {
            // Lengths are taken from the trimmed text, the same text that is appended, so the
            // offsets line up with the built string.
            String levelText=level.trim();
            ssb.append(" ");
            ssb.append(levelText);
            offset = offset + levelText.length() + 1;
        }
        if (!TextUtils.isEmpty(userName)) {
            String trimName = userName.trim();
            // 追加文字
            ssb.append(" ");
            ssb.append(trimName);
            offset = offset + 1;
            // 设置正文字体颜色
            ssb.setSpan(new ForegroundColorSpan(textColor), offset, offset + trimName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Carries the arguments for addAvatarDanmaku so the blocking image load can run on another
     * thread. The fields are set directly, and helper must be non-null before run is called.
     */
    static class AvatarDanmakuTask implements Runnable {
        String avatarUrl;
        String level;
        String userName;
        DanmakuHelper helper;

        @Override
        public void run() {
            this.helper.addAvatarDanmaku(this.avatarUrl, this.level, this.userName);
        }
    }
}
