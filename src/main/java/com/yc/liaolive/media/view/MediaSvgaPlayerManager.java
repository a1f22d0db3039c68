/*
 * Plays gift animations in SVGA format one at a time inside this FrameLayout. addGift and addGifts
 * put gifts into a FIFO queue, and playNext takes the head whenever nothing is playing. playGift
 * loads the file from the GiftResourceManager cache or from its URL. Success or failure both end
 * by clearing isPlaying and calling playNext, so the queue drains in a chain. The view's tag acts
 * as a gate: while any tag is set, nothing new starts.
 */
package com.yc.liaolive.media.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yc.liaolive.R;
import com.yc.liaolive.gift.manager.GiftResourceManager;
import com.yc.liaolive.media.bean.MediaGiftInfo;
import com.yc.liaolive.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

/**
 * 礼物管理器
 */

public class MediaSvgaPlayerManager extends FrameLayout {

    /**
     * Inflated child that shows each gift. The null checks below cover callbacks that arrive after
     * it is gone.
     */
    private SVGAImageView svgaImageView;
    /**
     * Created lazily by the first add. Gifts leave it through poll, so the order is first in,
     * first out.
     */
    private Queue<MediaGiftInfo> giftQueue;
    /**
     * Set when playGift starts a gift and cleared on finish, parse error or failure. It keeps a
     * second gift from starting while the asynchronous parse or the animation is running.
     */
    private boolean isPlaying;

    public MediaSvgaPlayerManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context mContext) {
        View.inflate(mContext,R.layout.view_media_svgaplayer_layout,this);
        svgaImageView = findViewById(R.id.view_svga_player);
        // With a single loop, onFinished fires after one pass, and that callback is what advances
        // the queue.
        svgaImageView.setLoops(1);
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                LogUtils.d("MediaSvgaPlayerManager","onPause");
            }

            @Override
            public void onFinished() {
                LogUtils.d("MediaSvgaPlayerManager","onFinished");
                // The flag is cleared before playNext so its isPlaying guard lets the next gift
                // through.
                isPlaying = false;
                if (svgaImageView != null){
                    svgaImageView.stopAnimation(true);
                }
                playNext();
            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {
                LogUtils.d("MediaSvgaPlayerManager","onRepeat");
            }
        });
    }

    /**
     * 添加礼物
     */
    public void addGift(MediaGiftInfo giftInfo){
        if (giftInfo == null || TextUtils.isEmpty(giftInfo.getGift_big_svga())) return;
        // The key is userid and gift_id joined as strings. It is used both for the tag filter and
        // for merging with queued gifts.
        String TAG_ID = giftInfo.getUserid()+giftInfo.getGift_id();
        LogUtils.d("MediaSvgaPlayerManager","TAG_ID："+TAG_ID);
        //过滤快速添加的相同的礼物
        if (getTag() != null && TextUtils.equals(TAG_ID, (String) getTag())){
            LogUtils.d("MediaSvgaPlayerManager","过滤快速添加的相同的礼物");
            return;
        }
        if (giftQueue == null){
            giftQueue = new ArrayDeque<>();
        }
        boolean isAddGift = true;
        //遍历查找是否存在本次任务
        for (MediaGiftInfo mediaGiftInfo : giftQueue) {
            String messageTag = mediaGiftInfo.getUserid()+mediaGiftInfo.getGift_id();
            if (TAG_ID.equals(messageTag)){
                isAddGift = false;
                // Counts are summed as integers: a queued "2" plus an incoming "3" becomes "5". A
                // count that is not a number makes parseInt throw out of addGift.
                mediaGiftInfo.setGift_count(String.valueOf(Integer.parseInt(mediaGiftInfo.getGift_count()) + Integer.parseInt(giftInfo.getGift_count())));
                LogUtils.d("MediaSvgaPlayerManager","队列中存在相同的任务");
                break;
            }
        }
        if (isAddGift){
            giftQueue.add(giftInfo);
        }
        // Called even after a merge, so an idle player starts at once.
        playNext();
    }

    public void addGifts(List<MediaGiftInfo> mediaGiftInfos){
        if (mediaGiftInfos == null || mediaGiftInfos.size()<=0){
            return;
        }
        if (giftQueue == null){
            giftQueue = new ArrayDeque<>();
        }
        // Unlike addGift, the list is appended as is, with no tag filter, no merge and no
        // empty-SVGA check.
        giftQueue.addAll(mediaGiftInfos);
        playNext();
    }

    private void playNext() {
        // Any non-null tag blocks playback. Queued gifts stay queued until a later call finds no
        // tag.
        if (isPlaying || giftQueue == null || giftQueue.size() <=0 || getTag() != null){
            return;
        }
        // poll removes the head, so a gift that later fails is dropped, not retried.
        MediaGiftInfo messageGiftBean = giftQueue.poll();
        if (messageGiftBean != null){
            playGift(messageGiftBean);
        }
    }

    /**
     * 播放礼物
     */
    private void playGift(MediaGiftInfo messageGiftBean){
        // This path clears the flag but does not call playNext. The remaining gifts wait for the
        // next add call.
        if (svgaImageView == null || getContext() == null || messageGiftBean == null || messageGiftBean.getGift_big_svga() == null){
            isPlaying = false;
            return;
        }
        // Set before parsing so that adds arriving during the asynchronous parse only queue.
        isPlaying = true;
        // A local cached copy, if one exists, is preferred over downloading from the URL.
        File cacheFile = GiftResourceManager.getInstance().getCacheFile(messageGiftBean.getGift_big_svga());
        try {
            if (cacheFile != null && cacheFile.exists()){
                LogUtils.d("MediaSvgaPlayerManager","本地流播放");
                try {
                    FileInputStream fileInputStream = new FileInputStream(cacheFile);
                    SVGAParser svgaParser = new SVGAParser(getContext());
                    svgaParser.parse(fileInputStream, cacheFile.getName(), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            if (svgaImageView != null){
                                svgaImageView.setImageDrawable(drawable);
                                svgaImageView.startAnimation();
                            }else{
                                // With no view to draw on, the flag is cleared but the queue is
                                // not advanced.
                                isPlaying = false;
                            }
                        }
                        @Override
                        public void onError() {
                            // A parse failure skips this gift and moves on to the next one.
                            isPlaying = false;
                            playNext();
                        }
                    }, true);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    isPlaying = false;
                    playNext();
                }
            }else{
                LogUtils.d("MediaSvgaPlayerManager","网络地址播放");
                // A malformed URL lands in the Exception branch, which clears the flag and
                // starts the next gift.
                new SVGAParser(getContext()).parse(new URL(messageGiftBean.getGift_big_svga()), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        if (svgaImageView != null) {
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                        } else {
                            isPlaying = false;
                        }
                    }

                    @Override
                    public void onError() {
                        isPlaying = false;
                        playNext();
                    }
                });
            }
        } catch (RuntimeException e){
            isPlaying = false;
            playNext();
        } catch (Exception e){
            isPlaying = false;
            playNext();
        }
    }

    /**
     * Drops all pending gifts and stops the current animation. The tag and isPlaying are left
     * unchanged.
     */
    public void onReset() {
        if (giftQueue != null){
            giftQueue.clear();
        }
        if (svgaImageView != null){
            svgaImageView.stopAnimation(true);
        }
    }
}
