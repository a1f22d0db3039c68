/*
 * Coordinates a live room's visual effects: gift SVGA playback with a text danmaku, rate-limited
 * heart animations, and a timed rotation of entry banners inside a LinearLayout. Gift messages go
 * into a concurrent queue that a background thread polls every 200 ms, taking one only while the
 * volatile animating flag is false, and handing it to a main-looper Handler that posts the danmaku
 * and starts the SVGA. Entry messages wait in enterQueue until a single-thread scheduler posts
 * processEnterQueue to the main thread every five seconds. bindViews must run before starting,
 * since it loads the animations and the SVGA callback; onDestroy stops both loops and drops
 * references.
 */
package com.yc.liaolive.gift.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.util.LiveTextUtils;
import com.yc.liaolive.live.view.RateLimiter;
import com.yc.liaolive.live.view.like.like.TCHeartLayout;
import com.yc.liaolive.live.view.span.DanmakuHelper;
import com.yc.liaolive.ui.fragment.LiveUserDetailsFragment;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.view.widget.MarqueeTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 直播间礼物动画处理器
 * SVGA 礼物播放
 * 礼物弹幕提示
 */
public class RoomGiftAnimationManager {
    private static final String TAG = "RoomGiftAnimationManager";
    private Context mContext;
    /**
     * Fixed delay between entry-queue runs; at 5000 ms a banner is swapped at most once every five
     * seconds. Being static, it is shared by all instances.
     */
    private static long intervalMillis = 5000;
    private final RateLimiter heartController;
    private LinearLayout container;

    private SVGAImageView svgaView;
    private TCHeartLayout heartLayout;

    /**
     * Volatile because startGiftLoop and clearAll write it on the caller's thread while the
     * polling thread reads it; once it is false the loop exits after its current 200 ms sleep.
     */
    private volatile boolean isRunning;
    /**
     * Concurrent queue because callers add messages while the background loop polls them. It is
     * created lazily and set to null by clearAll.
     */
    private Queue<CustomMsgInfo> giftQueue;//礼物动画播放队列
    /**
     * A plain ArrayDeque, filled by addDrawAnimation and drained by processEnterQueue on the main
     * thread.
     */
    private Queue<CustomMsgInfo> enterQueue;//入场动画队列
    private Queue<CustomMsgInfo> pendingQueue;

    private DanmakuHelper firstEffectView;//文字弹幕渲染控件
    private DanmakuHelper secondEffectView;

    private AnimationSet enterAnimation;
    private AnimationSet outAnimation;

    /**
     * Set true by the loop before posting a gift and cleared by onFinished or by any failure in
     * playGiftSvga. While it is true the loop polls nothing, so gifts play one at a time and stay
     * queued until it clears.
     */
    private volatile boolean animating;//是否正在播放礼物
    private Handler mHandler;

    private RoomGiftGroupManager groupManager;
    private ScheduledExecutorService scheduler;
    /**
     * Guards startScheduler so repeated startAll(true) calls create only one scheduler.
     */
    private boolean schedulerStarted;

    private RoomGiftGroupManager.OnFunctionListener functionListener;
    private Map<String, Integer> userPositions = null;

    public RoomGiftAnimationManager(Context mContext) {
        this.mContext =mContext;
        // Bound to the main looper so work posted from the polling thread and the scheduler thread
        // touches views on the UI thread.
        mHandler =new Handler(Looper.getMainLooper());
        heartController = new RateLimiter();
        heartController.configure(2, 1);
    }

