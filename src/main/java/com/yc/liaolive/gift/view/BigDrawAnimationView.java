/*
 * Plays a timed jackpot overlay. showMultiple reveals the view with a spinning ring, a frame
 * animation and a multiplier label, and a delayed stopRunnable hides it through stop() after 2800
 * ms. A repeat call while the overlay is showing only updates the label and restarts that delay.
 * Separately, startSending runs a 30 ms Timer whose ticks post to the UI thread and launch
 * GoldWireLayout flights from the position given to setLocationStartPosition toward the lower
 * screen centre, until COUNT ticks have run. onDestroy halts the frame animation, the timer and
 * the ring rotation.
 */
package com.yc.liaolive.gift.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.live.util.LiveTextUtils;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.util.ViewAnimationHelper;
import com.yc.liaolive.view.widget.GoldWireLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 大图会动画显示控件
 */

public class BigDrawAnimationView extends RelativeLayout {

    //每轮飞出动画的数量上限
    public static int COUNT = 80;
    private ImageView surfaceView,bgImageView;
    private TextView drawNumView;
    /**
     * True from the first showMultiple until stop(); decides whether showMultiple starts the
     * animations or only refreshes the label.
     */
    private boolean isRunning=false;
    private AnimationDrawable animationDrawable;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Screen coordinates of the gift icon; only index 1 is read, as each flight's start y. While
     * it is null, startSending does nothing.
     */
    private int[] startPosition=null;
    private int count;
    /**
     * Guards startTimer, so a second startSending while a round is in progress does not create a
     * second Timer.
     */
    private boolean timerStarted;
    /**
     * Read once in init and used to compute each flight's end point.
     */
    private int mScreenWidth,mScreenHeight;

    public BigDrawAnimationView(Context context) {
        super(context);
        init(context);
    }

