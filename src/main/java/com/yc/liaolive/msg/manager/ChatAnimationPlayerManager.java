/*
 * Plays gift animations carried by chat messages one at a time on an SVGA view. enqueue keeps gift
 * messages in a concurrent queue. The thread launched by start polls that queue every 200 ms and,
 * while no animation plays, posts the next message to the main thread for playGift. playGift plays
 * the big SVGA once, from a cached file when present or else downloaded through OkHttp, and clears
 * the playing flag after displayDurationMs or on any failure. setAnimationView must be called
 * before anything shows; onDestroy stops the loop and releases the view and context.
 */
package com.yc.liaolive.msg.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yc.liaolive.gift.manager.GiftResourceManager;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.Queue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
  * 文件描述：聊天室动画播放管理(多动画依次播放，在前一次播放完成后)
*/
public class ChatAnimationPlayerManager{

    private SVGAImageView animationView;
    /**
     * Created lazily by enqueue, so the worker loop finds nothing to play until the first message
     * arrives.
     */
    private volatile Queue<CustomMsgInfo> messageQueue;//消息队列
    private Handler mHandler;
    private volatile boolean running;
    /**
     * Gate shared by the worker thread and the main thread: the worker sets it before posting a
     * playback, and the main thread clears it when playback ends or fails, which lets the next
     * message out.
     */
    private volatile boolean playing;//当前是否正在播放
    private Context mContext;
    /**
     * Static, so the same 3500 ms display time applies to every instance; each animation is
     * stopped this long after it starts, whatever its own length.
     */
    private static long displayDurationMs = 3500;//播放时长ms

    public ChatAnimationPlayerManager(Context mContext) {
        this.mContext=mContext;
        // Bound to the main looper because playGift and the stop runnables touch the view, which
        // must happen on the UI thread.
        this.mHandler = new Handler(Looper.getMainLooper());//构建播放消息的主Handler
    }

    /** 添加帧动画控件 */
    public void setAnimationView(SVGAImageView animationView) {
        this.animationView=animationView;
    }

    /**
     * 构建播放消息（需要添加帧动画控件）
     */
    public synchronized void enqueue(CustomMsgInfo msg){
        if (msg==null) return;
        if (messageQueue==null){
            this.messageQueue = new ConcurrentLinkedQueue<>();
        }
        //判断是否是礼物消息，添加
        if (msg.getGift()!=null&&messageQueue!=null) messageQueue.add(msg);
    }

    /** 判断线程是否存活 */
    public boolean isRunning(){
        return running;
    }

    /** 启动播放线程 */
    public void start(){
        startPlayerThread();
    }

    /** 停止播放线程，清空队列并释放控件 */
    public void onDestroy() {
        // Clearing running first ends the worker loop within one 200 ms sleep; removing all
        // handler callbacks then discards any pending playGift or stop runnables.
        running = false;
        if (messageQueue != null) messageQueue.clear();
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (animationView != null) animationView.stopAnimation(true);
        animationView = null;
        mContext = null;
    }

    /** 开始播放线程 */
    public synchronized void startPlayerThread() {
        // Together with synchronized, this keeps one worker thread per instance, so further start
        // calls have no effect while it runs.
        if (isRunning()) return;
        running=true;
        new Thread(){
            @Override
            public void run() {
                super.run();
                running=true;
                while (running){
                    // At most one message leaves the queue per tick, and only while nothing plays.
                    // Three queued gifts therefore play about 3.5 to 3.7 s apart, since each waits
                    // for the previous stop runnable plus up to one 200 ms sleep.
                    if (messageQueue!=null&&messageQueue.size()>0&&!playing){
                        final CustomMsgInfo msg = messageQueue.poll();
                        if (msg!=null&&mHandler!=null){
                            // Set before posting so the next tick, 200 ms later, does not poll
                            // another message while this post is still pending on the main thread.
                            playing=true;//正在播放
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    playGift(msg);
                                }
                            });
                        }
                    }
                    //播放间隔控制
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }.start();
    }


    /**
     * 播放帧动画
     */
    private void playGift(CustomMsgInfo msg) {
        // With no gift, context or view, the message is skipped and playing is cleared so the
        // queue keeps moving.
        if (msg!=null&&msg.getGift()!=null&&mContext!=null&&animationView!=null){
            animationView.setLoops(1);//设置播放次数1次
            playing = true;
            // The cache file is looked up by the gift's big SVGA address; if it exists the
            // animation is decoded locally, otherwise it is parsed from that address over the
            // network.
            File cacheFile = GiftResourceManager.getInstance().getCacheFile(msg.getGift().getBigSvga());
            try {
                if (cacheFile!=null&&cacheFile.exists()) {//本地播放
                    LogUtils.d("ChatAnimationPlayerManager","本地流播放");
                    try {
                        FileInputStream stream = new FileInputStream(cacheFile);
                        SVGAParser svgaParser = new SVGAParser(mContext);
                        svgaParser.decodeFromInputStream(stream, cacheFile.getName(), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                if (animationView != null) {
                                    animationView.setImageDrawable(drawable);
                                    animationView.startAnimation();
                                    if (mHandler!=null){
                                        //延迟指定时长后清理动画
                                        mHandler.postAtTime(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (animationView!=null)animationView.stopAnimation(true);
                                                playing=false;
                                            }
                                        }, SystemClock.uptimeMillis() + displayDurationMs);
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                                playing=false;
                            }
                        }, true);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        playing=false;
                    }
                }else{
                    LogUtils.d("ChatAnimationPlayerManager","网络地址播放");
                    //通过网络流式播放
                    SVGAParser svgaParser = new SVGAParser(mContext);
                    // Must run before parse so the download goes through the OkHttp loader below.
                    setUrlLoader(svgaParser);//配置加载器
                    svgaParser.parse(msg.getGift().getBigSvga(), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            if (animationView!=null){
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                animationView.setImageDrawable(drawable);
                                animationView.startAnimation();
                                if (mHandler!=null){
                                    //延迟指定时长后清理动画
                                    mHandler.postAtTime(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (animationView!=null)animationView.stopAnimation(true);
                                            playing=false;
                                        }
                                    }, SystemClock.uptimeMillis() + displayDurationMs);
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            playing=false;
                        }
                    });
                }
            }catch (Exception e){
                playing=false;
            }

        }else{
            playing=false;
        }
    }

    /**
     * 配置网络资源请求加载器，使用OkHttp下载资源
     */
    private void setUrlLoader(SVGAParser mParser) {
        mParser.setFileDownloader(new SVGAParser.FileDownloader() {
            @Override
            public void resume(final URL url, final Function1<? super InputStream, Unit> onSuccess, final Function1<? super Exception, Unit> onError) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient okHttpClient =new OkHttpClient();
                        Request request=new Request.Builder().url(url).get().build();
                        try {
                            Response response = okHttpClient.newCall(request).execute();
                            onSuccess.invoke(response.body().byteStream());
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError.invoke(e);
                        }
                    }
                }).start();
            }
        });
    }
}
