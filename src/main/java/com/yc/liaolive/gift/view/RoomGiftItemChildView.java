/*
 * Builds a single gift-combo row in code and runs its life cycle with the view tag as the busy
 * marker. addGiftItem is the only entry point: the first accepted gift binds sender and gift,
 * slides the row in from the left and starts the count at one, while each later gift with the same
 * key only raises the count and restarts the hide timer. When the timer fires, hideItem fades the
 * row upward and resetItem clears every piece of state, so a gift of any key is accepted again.
 * onDestroy runs the same reset and also drops the listener.
 */
package com.yc.liaolive.gift.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.gift.manager.RoomGiftGroupManager;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.view.CircleImageView;

/**
 * 直播间左侧的一条礼物连击展示：头像、送礼人、礼物名、礼物图标和 "xN" 连击数。
 * 空闲时 tag 为 null；addGiftItem 接受空闲或同一 giftKey（送礼人 ID + 礼物 ID）的礼物，
 * 把 tag 设为 giftKey 并累加连击数，SHOW_DURATION 内没有新礼物则隐藏并把 tag 置回 null。
 * 点击头像通过 OnFunctionListener 回调送礼人。
 */
public class RoomGiftItemChildView extends LinearLayout {

    /**
     * How long, in milliseconds, the row stays after the latest accepted gift before it starts to
     * fade; every accepted gift restarts this wait.
     */
    private static final long SHOW_DURATION = 3000;

    private final CircleImageView avatarView;
    private final TextView nameView;
    private final TextView giftTitleView;
    private final ImageView giftIconView;
    private final TextView countView;
    /**
     * Combo count shown as "x" + count; set to zero for a new key and on reset, then raised by one
     * per accepted gift.
     */
    private int count;
    /**
     * Latest accepted message, read by the avatar click; null while idle, so a click after hiding
     * does nothing.
     */
    private CustomMsgInfo currentInfo;
    private RoomGiftGroupManager.OnFunctionListener functionListener;

    /**
     * Kept as one instance so removeCallbacks can find and cancel the pending hide when another
     * gift of the same key arrives.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideItem();
        }
    };

    public RoomGiftItemChildView(Context context) {
        this(context, null);
    }

    public RoomGiftItemChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomGiftItemChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(3);
        setPadding(padding, padding, dp(10), padding);

        // The rounded translucent bubble holds the avatar, texts and icon; the count is added
        // outside it, directly to this row.
        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(HORIZONTAL);
        bubble.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x66000000);
        background.setCornerRadius(dp(20));
        bubble.setBackgroundDrawable(background);
        bubble.setPadding(padding, padding, dp(6), padding);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        avatarView = new CircleImageView(context);
        bubble.addView(avatarView, new LayoutParams(dp(34), dp(34)));
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (functionListener != null && currentInfo != null) {
                    // Builds a fresh FansInfo from the latest accepted message on each click.
                    functionListener.onFansSelected(buildSender(currentInfo));
                }
            }
        });

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(5);
        bubble.addView(textLayout, textParams);
        nameView = newText(context, 13, Color.WHITE);
        // Width caps make long nicknames and gift titles ellipsize, so the bubble width stays
        // bounded.
        nameView.setMaxWidth(dp(90));
        textLayout.addView(nameView);
        giftTitleView = newText(context, 11, Color.parseColor("#FFD54F"));
        giftTitleView.setMaxWidth(dp(90));
        textLayout.addView(giftTitleView);

        giftIconView = new ImageView(context);
        giftIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams iconParams = new LayoutParams(dp(40), dp(40));
        iconParams.leftMargin = dp(5);
        bubble.addView(giftIconView, iconParams);

        countView = newText(context, 22, Color.parseColor("#FFD54F"));
        countView.getPaint().setFakeBoldText(true);
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = dp(6);
        addView(countView, countParams);

        // INVISIBLE rather than GONE, so the idle row is still measured and laid out and getWidth
        // can give the slide-in distance.
        setVisibility(INVISIBLE);
    }

    private TextView newText(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Null-safe toString, so ID, name and URL fields of any type become strings or stay null.
     */
    private static String str(Object value) {
        return value == null ? null : value.toString();
    }

