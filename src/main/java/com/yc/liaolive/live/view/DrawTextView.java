/*
 * Text view that shows a message for a fixed time and then fades it out. start cancels any pending
 * hide and any running fade, restores full opacity, sets the text and schedules the hide 2800 ms
 * later; the hide runs a 300 ms alpha fade from 1 to 0 and clears the text when it ends. onDestroy
 * removes a pending hide.
 */
package com.yc.liaolive.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.yc.liaolive.util.LogUtils;

public class DrawTextView extends AppCompatTextView {

    private Runnable hideTask;
    private ObjectAnimator fadeAnimator;
    private int strokeColor=Color.BLACK;

    public DrawTextView(Context context) {
        super(context);
        init();
    }

    public DrawTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 设置文字描边颜色
     * @param strokeColor   颜色
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    private void init(){
        hideTask = new Runnable() {
            @Override
            public void run() {
                stop();
            }
        };
    }

    @Override
    public boolean isFocused() {
        // Reporting focus unconditionally lets focus-dependent TextView behaviour, such as marquee
        // scrolling, run without real focus.
        return true;
    }

    public void start(String content){
        LogUtils.d("DrawTextView","start");
        if(hideTask != null){
            // Removing the old hide restarts the 2800 ms timer, so rapid calls keep the text
            // visible.
            removeCallbacks(hideTask);
        }
        if(fadeAnimator != null){
            // Cancelling stops an old fade from fading the new text; cancel also fires
            // onAnimationEnd, which clears the text just before setText below restores it.
            fadeAnimator.cancel();
        }
        setAlpha(1.0f);
        setText(content);
        postDelayed(hideTask,2800);
    }

    private void stop(){
        LogUtils.d("DrawTextView","stop");
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f).setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setText("");
            }
        });
        objectAnimator.start();
        fadeAnimator = objectAnimator;
    }

    public void onDestroy(){
        if(hideTask != null){
            removeCallbacks(hideTask);
        }
    }
}
