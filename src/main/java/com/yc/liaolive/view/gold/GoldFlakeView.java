/*
 * Draws a full-view rain of gold icons. onSizeChanged rebuilds 108 flakes for the new size and
 * restarts an endlessly repeating ValueAnimator. Each animator tick moves every flake by the
 * wall-clock time since the last tick, wraps flakes that pass the bottom, and invalidates. onDraw
 * then paints each bitmap rotated about its box center. Both loops are bounded by flakeCount, not
 * by the list size, so addFlakes keeps the two in step. onDestroy cancels and drops the animator,
 * after which onSizeChanged skips it.
 */
package com.yc.liaolive.view.gold;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.yc.liaolive.R;

import java.util.ArrayList;

public class GoldFlakeView extends View {
    /**
     * Number of flakes that are updated and drawn; addFlakes grows it only after the list has
     * grown.
     */
    int flakeCount = 0;
    ArrayList<Flake> flakes = new ArrayList<>();
    public ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    long lastFrameTime;
    int frameCount = 0;
    float fps = 0;
    long startTime;
    Matrix matrix = new Matrix();
    Bitmap flakeBitmap;
    String statusText = "";
    String debugInfo = "";
    Paint paint;

    public GoldFlakeView(Context context) {
        super(context);
        if (context == null || animator == null) return;
        flakeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_money);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(34);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = System.currentTimeMillis();
                // t is the elapsed time in tenths of a second. A 16 ms frame gives t = 0.16, so a
                // flake with fallSpeed 100 moves 16 px.
                float t = (now - lastFrameTime) / 100f;
                lastFrameTime = now;
                for (int i = 0; i < flakeCount; i++) {
                    Flake tmpFlake = flakes.get(i);
                    tmpFlake.y += tmpFlake.fallSpeed * t;
                    // A flake past the bottom restarts one height above the top. It keeps its x,
                    // speed and angle.
                    if (tmpFlake.y > getHeight()) {
                        tmpFlake.y = 0 - tmpFlake.height;
                    }
                    tmpFlake.rotation += tmpFlake.rotationSpeed * t;
                }
                invalidate();
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // The duration only sets the length of one cycle. Motion comes from the wall-clock deltas,
        // so the duration does not change the speed.
        animator.setDuration(3000);
    }

    private void setNumFlakes(int num){
        flakeCount = num;
        debugInfo = "numFlakes: " + flakeCount;
    }

    public void addFlakes(int howMany) {
        for (int i = 0; i < howMany; i++) {
            flakes.add(Flake.create(getWidth(), flakeBitmap, this.getContext()));
        }
        // The count is raised after the list holds the new flakes, so the loops never index past
        // the list.
        setNumFlakes(flakeCount + howMany);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing the list and the count first keeps a resize from piling up flakes. addFlakes
        // uses getWidth(), which already equals w here.
        flakes.clear();
        flakeCount = 0;
        addFlakes(108);
        if (animator != null) {
            animator.cancel();
        }
        startTime = System.currentTimeMillis();
        // lastFrameTime is reset so the first tick after a restart does not jump by the time spent
        // stopped.
        lastFrameTime = startTime;
        frameCount = 0;
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (int i = 0; i < flakeCount; i++) {
            Flake tmpFlake = flakes.get(i);
            // The flake's center is moved to the origin, rotated there, and then moved to x,y plus
            // half its size, so it spins about the center of its width by height box.
            matrix.setTranslate(-tmpFlake.width / 2, -tmpFlake.height / 2);
            matrix.postRotate(tmpFlake.rotation);
            matrix.postTranslate(tmpFlake.width / 2 + tmpFlake.x, tmpFlake.height / 2 + tmpFlake.y);
            c.drawBitmap(tmpFlake.bitmap, matrix, null);
        }
        frameCount++;
        long now = System.currentTimeMillis();
        long deltaTime = now - startTime;
        // Once more than a second has passed, fps is frames divided by seconds; for example 62
        // frames over 1.03 s gives about 60.2. Then the counter restarts.
        if (deltaTime > 1000) {
            float cycleTime = deltaTime / 1000f;
            fps = ((float) (frameCount)) / cycleTime;
            startTime = now;
            frameCount = 0;
        }
    }

    public void onDestroy(){
        if (animator!=null){
            animator.cancel();
        }
        // With the field null, this view's size changes no longer start the animator, and outside
        // callers of the public field must check for null.
        animator=null;
    }
}
