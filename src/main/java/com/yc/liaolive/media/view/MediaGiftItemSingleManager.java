/*
 * Runs a single display slot fed by a queue. showNext takes one gift, fills the row and schedules
 * itself again after SHOW_DURATION, so gifts appear one by one until the queue is empty and the
 * row hides. The showing flag records whether this timer chain is running. setGifts and addGift
 * start the chain only when it is idle, so a new gift waits its turn and does not cut in. onReset
 * cancels the timer and animation and returns the view to the idle state.
 */
package com.yc.liaolive.media.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.media.bean.MediaGiftInfo;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

/**
 * 作品（照片、视频）上的礼物条：一次显示一条礼物（送礼人、礼物名、图标、数量），SHOW_DURATION 后换下一条。
 * setGifts replaces the waiting gifts with the ones the work received; addGift queues one just
 * sent. With scrolling disabled a row changes in place, otherwise it slides in from the left.
 */
public class MediaGiftItemSingleManager extends FrameLayout {

    /**
     * Milliseconds each gift stays on screen before the next one replaces it.
     */
    private static final long SHOW_DURATION = 3000;

    private final Queue<MediaGiftInfo> giftQueue = new ArrayDeque<>();
    private final View itemView;
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView titleView;
    private final ImageView iconView;
    private final TextView countView;
    private boolean disabledScroll;
    /**
     * True from the moment a gift is shown until showNext finds the queue empty or onReset runs;
     * it stops a second timer chain from starting.
     */
    private boolean showing;

    /**
     * Kept as a field so onReset can remove exactly this callback.
     */
    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public MediaGiftItemSingleManager(Context context) {
        super(context);
        inflate(context, R.layout.view_media_gift_single_item, this);
        itemView = findViewById(R.id.view_item_group);
        avatarView = (ImageView) findViewById(R.id.view_item_avatar);
        nameView = (TextView) findViewById(R.id.view_item_name);
        titleView = (TextView) findViewById(R.id.view_item_title);
        iconView = (ImageView) findViewById(R.id.view_item_icon);
        countView = (TextView) findViewById(R.id.view_item_count);
    }

    public void setDisabledScroll(boolean disabledScroll) {
        this.disabledScroll = disabledScroll;
    }

    public void setGifts(List<MediaGiftInfo> gifts) {
        // Clearing the queue does not remove a gift already on screen; the new list starts after
        // that gift's timer ends.
        giftQueue.clear();
        if (gifts != null) giftQueue.addAll(gifts);
        if (!showing) showNext();
    }

    public void addGift(MediaGiftInfo gift) {
        if (gift == null) return;
        giftQueue.add(gift);
        if (!showing) showNext();
    }

    private void showNext() {
        MediaGiftInfo gift = giftQueue.poll();
        // An empty queue ends the chain, and the next setGifts or addGift call starts it again.
        if (gift == null) {
            showing = false;
            itemView.setVisibility(INVISIBLE);
            return;
        }
        showing = true;
        nameView.setText(gift.getNikcname());
        // A null title shows only the prefix, and a null count shows as x1.
        titleView.setText("送出 " + (gift.getGift_title() == null ? "" : gift.getGift_title()));
        countView.setText("x" + (gift.getGift_count() == null ? "1" : gift.getGift_count()));
        Glide.with(getContext()).load(gift.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(avatarView);
        Glide.with(getContext()).load(gift.getGift_src()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(iconView);
        itemView.setVisibility(VISIBLE);
        if (!disabledScroll) {
            // The row starts off to the left by the larger of its own width and the container's
            // width. This keeps it fully hidden even when its own width is still 0.
            itemView.setTranslationX(-Math.max(itemView.getWidth(), getWidth()));
            // The row slides for 300 ms to its normal position.
            itemView.animate().translationX(0).setDuration(300).start();
        }
        postDelayed(nextTask, SHOW_DURATION);
    }

    /** Drops the waiting gifts and hides the row. */
    public void onReset() {
        giftQueue.clear();
        removeCallbacks(nextTask);
        itemView.animate().cancel();
        // Sets the offset left by a cancelled slide back to 0, so the row is not left partly off
        // screen.
        itemView.setTranslationX(0);
        itemView.setVisibility(INVISIBLE);
        showing = false;
    }
}