    private static FansInfo buildSender(CustomMsgInfo info) {
        FansInfo fansInfo = new FansInfo();
        fansInfo.setUserid(str(info.getSendUserID()));
        fansInfo.setNickname(str(info.getSendUserName()));
        fansInfo.setAvatar(str(info.getSendUserHead()));
        return fansInfo;
    }

    /**
     * 展示一次送礼
     * @param giftKey 送礼人 ID + 礼物 ID
     * @return 空闲或正在展示同一 giftKey 时接受并返回 true；正在展示其它礼物时返回 false
     */
    public boolean addGiftItem(String giftKey, CustomMsgInfo info) {
        // A missing key, message or gift is refused the same way as a busy row, so the caller just
        // sees false.
        if (giftKey == null || info == null || info.getGift() == null) return false;
        Object tag = getTag();
        // Busy with a different key: refuse, leaving the current combo untouched.
        if (tag != null && !giftKey.equals(tag)) return false;
        // Drops the pending hide first; a new one is posted at the end, so the row stays as long
        // as same-key gifts arrive within SHOW_DURATION of each other.
        removeCallbacks(hideRunnable);
        // Idle row: start a new combo, bind the views once and slide in from one row-width to the
        // left of the resting position.
        if (tag == null) {
            setTag(giftKey);
            count = 0;
            bindInfo(info);
            setVisibility(VISIBLE);
            setAlpha(1f);
            setTranslationX(-getWidthForAnimation());
            animate().translationX(0).setDuration(250).start();
        } else {
            // Same key while showing or fading: cancelling stops the fade-out from hideItem before
            // its end action can reset the row, and the row animates back to full alpha and its
            // resting place with the count kept.
            animate().cancel();
            animate().alpha(1f).translationX(0).translationY(0).setDuration(250).start();
        }
        currentInfo = info;
        // Example: the first gift takes count from 0 to 1 and shows x1; a second same-key gift
        // within 3 s shows x2.
        count++;
        countView.setText("x" + count);
        // Both axes pop from 1.6 times to normal size in 200 ms on every accepted gift.
        ObjectAnimator.ofFloat(countView, "scaleX", 1.6f, 1f).setDuration(200).start();
        ObjectAnimator.ofFloat(countView, "scaleY", 1.6f, 1f).setDuration(200).start();
        postDelayed(hideRunnable, SHOW_DURATION);
        return true;
    }

    /**
     * Before the first layout getWidth is 0, so a 200dp fallback still starts the slide-in from
     * the left.
     */
    private float getWidthForAnimation() {
        return getWidth() > 0 ? getWidth() : dp(200);
    }

    private void bindInfo(CustomMsgInfo info) {
        GiftInfo giftInfo = info.getGift();
        nameView.setText(str(info.getSendUserName()));
        // A null title yields just the prefix with nothing after it.
        giftTitleView.setText("送出 " + (giftInfo.getTitle() == null ? "" : str(giftInfo.getTitle())));
        ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#33FFFFFF"));
        Glide.with(getContext())
                .load(str(info.getSendUserHead()))
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(avatarView);
        Glide.with(getContext())
                .load(str(giftInfo.getSrc()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(giftIconView);
    }

    private void hideItem() {
        // Fades out while rising 20dp; resetItem runs only when this animation ends, and the tag
        // stays set until then.
        animate().alpha(0f).translationY(-dp(20)).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                resetItem();
            }
        }).start();
    }

    private void resetItem() {
        // Clears any pending hide and running animation, then restores alpha and translation so
        // the next slide-in starts from a clean state.
        removeCallbacks(hideRunnable);
        animate().cancel();
        setVisibility(INVISIBLE);
        setAlpha(1f);
        setTranslationX(0);
        setTranslationY(0);
        count = 0;
        currentInfo = null;
        // A null tag marks the row idle for addGiftItem.
        setTag(null);
    }

    public void setOnFunctionListener(RoomGiftGroupManager.OnFunctionListener listener) {
        this.functionListener = listener;
    }

    /**
     * 房间销毁时调用
     */
    public void onDestroy() {
        // Same reset as after hiding, plus dropping the listener so later avatar clicks cannot
        // call back.
        resetItem();
        functionListener = null;
    }
}