    public BigDrawAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        inflate(context,R.layout.view_big_draw_animation_layout,this);
        surfaceView=(ImageView)findViewById(R.id.view_surface_view);
        drawNumView=(TextView)findViewById(R.id.view_draw_num);
        bgImageView=(ImageView)findViewById(R.id.view_bg_view);
        this.mScreenWidth= ScreenUtils.getScreenWidth();
        this.mScreenHeight=ScreenUtils.getScreenHeight();
    }

    /**
     * 礼物图标所在的起始位置 用于判断需要播放的动画效果开始位置
     */
    public void setLocationStartPosition(int[] startPosition){
        this.startPosition=startPosition;
    }

    public void setCount(int count){
        // COUNT is static, so this changes the per-round cap for every instance, not just this
        // one.
        this.COUNT=count;
    }

    /**
     * 播放/重置 大奖动画效果
     */
    public void showMultiple(int mMultiple){
        if(surfaceView==null||drawNumView==null||bgImageView==null){
            return;
        }
        if(isRunning){
            // Removing the pending stop first means each repeat call pushes the hide back to a
            // full 2800 ms from now.
            removeCallbacks(stopRunnable);
            SpannableStringBuilder spannableStringBuilder= LiveTextUtils.formatMultipleNum(String.valueOf(mMultiple));
            spannableStringBuilder.append(LiveTextUtils.formatMultipleUnit("倍"));
            drawNumView.setText(spannableStringBuilder);
            postDelayed(stopRunnable,2800);//设置超时
        }else{
            setVisibility(VISIBLE);
            isRunning=true;
            bgImageView.setImageResource(R.drawable.biz_widget_bg_lucky_card_ring);
            //播放蹦字动画
            surfaceView.setImageResource(R.drawable.draw_2_anim);
            ViewAnimationHelper.playOvershootZoom(this);
            // One full turn per second around the ring's centre, repeated until stop() or
            // onDestroy clears it.
            RotateAnimation rotate = new RotateAnimation(0,360,
                    Animation.RELATIVE_TO_SELF,0.5f,
                    Animation.RELATIVE_TO_SELF,0.5f);
            rotate.setDuration(1000);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setRepeatMode(Animation.RESTART);
            bgImageView.startAnimation(rotate);
            //播放帧动画
            animationDrawable=(AnimationDrawable) surfaceView.getDrawable();
            animationDrawable.start();

            SpannableStringBuilder spannableStringBuilder= LiveTextUtils.formatMultipleNum(String.valueOf(mMultiple));
            spannableStringBuilder.append(LiveTextUtils.formatMultipleUnit("倍"));
            drawNumView.setText(spannableStringBuilder);
            postDelayed(stopRunnable,2800);//设置超时
        }
    }

    public void stop() {
        if(surfaceView==null||drawNumView==null||bgImageView==null){
            return;
        }
        if(animationDrawable!=null&&animationDrawable.isRunning()){
            animationDrawable.stop();
        }
        // Dropping the drawable and clearing the image means the next showMultiple starts from a
        // freshly set drawable.
        animationDrawable=null;
        surfaceView.setImageResource(0);
        bgImageView.clearAnimation();
        bgImageView.setImageResource(0);
        if(drawNumView!=null){
            drawNumView.setText("");
        }
        ViewAnimationHelper.fadeOutAndInvisible(BigDrawAnimationView.this);
        // Cleared last, so a showMultiple that arrives after this takes the full start path again.
        isRunning=false;
    }

    private Runnable stopRunnable=new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    public void startSending(){
        startTimer();
    }

    private void startTimer() {
        if (null == startPosition||timerStarted) {
            return;
        }
        count = 0;
        timerStarted = true;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //定时器的这个方法是在子线程执行，需要在UI线程展示礼物飞出动画
                post(new Runnable() {
                    @Override
                    public void run() {
                        //每次执行，初始化一个礼物并放到页面里面
                        Context context = getContext();
                        if (context == null) {
                            return;
                        }
                        GoldWireLayout goldWireLayout = new GoldWireLayout(BigDrawAnimationView.this.getContext());
                        // Start x is random between 72dp and 92dp from the left edge, and start y
                        // is the icon's y plus 36dp (half of 72dp); e.g. at density 3, x falls in
                        // 216–276 px and y = startPosition[1] + 108.
                        int randomX = NumberFormatUtils.randomBetween(ScreenUtils.dpToPx(72),ScreenUtils.dpToPx(92));
                        int randomY = startPosition[1] + ScreenUtils.dpToPx(72) / 2;
                        goldWireLayout.setStartPosition(new Point(randomX, randomY));
                        ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(goldWireLayout);

                        //endPosition[0] 停留的横坐标/endPosition[1] 停留的纵坐标
                        int[] endPosition = new int[]{mScreenWidth / 2 - 30, mScreenHeight - ScreenUtils.dpToPx(66f)};
                        // Every flight ends at the same point: 30 px left of the horizontal screen
                        // centre and 66dp above the bottom; e.g. on a screen 1080 px wide, x is
                        // 510.
                        goldWireLayout.setEndPosition(new Point(endPosition[0], endPosition[1]));
                        goldWireLayout.startAnim();
                        count++;
                        // With the default COUNT of 80 and a 30 ms period, a round lasts about 2.4
                        // s.
                        if (count >= COUNT) {
                            stopTimer();
                        }
                    }
                });
            }
        };
        timer = new Timer();
        // A delay of 0 fires the first flight at once. Timer runs its task on its own thread,
        // which is why each tick posts to the view.
        timer.schedule(timerTask, 0, 30);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timerTask = null;
        // Resetting the flag lets a later startSending begin a new round.
        timerStarted = false;
        count = 0;
    }

    /**
     * Unlike stop(), this does not fade the view out or cancel a pending stopRunnable.
     */
    public void onDestroy(){
        if(animationDrawable!=null&&animationDrawable.isRunning()){
            animationDrawable.stop();
        }
        stopTimer();
        animationDrawable=null;
        if(bgImageView!=null){
            bgImageView.clearAnimation();
        }
        isRunning=false;
    }
}
