/*
 * Builds and plays view animations. The create methods return unstarted TranslateAnimation or
 * ScaleAnimation objects for the caller to start, while the other methods start an animation on
 * the given view at once and do nothing for a null view. The four fade methods first compare the
 * current visibility, so a call that would leave the view in its present state does nothing, and
 * the fade-outs apply the final visibility only when the fade ends. The four bounce methods clear
 * any older view animation, then chain two AnimatorSets by starting the second from the first's
 * end listener.
 */
package com.yc.liaolive.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * View执行动画辅助器
 */

public class ViewAnimationHelper {

    private final static String TAG = ViewAnimationHelper.class.getSimpleName();

    //向下平移消失动画
    public static TranslateAnimation createSlideDownAnimation (){
        // Y moves from 0 to 1.0 of the view's own height, so the view slides one full height down.
        // With no interpolator set, Animation's default accelerate-decelerate curve applies, and
        // with no fillAfter the view is drawn back in place when the animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(350);//动画时间
        return translateAnimation;
    }

    //向下平移会消失的较远位置动画
    public static TranslateAnimation createSlideDownFarAnimation(){
        // Y ends at 2.0 of the view's height, twice as far as createSlideDownAnimation, at a
        // constant speed over 350 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 2.0f);
        translateAnimation.setDuration(350);//动画时间
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }

    //从上向下滑入的平移动画
    public static TranslateAnimation createSlideInFromTopAnimation() {
        // Y starts one view height above the layout position (-1.0) and ends at it, so the view
        // enters from above.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(350);
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }

    //创建向上位移的动画:从下向上弹出
    public static TranslateAnimation createSlideInFromBottomAnimation(){
        // Y starts one view height below the layout position and ends at it, so the view rises
        // into place.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(350);
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }
    //向上消失的平移动画
    public static TranslateAnimation createSlideOutToTopAnimation(){
        // Y ends one height above the start (-1.0); as with the other slides, without fillAfter
        // the view reappears in place unless the caller hides it.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation.setDuration(350);//动画时间
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }

    //缩放动画
    public static ScaleAnimation createScaleInAnimation (){
        // X grows from 10% and Y from 0 to full size around the view's center (pivots 0.5, 0.5)
        // over 200 ms.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.1f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(200);
        return scaleAnim;
    }

    //淡入动画
    public static void fadeIn(View view){
        // A view that is already VISIBLE is left alone, so repeated calls do not restart the fade
        // and make the view blink.
        boolean isNeedAnimator = view!= null && view.getVisibility()!= View.VISIBLE;
        if (isNeedAnimator){
            AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(200);
            // The AlphaAnimation only changes how the view is drawn, so the view must be visible
            // before the fade can be seen.
            view.setVisibility(View.VISIBLE);  //启动动画之前先显示
            view.startAnimation(alphaAnim);
        }
    }

    public static void fadeInWithDuration(View view,long time){
        boolean isNeedAnimator = view!= null && view.getVisibility()!= View.VISIBLE;
        if (isNeedAnimator){
            AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            // time is taken as milliseconds; Animation.setDuration throws IllegalArgumentException
            // for a negative value.
            alphaAnim.setDuration(time);
            view.setVisibility(View.VISIBLE);  //启动动画之前先显示
            view.startAnimation(alphaAnim);
        }
    }


    //渐变并隐藏
    public static void fadeOutAndGone(final View view){
        // Only GONE views are skipped, so an INVISIBLE view still runs the fade, with nothing
        // visible, and then ends up GONE.
        boolean isNeedAnimator = view!= null && view.getVisibility()!= View.GONE;
        if (isNeedAnimator){
            AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
            alphaAnim.setDuration(200);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Without this line the view would return to full opacity when the fade ends,
                    // since no fillAfter is set.
                    view.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(alphaAnim);

        }
    }


