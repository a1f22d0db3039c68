/*
 * Shows a full-screen login reward dialog whose submit button plays a staged coin animation and
 * then closes it. The constructor marks the application-wide login-award flag as showing. The
 * overridden dismiss clears that flag and destroys the GoldFlakeView, so every close path resets
 * that shared state, including the end of the animation. startAnimation chains its stages through
 * animator end listeners: the user panel fades out, then the award count bounces up while coins
 * fall and a sound plays, then after a pause the count flies toward the lower right and shrinks,
 * and the last stage calls dismiss.
 */
package com.yc.liaolive.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.DialogLoginAwardBinding;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.view.gold.GoldFlakeView;

/**
 * 登录奖励弹框
 */

public class LoginAwardDialog extends BaseDialog<DialogLoginAwardBinding> {

    /**
     * Set from the constructor and read once in initViews; null or empty keeps the layout's own
     * text.
     */
    public String awardText;
    private final int awardCount;
    /**
     * Created only when the fade ends, so it is still null if the dialog closes before that;
     * dismiss checks for this.
     */
    private GoldFlakeView awardView;

    public static LoginAwardDialog create(Activity activity, String contentText, int awardCount) {
        return new LoginAwardDialog(activity, contentText, awardCount);
    }

    public LoginAwardDialog(@NonNull Activity context, String contentText, int awardCount) {
        super(context, R.style.CenterDialogAnimationStyle);
        this.awardText = contentText;
        this.awardCount = awardCount;
        setContentView(R.layout.dialog_login_award);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is transparent and full-screen (-1 is MATCH_PARENT), so the flakes and the
        // flying count can cover the screen. Taps outside the content are ignored.
        getWindow().setLayout(-1, -1);
        setCanceledOnTouchOutside(false);
        // Paired with the reset in dismiss, so the flag stays true from construction until this
        // dialog is dismissed.
        VideoApplication.getInstance().setLoginAwardShowing(true);
    }

    @Override
    public void initViews() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The close button simply dismisses; the submit button starts the animation,
                    // which dismisses on its own at the end.
                    case R.id.btn_close:
                        dismiss();
                        break;
                    case R.id.dig_tv_submit:
                        startAnimation();
                        break;
                }
            }
        };
        if (!TextUtils.isEmpty(awardText)){
            binding.digTvContent.setText(awardText);
        }
        binding.btnClose.setOnClickListener(listener);
        binding.digTvSubmit.setOnClickListener(listener);
    }

    private void startAnimation() {
        // Made non-cancelable first, so the back key cannot close the dialog partway through the
        // chained animators. This holds even when the early return below is taken.
        setCancelable(false);
        if (getActivity() == null) {
            return;
        }
        // Read once here and captured by the inner listeners, which derive the final offsets from
        // them.
        final int screenHeight = ScreenUtils.getScreenHeight();
        final int screenWidth = ScreenUtils.getScreenWidth();
        // Stage one is a 500 ms fade of the user panel; everything else starts from its end
        // listener.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.llUserView, "alpha", 1, 0).setDuration(500);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtils.d("LoginAwardDialog","startAnimation1");
                // The count text is set only after the panel has faded; for example, an awardCount
                // of 50 shows +50.
                binding.tvMoneryCount.setText("+" + awardCount);
                awardView = new GoldFlakeView(getActivity());
                // 108 flakes rain over the whole frame once the view is added below.
                awardView.addFlakes(108);
                awardView.setLayerType(View.LAYER_TYPE_NONE, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                awardView.setLayoutParams(params);
                // 将媒体音量调至最大，无论成功与否都播放一次音效
                try {
                    AudioManager manager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    int volume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
                }catch (RuntimeException e){
                }catch (Exception e){
                }finally {
                    try {
                        // MediaPlayer.create returns null on failure, so the calls below then
                        // throw; that is swallowed and the animation continues.
                        MediaPlayer player = MediaPlayer.create(getActivity(), R.raw.shake);
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        player.start();
                    }catch (RuntimeException e2){
                    }catch (Exception e2){
                    }
                }
                // Added after the volume and sound attempts, so the coins appear whether or not
                // those failed.
                binding.frameLayout.addView(awardView);
                // Stage two grows the count to 1.6 times its size over 600 ms, using the bounce
                // interpolator set below.
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(binding.tvMoneryCount, "scaleX", 1, 1.6f).setDuration(600);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(binding.tvMoneryCount, "scaleY", 1, 1.6f).setDuration(600);
                final AnimatorSet scaleSet = new AnimatorSet();
                scaleSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        LogUtils.d("LoginAwardDialog","startAnimation2");
                        // Stage three starts after a 1000 ms delay. Over 2000 ms the count moves
                        // half the screen down and right while shrinking from 1.6 to 0.5; on a
                        // 1080x1920 screen that is 960 px down and 540 px right.
                        ObjectAnimator moveYAnimator = ObjectAnimator.ofFloat(binding.tvMoneryCount, "translationY", 0, screenHeight / 2 / 1.0f).setDuration(2000);
                        ObjectAnimator moveXAnimator = ObjectAnimator.ofFloat(binding.tvMoneryCount, "translationX", 0, screenWidth / 2 / 1.0f).setDuration(2000);
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(binding.tvMoneryCount, "scaleX", 1.6f, 0.5f).setDuration(2000);
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(binding.tvMoneryCount, "scaleY", 1.6f, 0.5f).setDuration(2000);
                        LogUtils.d("LoginAwardDialog", "Y:" + screenHeight / 2 / 1.0f + "," + "X:" + screenWidth / 2 / 1.0f);
                        final AnimatorSet scaleSet = new AnimatorSet();
                        scaleSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                LogUtils.d("LoginAwardDialog","startAnimation3");
                                // Ending the last stage closes the dialog, roughly 500 + 600 +
                                // 1000 + 2000 = 4100 ms after the tap.
                                dismiss();
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                super.onAnimationRepeat(animation);
                                LogUtils.d("LoginAwardDialog", "animation.getDuration():" + animation.getDuration());
                            }
                        });
                        scaleSet.setStartDelay(1000);
                        scaleSet.playTogether(moveYAnimator, moveXAnimator, scaleXAnimator, scaleYAnimator);
                        scaleSet.start();
                    }
                });
                scaleSet.setInterpolator(new BounceInterpolator());
                scaleSet.playTogether(scaleXAnimator, scaleYAnimator);
                scaleSet.start();
            }
        });
        alphaAnimator.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        VideoApplication.getInstance().setLoginAwardShowing(false);
        // Stops the flake view and drops the reference, so a second dismiss finds null and skips
        // it.
        if (awardView != null) awardView.onDestroy();
        awardView = null;
    }
}