    /**
     * 绑定控件
     */
    public void bindViews(SVGAImageView svgaImageView,
                          TCHeartLayout heartLayout,
                          LinearLayout container,
                          DanmakuHelper firstEffectView,
                          DanmakuHelper secondEffectView) {
        this.svgaView = svgaImageView;
        this.heartLayout = heartLayout;
        this.firstEffectView = firstEffectView;
        this.container = container;
        this.secondEffectView = secondEffectView;
        // The casts need both anim resources to have a set root; otherwise loadAnimation returns a
        // different Animation type and the cast throws.
        this.enterAnimation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.vip_enter);
        this.enterAnimation.setInterpolator(new OvershootInterpolator());
        this.outAnimation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.vip_out);
        this.outAnimation.setInterpolator(new LinearInterpolator());
        userPositions = new TreeMap<String, Integer>();
        setupSvgaCallback();
    }

    private void setupSvgaCallback() {
        if (svgaView != null) {
            // One loop per gift, so onFinished fires after a single run and releases the animating
            // flag.
            svgaView.setLoops(1);
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                    LogUtils.d(TAG, "onPause");
                }

                @Override
                public void onFinished() {
                    LogUtils.d(TAG, "onFinished");
                    // Clearing the flag lets the polling thread take the next gift on its next
                    // tick; stopAnimation(true) also clears the last frame from the view.
                    animating = false;
                    if (svgaView != null) {
                        svgaView.stopAnimation(true);
                    }
                }

                @Override
                public void onRepeat() {
                    LogUtils.d(TAG, "onRepeat");
                }

                @Override
                public void onStep(int i, double v) {

                }
            });
        }
    }

    public void setGroupManager(RoomGiftGroupManager manager) {
        this.groupManager = manager;
    }

    //交给礼物分组管理器处理
    public void dispatchToGroup(CustomMsgInfo msgInfo) {
        // Without a group manager the message is silently dropped.
        if (groupManager != null) {
            groupManager.addGift(msgInfo);
        }
    }

    public void addPendingMessage(CustomMsgInfo msgInfo) {
        if (pendingQueue == null) {
            pendingQueue = new ArrayDeque<CustomMsgInfo>();
        }
        pendingQueue.add(msgInfo);
    }

    public void playHeartAnimation() {
        // A heart is added only when the limiter grants a permit; refused requests are discarded,
        // not queued.
        if (heartLayout != null && heartController != null && heartController.tryAcquire()) {
            heartLayout.addHeart();
        }
    }

    //添加一条用户进入消息
    public void addDrawAnimation(CustomMsgInfo msgInfo) {
        // Queued only: the entry appears when the scheduler next runs processEnterQueue, so
        // nothing shows unless startAll was called with true.
        LogUtils.d(TAG, "addDrawAnimation");
        if (enterQueue == null) {
            enterQueue = new ArrayDeque<CustomMsgInfo>();
        }
        enterQueue.add(msgInfo);
    }

    /**
     * 添加到等待队列
     */
    public void enqueueWaiting(CustomMsgInfo msgInfo) {
        if (pendingQueue == null) {
            pendingQueue = new ArrayDeque<CustomMsgInfo>();
        }
        pendingQueue.add(msgInfo);
    }

    /**
     * 添加礼物消息
     */
    public void addGiftMessage(CustomMsgInfo msgInfo) {
        // Null messages and messages without a gift are dropped, because playGiftSvga needs the
        // gift's SVGA address.
        if (msgInfo != null) {
            if (giftQueue == null) {
                giftQueue = new ConcurrentLinkedQueue<CustomMsgInfo>();
            }
            if (msgInfo.getGift() != null && giftQueue != null) {
                giftQueue.add(msgInfo);
            }
        }
    }

    public void startAll(boolean conditionMet) {
        // The gift loop always starts; the entry scheduler starts only when conditionMet is true.
        startGiftLoop();
        if (conditionMet) startScheduler();
    }

    public void startGiftLoop() {
        // The isRunning check keeps a second polling thread from starting while one is still
        // running.
        if (!isRunning) {
            isRunning = true;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    while (isRunning) {
                        if (groupManager != null) {
                            // The group manager is driven from this background thread on every 200
                            // ms tick.
                            groupManager.dispatch();
                        }
                        // Read into a local because clearAll can set the field to null between the
                        // check and the poll.
                        Queue<CustomMsgInfo> queue = giftQueue;
                        // Example: with three gifts queued and animating false, one gift is polled
                        // and the flag is set before posting, so the next tick 200 ms later skips
                        // polling even if the main thread has not yet started the animation.
                        if (!animating && queue != null && queue.size() > 0) {
                            final CustomMsgInfo giftMsg = queue.poll();
                            if (giftMsg != null && mHandler != null) {
                                animating = true;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (firstEffectView != null) {//文字弹幕
                                            firstEffectView.postTextDanmaku(LiveTextUtils.buildGiftDanmaku(giftMsg));
                                        }
                                        playGiftSvga(giftMsg);//礼物动画
                                    }
                                });
                            }
                        }
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * 移除最早的入场视图后展示下一条入场消息
     */
    public void processEnterQueue() {
        // Each run removes at most one banner and adds at most one, so starting from an empty
        // container this path keeps one banner on screen. When enterQueue is empty, the old banner
        // leaves and nothing replaces it.
        if (container == null) return;
        removeEnterView(0, new QueueCallback() {
            @Override
            public void onComplete() {
                if (enterQueue != null && enterQueue.size() > 0) {
                    CustomMsgInfo msg = enterQueue.poll();
                    if (msg != null) {
                        createVipEnterView(msg);
                    }
                }
            }
        });
    }

    /**
     * 创建入场动画视图
     */
    private void createVipEnterView(CustomMsgInfo msgInfo) {
        LogUtils.d(TAG, "createVipEnterAnimationView");
        if (mContext == null || container == null) return;
        // Inflated with no parent, so layout params are set explicitly before the view is added.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_vip_item_layout, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final MarqueeTextView tvUserContent = (MarqueeTextView) view.findViewById(R.id.tv_user_content);
        tvUserContent.setText(msgInfo.getSendUserName());
        View enterGroupView = view.findViewById(R.id.view_enter_group);
        LogUtils.d(TAG, "TAG_USERID:" + msgInfo.getSendUserID());
        // The sender's user ID is kept as a tag for the click handler; removeEnterView clears it,
        // so taps on a leaving banner open nothing.
        enterGroupView.setTag(msgInfo.getSendUserID());
        enterGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null && mContext != null) {
                        // The cast requires the context to be a FragmentActivity. A gift chosen in
                        // the details dialog is forwarded to functionListener.
                        LiveUserDetailsFragment.newInstanceByUserId((String) view.getTag()).setListener(new LiveUserDetailsFragment.UserDetailsListener(){
                            @Override
                            public void onGiftSelected(FansInfo fans) {
                                super.onGiftSelected(fans);
                                if(functionListener!=null){
                                    functionListener.onFansSelected(fans);
                                }
                            }
                        }).show(((FragmentActivity)mContext).getSupportFragmentManager(), "userDetsils");
                }
            }
        });
        container.addView(view);
        if (enterAnimation != null) {
            // One shared AnimationSet instance is started on every new banner.
            view.startAnimation(enterAnimation);
        }
    }

    private Runnable enterTask = new Runnable() {
        @Override
        public void run() {
            // Copied to a local because onDestroy sets mHandler to null; this runs on the
            // scheduler thread and reposts to the main thread, since processEnterQueue touches
            // views.
            Handler handler = mHandler;
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        processEnterQueue();
                    }
                });
            }
        }
    };

    private void startScheduler() {
        if (!schedulerStarted) {
            schedulerStarted = true;
            scheduler = Executors.newScheduledThreadPool(1);
            // Initial delay 0 gives an immediate first run. Each later run starts 5000 ms after
            // the previous run finishes posting, not after its animations end.
            scheduler.scheduleWithFixedDelay(enterTask, 0, intervalMillis, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The callback runs on every path: right away when container or outAnimation is missing, when
     * the container has no children, or when there is no child at index; otherwise only after the
     * out animation ends and the child is removed.
     */
    private void removeEnterView(final int index, final QueueCallback callback) {
        if (container == null || outAnimation == null) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        if (container.getChildCount() > 0) {
            final View enterView = container.getChildAt(index);
            if (enterView == null) {
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            }
            View enterGroupView = enterView.findViewById(R.id.view_enter_group);
            if (enterGroupView != null) {
                enterGroupView.setTag(null);
            }
            // The listener is attached before the animation starts so its end event removes the
            // view and then triggers the callback.
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    // No-op
                }

                public void onAnimationEnd(Animation animation) {
                    if (container != null) {
                        // Removes by the captured index, so this relies on no other child being
                        // added in front of it during the animation.
                        container.removeViewAt(index);
                    }
                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                public void onAnimationRepeat(Animation animation) {
                    // No-op
                }
            });
            if (enterView != null) {
                // Posted to the view so the animation starts on the view's message queue after any
                // pending layout.
                enterView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (outAnimation != null) {
                            enterView.startAnimation(outAnimation);
                        }
                    }
                });
            }
        } else {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * 播放送礼动画
     */
    private void playGiftSvga(final CustomMsgInfo giftData){
        // Runs on the main thread through the Runnable posted by the loop. Any missing input
        // releases the flag at once so the queue keeps moving.
        if(giftData==null
                ||giftData.getGift()==null
                || mContext==null
                ||svgaView==null){
            animating=false;
            return;
        }
        animating = true;
        // The cache lookup decides the source: an existing local file is parsed from a stream,
        // otherwise the SVGA is fetched from its address.
        File cacheFile = GiftResourceManager.getInstance().getCacheFile(giftData.getGift().getBigSvga());
        try {
            if(cacheFile==null||!cacheFile.exists()){
                LogUtils.d(TAG,"\u7f51\u7edc\u5730\u5740\u64ad\u653e");
                SVGAParser parser = new SVGAParser(mContext);
                // A malformed address makes new URL throw; the general catch below then releases
                // the flag.
                parser.parse(new URL(giftData.getGift().getBigSvga()), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        // The view can already be null after onDestroy, in which case the flag is
                        // released instead of playing.
                        if(svgaView!=null){
                            svgaView.setImageDrawable(drawable);
                            svgaView.startAnimation();
                        }else{
                            animating =false;
                        }
                    }
                    @Override
                    public void onError() {
                        animating =false;
                    }
                });
            }else{
                LogUtils.d(TAG,"\u672c\u5730\u6d41\u64ad\u653e");
                try{
                    FileInputStream fis = new FileInputStream(cacheFile);
                    new SVGAParser(mContext).parse(fis, cacheFile.getName(), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            if(svgaView!=null){
                                svgaView.setImageDrawable(drawable);
                                svgaView.startAnimation();
                            }else{
                                animating =false;
                            }
                        }
                        @Override
                        public void onError() {
                            animating =false;
                        }
                    },true);
                }catch (FileNotFoundException e){
                    e.printStackTrace();
                    // A cache file that vanished between the exists check and opening it lands
                    // here and frees the loop.
                    animating =false;
                }
            }
        } catch (RuntimeException e2){
            animating =false;
        }catch (Exception e){
            animating =false;
        }
    }

    public void onResume() {
        // Restarts only a gift that was paused mid-play: animating is still true but the view has
        // stopped.
        if (svgaView != null && animating && !svgaView.isAnimating()) {
            svgaView.startAnimation();
        }
        if (firstEffectView != null) {
            firstEffectView.resume();
        }
        if (secondEffectView != null) {
            secondEffectView.resume();
        }
    }

    public void onPause() {
        // The flag stays true while paused, so the loop starts no new gift until onResume resumes
        // this one.
        if (svgaView != null && svgaView.isAnimating()) {
            svgaView.pauseAnimation();
        }
        if (firstEffectView != null) {
            firstEffectView.pause();
        }
        if (secondEffectView != null) {
            secondEffectView.pause();
        }
    }

    public void clearAll() {
        // Stops the polling loop and discards queued gifts and entries; the entry scheduler keeps
        // running, and its later runs only remove the remaining banner because enterQueue is null.
        isRunning = false;
        if (giftQueue != null) {
            giftQueue.clear();
        }
        giftQueue = null;
        if (enterQueue != null) {
            enterQueue.clear();
        }
        enterQueue = null;
        if (groupManager != null) {
            groupManager.reset();
        }
    }

    public void onDestroy() {
        // clearAll runs first so the polling thread stops posting before the handler and views are
        // released.
        clearAll();
        if (scheduler != null) {
            scheduler.shutdown();
        }
        if (groupManager != null) {
            groupManager.onDestroy();
        }
        if (firstEffectView != null) {
            firstEffectView.destroy();
        }
        firstEffectView = null;
        if (secondEffectView != null) {
            secondEffectView.destroy();
        }
        secondEffectView = null;
        if (svgaView != null) {
            svgaView.stopAnimation(true);
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        // With the handler null, later scheduler ticks and loop iterations post nothing to the
        // main thread.
        mHandler = null;
        svgaView = null;
        scheduler = null;
        animating = false;
        schedulerStarted = false;
        // Runs while container and outAnimation are still set, so the current banner still gets
        // its exit animation; the animations are cancelled and released only after this call.
        removeEnterView(0, null);
        if (enterAnimation != null) {
            enterAnimation.cancel();
        }
        enterAnimation = null;
        if (outAnimation != null) {
            outAnimation.cancel();
        }
        outAnimation = null;
        functionListener = null;
        groupManager = null;
        if (userPositions != null) {
            userPositions.clear();
        }
        userPositions = null;
        mContext=null;
    }

    /**
     * Signals that a removeEnterView step has finished or was skipped, so the next entry can be
     * shown.
     */
    private interface QueueCallback {
        void onComplete();
    }

    public void setOnFunctionListener(RoomGiftGroupManager.OnFunctionListener functionListener) {
        this.functionListener = functionListener;
    }
}