    //透明并隐藏
    public static void fadeOutAndInvisible(final View view){
        // Unlike fadeOutAndGone, the end state INVISIBLE keeps the view's layout space.
        boolean isNeedAnimator = view!= null && view.getVisibility()!= View.INVISIBLE;
        if (isNeedAnimator){
            AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
            alphaAnim.setDuration(200);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view turns INVISIBLE only after the 200 ms fade; until then it can still
                    // be seen and still receives touches.
                    view.setVisibility(View.INVISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(alphaAnim);
        }
    }

    /**
     * 小弹簧动画
     */
    public static void playSmallBounce(View view){
        if (view != null) {
            // This cancels a view Animation left by earlier calls, such as the held scale from
            // enlargeView; it does not stop property animators.
            view.clearAnimation();
            AnimatorSet inScale = new AnimatorSet();
            // The view jumps to 80% and grows to 110% in 100 ms; the second set brings it back to
            // 100% in 90 ms, about 190 ms in total.
            inScale.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.1f).setDuration(100),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.1f).setDuration(100));
            final AnimatorSet outScale = new AnimatorSet();
            ObjectAnimator out_scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f).setDuration(90);
            ObjectAnimator out_scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f).setDuration(90);
            // OvershootInterpolator carries the 1.1 to 1.0 step slightly below 1.0 before it
            // settles.
            outScale.setInterpolator(new OvershootInterpolator());
            outScale.playTogether(out_scaleX, out_scaleY);
            // Starting outScale from inScale's end listener makes the two phases run one after the
            // other rather than together.
            inScale.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    outScale.start();
                }
            });
            inScale.start();
        }
    }

    /**
     * 中弹簧动画
     */
    public static void playMediumBounce(View view) {
        if (view != null) {
            view.clearAnimation();
            AnimatorSet inScale = new AnimatorSet();
            // 0.9 to 1.1 over 150 ms, then back to 1.0 over 100 ms, about 250 ms in total.
            inScale.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.1f).setDuration(150),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.1f).setDuration(150));
            final AnimatorSet outScale = new AnimatorSet();
            ObjectAnimator out_scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f).setDuration(100);
            ObjectAnimator out_scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f).setDuration(100);
            outScale.setInterpolator(new OvershootInterpolator());
            outScale.playTogether(out_scaleX, out_scaleY);
            inScale.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    outScale.start();
                }
            });
            inScale.start();
        }
    }

    /**
     * 大弹簧动画
     */
    public static void playLargeBounce(View view) {
        if (view != null) {
            view.clearAnimation();
            AnimatorSet inScale = new AnimatorSet();
            // 0.8 to 1.3 over 150 ms, then back to 1.0 over 100 ms; the largest swing of the
            // bounce methods shown.
            inScale.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.3f).setDuration(150),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.3f).setDuration(150));
            final AnimatorSet outScale = new AnimatorSet();
            ObjectAnimator out_scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 1.0f).setDuration(100);
            ObjectAnimator out_scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1.0f).setDuration(100);
            outScale.setInterpolator(new OvershootInterpolator());
            outScale.playTogether(out_scaleX, out_scaleY);
            inScale.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    outScale.start();
                }
            });
            inScale.start();
        }
    }

    /**
     * 拉伸动画
     */
    public static void playSquashBounce(View view) {
        if (view != null) {
            view.clearAnimation();
            AnimatorSet inScale = new AnimatorSet();
            // Unlike the other bounces, this one shrinks first: down to 70% in 90 ms, then back to
            // full size in 130 ms.
            inScale.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.00f,0.7f).setDuration(90),
                    ObjectAnimator.ofFloat(view, "scaleY", 1.00f,0.7f).setDuration(90));

            final AnimatorSet outScale = new AnimatorSet();
            ObjectAnimator out_scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.7f,1.00f).setDuration(130);
            ObjectAnimator out_scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.7f,1.00f).setDuration(130);
            outScale.setInterpolator(new OvershootInterpolator());
            outScale.playTogether(out_scaleX, out_scaleY);
            // This second setInterpolator replaces the OvershootInterpolator set above, so the
            // return phase bounces instead of overshooting.
            outScale.setInterpolator(new BounceInterpolator());

            inScale.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    outScale.start();
                }
            });
            inScale.start();
        }
    }

    //从小到大的进入放大动画
    public static ScaleAnimation createZoomInAnimation (){
        ScaleAnimation scaleAnim = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(300);
        // fillAfter keeps the full-size end state after the 300 ms run, rather than snapping back
        // to the starting scale of 0.
        scaleAnim.setFillAfter(true);
        return scaleAnim;
    }

    //缩小消失的动画
    public static ScaleAnimation createZoomOutAnimation (){
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0f, 1.0f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(300);
        // fillAfter holds the view at scale 0 after the animation. The view stays VISIBLE and
        // keeps its layout space until its animation is cleared or replaced.
        scaleAnim.setFillAfter(true);
        return scaleAnim;
    }

    //放大View
    public static void enlargeView(View view){
        if (view != null) {
            ScaleAnimation animation  = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // A duration of 0 with fillAfter applies the 1.2x scale at once and holds it. A later
            // clearAnimation, which each bounce method calls, or shrinkView removes it.
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    //缩小View
    public static void shrinkView(View view){
        if (view != null) {
            ScaleAnimation animation  = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // With a duration of 0 only the end value 1.0 shows. Starting this animation replaces
            // the one held by enlargeView, so the view returns to normal size.
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    //overshoot放大效果:超调放大效果
    public static void playOvershootZoom(View view) {
        if (view != null) {
            view.clearAnimation();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.7f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.7f, 1f);
            AnimatorSet set = new AnimatorSet();
            // The set's duration of 90 ms overrides each child's own duration, so scaleX and
            // scaleY run together from 1.7x down to 1x.
            set.setDuration(90);
            set.setInterpolator(new OvershootInterpolator());
            set.playTogether(scaleX, scaleY);
            set.start();
        }
    }

    //惯性放大动画效果
    public static void playZoomFadeIn(View view){
        if (view != null) {
            // The view is made visible first, or the scale and alpha change would not be seen.
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 3f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 3f, 1f);
            // Property animators change the view's real alpha and scale, so the view ends at alpha
            // 1 and scale 1 after 300 ms, starting from 3x and transparent.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(300);
            set.setInterpolator(new OvershootInterpolator());
            set.playTogether(scaleX, scaleY, alpha);
            set.start();
        }
    }

    //淡出隐藏
    public static void animateAlphaOutAndHide(final View view){
        if (view!= null) {
            // A hidden view is shown first so that the fade can be seen; it then fades from full
            // opacity regardless of its previous alpha.
            if (view.getVisibility()!= View.VISIBLE){
                view.setVisibility(View.VISIBLE);
            }
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
            alphaOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                    // The animator leaves alpha at 0, so it is reset to 1; a later
                    // setVisibility(VISIBLE) then shows the view opaque.
                    view.setAlpha(1.0f);
                }
            });
            alphaOut.setDuration(200);
            alphaOut.setInterpolator(new LinearInterpolator());
            alphaOut.start();
        }
    }
}
