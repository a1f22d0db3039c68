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

import com.bumptech.glide.g_2;
import com.bumptech.glide.i;
import com.yc.liaolive.R;
import com.yc.liaolive.live.util.DensityUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import master.flame.danmaku.a.f;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.e;
import master.flame.danmaku.danmaku.model.android.j;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.l;

/**
 * 描述:
 * 弹幕控制帮助类
 */
public class DanmakuHelper {

    /** 弹幕控件 */
    private f danmakuView;
    /** 高亮颜色 */
    private String highlightColor = "#449CF6";
    /** 弹幕上下文 */
    private DanmakuContext danmakuContext;
    /** 弹幕代理回调*/
    private master.flame.danmaku.danmaku.model.android.b.a filterCallback = new master.flame.danmaku.danmaku.model.android.b.a() {
        @Override
        public void a(d danmaku, boolean required) {}
        /** 清空Spanned类型的弹幕文本*/
        @Override
        public void a(d danmaku) {
            // Spanned text is swapped for an empty string, which drops the danmaku's hold on its
            // spans and avatar drawable. Plain String text is left unchanged.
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
        mContext = context;
        // loadDimens overwrites the dp/sp field values with px values in place. It must run only
        // once, because a second call would convert values that are already px.
        loadDimens(this.mContext);
        initDanmakuContext();
        // Text danmaku are built on this thread. The handler must exist before postTextDanmaku is
        // called; while it is null, posts are silently skipped.
        handlerThread = new HandlerThread("DamuThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        textColor=mContext.getResources().getColor(R.color.white);
    }

    /**
     * 构造方法
     * @param context   Context
     * @param textColor 字体高亮颜色(背景)
     */
    public DanmakuHelper(Context context, String textColor) {
        mContext = context;
        // This string becomes the background colour and is parsed by Color.parseColor on every
        // background draw. An invalid string therefore throws there, not here.
        highlightColor = textColor;
        loadDimens(this.mContext);
        initDanmakuContext();
        handlerThread = new HandlerThread("DamuThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        this.textColor=mContext.getResources().getColor(R.color.white);
    }

    /**
     * 关联弹幕View
     * @param view f
     */
    public void setDanmakuView(f view) {
        // Each call installs a new callback and parser on the given view, and all views share the
        // single danmakuContext.
        danmakuView = view;
        attachDanmakuView();
    }

    /** 暂停弹幕 */
    public void pause() {
        if (danmakuView != null && danmakuView.Ao()) {
            danmakuView.pause();
        }
    }

    /** 恢复弹幕 */
    public void resume() {
        // Resumes only when Ao() is true and the view reports isPaused().
        if (danmakuView != null && danmakuView.Ao() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    /** 释放资源 */
    public void destroy() {
        // Quitting the thread discards queued addTextDanmaku runs. Later posts return false, and
        // addAvatarDanmaku returns early once danmakuView is null.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
        mContext = null;
    }

    /**
     * 发送弹幕( 异步线程中发送 )
     * @param strSpan  文本
     */
    public void postTextDanmaku(final SpannableString strSpan) {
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
        padding= DensityUtil.dpToPx(context, padding);
        lineSpacing= DensityUtil.dpToPx(context, lineSpacing);
        cornerRadius= DensityUtil.dpToPx(context, cornerRadius);
        textSize= DensityUtil.spToPx(context, textSize);
    }

    /**
     * 初始化弹幕上下文
     */
    private void initDanmakuContext() {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 1);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        danmakuContext = DanmakuContext.Bx();
        danmakuContext
                .e(0)
                .bq(true)
                .T(1)
                .S(1.2f)
                .a(new DanmakuStuffer(), filterCallback)//设置弹幕展示的样式
                .j(maxLinesPair)
                .k(overlappingEnablePair);
    }

    /**
     * 关联弹幕View，传入统一的弹幕上下文
     */
    private void attachDanmakuView() {
        if (danmakuView != null) {
            danmakuView.setCallback(new master.flame.danmaku.a.c.a() {
                @Override
                public void pe() {
                    // 开始绘制弹幕
                    danmakuView.start();
                }
                @Override
                public void a(master.flame.danmaku.danmaku.model.f timer) {}
                @Override
                public void b(d danmaku) {}
                @Override
                public void pf() {}
            });
            // 设置解析器
            danmakuView.a(new master.flame.danmaku.danmaku.a.a() {
                @Override
                protected l ph() {
                    return createDanmakus();
                }
                protected e createDanmakus() {
                    return new e();
                }
            }, danmakuContext);
            danmakuView.bl(true);
        }
    }

    /**
     * 弹幕内容样式
     */
    private class DanmakuStuffer extends j {
        final Paint paint;
        {
            paint = new Paint();
        }

        @Override
        public void a(d danmaku, TextPaint paint, boolean fromWorkerThread) {
            // 设置弹幕内边距
            danmaku.padding = 10;
            super.a(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void a(d danmaku, Canvas canvas, float left, float top) {
            paint.setAntiAlias(true);
            // 设置背景的色值
            paint.setColor(Color.parseColor(highlightColor));
            // 绘制圆角背景
            canvas.drawRoundRect(new RectF( -danmaku.bpK + 20, top, danmaku.bpJ + left + 20, danmaku.bpK + top), cornerRadius, cornerRadius, paint);
        }

        @Override
        public void a(d danmaku, String lineText, Canvas canvas, float left, float top, Paint textPaint) {
        }
    }

    /**
     * 通过SpannableString来绘制弹幕
     */
    private void addTextDanmaku(SpannableString strSpan) {
        if (danmakuView != null) {
            // eN(1) may return null; the danmaku is then dropped without notice.
            d danmaku = danmakuContext.bsc.eN(1);
            if (danmaku == null) {
                return;
            }
            danmaku.bpT = 0;
            danmaku.isGuest=false;
            danmaku.text = strSpan;
            danmaku.padding = padding;
            danmaku.bpI = 1;
            danmaku.bpR = true;
            // Scheduled 500 ahead of the view's current time.
            danmaku.setTime(danmakuView.getCurrentTime() + 500);
            danmaku.aua = textSize;
            danmaku.textColor = Color.WHITE;
            danmaku.bpF = 0;
            danmakuView.c(danmaku);
        }
    }

    /***
     * 通过SpannableStringBuilder来绘制带头像的弹幕
     */
    final void addAvatarDanmaku(String iconUrl,String level, String userName) {
        if (danmakuView != null) {
            d danmaku = danmakuContext.bsc.eN(1);
            if (danmaku == null) {
                return;
            }
            danmaku.bpT = 0;
            danmaku.isGuest=false;
            // The get() below blocks the calling thread until the image loads or fails. An empty
            // url, interruption or a load failure all fall through to the default head.
            Bitmap bitmap=null;
            if (!TextUtils.isEmpty(iconUrl)){
                i requestManager = g_2.Z(mContext);
                try {
                    bitmap = requestManager
                            .T(iconUrl)
                            .dg()
                            .cT()
                            .v(iconWidth, iconHeight)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap == null) {
                bitmap = loadResizedBitmap(R.drawable.ic_user_head_default);
            }
            // isGuest was set to false just above, so AvatarDrawable always receives false here.
            AvatarDrawable avatarDrawable = new AvatarDrawable(mContext, bitmap, danmaku.isGuest);
            avatarDrawable.setBounds(20, 0, iconWidth, iconHeight);
            danmaku.text = buildAvatarText(avatarDrawable,level,userName);
            danmaku.padding = padding;
            danmaku.bpI = 1;
            danmaku.bpR = false;
            danmaku.setTime(danmakuView.getCurrentTime() + 500);
            danmaku.aua = textSize;
            danmaku.textColor = Color.YELLOW;
            danmaku.bpF = 0;
            danmakuView.c(danmaku);
        }
    }

    /**
     * 加载资源图片并缩放到图标尺寸
     * @param drawableId 资源ID
     */
    private Bitmap loadResizedBitmap(int drawableId) {
        // decodeResource can return null, and null is then returned as is.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), drawableId);
        // 按比例缩放
        if (null != bmp) {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            Matrix matrix = new Matrix();
            // Scales both axes independently to the icon size. Example: a 120x120 resource with
            // iconWidth and iconHeight of 69 scales by 0.575 on each axis.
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
        // "bitmap" is only placeholder text hidden by the image span. offset tracks where the name
        // starts. Example: level "Lv5" and name "Tom" give "bitmap Lv5 Tom", with offset 6, then
        // 10, then 11, and the colour span covering 11..14.
        SpannableStringBuilder ssb = new SpannableStringBuilder("bitmap");
        // 放头像占位图
        ssb.setSpan(new CenteredImageSpan(avatarDrawable), 0, "bitmap".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int offset = "bitmap".length();
        offset = offset + 0;

        if (!TextUtils.isEmpty(level)) {
            // The length is counted after trimming so the offset matches the appended text. A
            // whitespace-only level still appends a lone space.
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

}
