/*
 * Adds a "like" child view to a parent and flies it along a path with a view Animation, then
 * removes it. addLikeView sizes the child from config, picks a path, and starts a PathAnimation
 * that moves, rotates, scales and fades the child. The animation listener keeps activeCount equal
 * to the number of flights running, and that count is passed to createPath when a new path is
 * built. The first ten calls build paths and store them under keys 1 to 10; later calls reuse one
 * of those at random.
 */
package com.yc.liaolive.live.view.like.like;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class LikePathAnimator extends BaseLikeAnimator {

    /**
     * Count of running animations: raised in onAnimationStart and lowered in onAnimationEnd.
     */
    private final AtomicInteger activeCount = new AtomicInteger(0);
    /**
     * Number of addLikeView calls so far; it is only ever incremented, so after the tenth call no
     * new paths are built.
     */
    private int itemCount = 0;
    private HashMap<Integer, Path> pathCache = null;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private final Random random;

    public LikePathAnimator(LikeConfig config) {
        super(config);
        pathCache = new HashMap<>();
        random = new Random();
    }

    @Override
    public void addLikeView(final View child, final ViewGroup parent) {
        //设置定位
        parent.addView(child,new ViewGroup.LayoutParams(config.itemWidth, config.itemHeight));
        Path path;
        itemCount ++;
        if(itemCount > 10){
            //从缓存中获取路径
            path = pathCache.get(Math.abs(random.nextInt()%10)+1);
        }else{
            path = createPath(activeCount,parent,2);
            pathCache.put(itemCount,path);
        }

        PathAnimation animation = new PathAnimation(path, getRandomGesture(), parent, child);
        animation.setDuration(config.duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                activeCount.incrementAndGet();
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted instead of done inline, so the parent's child list does
                // not change while the end callback is being dispatched.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(child);
                    }
                });
                activeCount.decrementAndGet();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        child.startAnimation(animation);
    }

    /**
     * Maps fraction linearly from [startFraction, endFraction] onto [startValue, endValue]; for
     * example, fraction 0.0333 in [0, 0.0667] onto [0.2, 1.1] gives 0.2 + 0.5 × 0.9 = 0.65.
     */
    private static float interpolate(double fraction,double startFraction, double endFraction,double startValue, double endValue){
        return  (float) ((fraction-startFraction) / (endFraction-startFraction)* (endValue - startValue) + startValue);
    }

    static class PathAnimation extends Animation {

        private PathMeasure pathMeasure;
        private View mView;
        private float mRotation;
        private float pathLength;

        public PathAnimation(Path path, float v, View transformView, View mView) {
            pathMeasure = new PathMeasure(path, false);
            pathLength = pathMeasure.getLength();
            this.mView = mView;
            this.mRotation = v;

            // The parent, not the moving child, is put on a hardware layer when the animation is
            // created.
            transformView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            Matrix matrix = transformation.getMatrix();

            //根据进度获取当前的坐标
            float distance = interpolatedTime * pathLength;
            // With only POSITION_MATRIX_FLAG the matrix gets just the translation to the point at
            // this distance, not the path's tangent angle, so rotation is set on the view
            // separately below.
            pathMeasure.getMatrix(distance, matrix, PathMeasure.POSITION_MATRIX_FLAG);

            //设置旋转角度
            float rotation = interpolatedTime * this.mRotation;
            this.mView.setRotation(rotation);

            //设置缩放
            float scale;

            // Progress is read on a 3000 scale. Below 200 (the first 6.67%) the child grows from
            // 0.2 to 1.1, below 300 (up to 10%) it settles back to 1.0, and after that it stays at
            // 1.0.
            float progressVal = interpolatedTime * 3000;
            if(progressVal < 200){
                scale = interpolate(interpolatedTime, 0.0f, 0.06666667f, 0.2f, 1.1f);
            }else if(progressVal < 300){
                scale = interpolate(interpolatedTime, 0.06666667f, 0.1f, 1.1f, 1.0f);
            }else{
                scale = 1.0f;
            }
            mView.setScaleX(scale);
            mView.setScaleY(scale);
            //透明度设置
            transformation.setAlpha(1.0f - interpolatedTime);

        }

    }


}
