/*
 * Pull-to-refresh header driven by RefreshCallback events: init builds an indicator and a tips
 * TextView once, and each callback only changes their visibility, scale, alpha and loading
 * animation. While pulling, the indicator grows and fades in with the reported progress. On
 * release or refresh start it plays its loading animation at full size. onStateChanged stops the
 * animation and shows a completion line, and onReset, onHide and onPrepare return the views to
 * idle states. Both views share the same top band of HEADER_HEIGHT_DP and overlap there.
 */
package com.yc.liaolive.view.refresh.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yc.liaolive.view.refresh.LoadingIndicatorView;
import com.yc.liaolive.view.refresh.callback.RefreshCallback;

/**
 * 下拉刷新头部：SwipePullRefreshLayout 把它铺满自身并固定在顶部，内容下移时露出顶部 80dp，
 * 这里在露出的区域中间放一个加载指示器，下拉时随进度放大，刷新中播放动画，结束后显示一句提示。
 */
public class XinQuRefreshHeaderView extends FrameLayout implements RefreshCallback {

    /** 与 SwipePullRefreshLayout 的刷新停留距离一致 */
    private static final int HEADER_HEIGHT_DP = 80;

    private LoadingIndicatorView indicatorView;
    private TextView tipsView;

    public XinQuRefreshHeaderView(Context context) {
        this(context, null);
    }

    public XinQuRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int headerHeight = dp(HEADER_HEIGHT_DP);
        int indicatorSize = dp(30);
        indicatorView = new LoadingIndicatorView(context);
        indicatorView.setIndicatorColor(Color.parseColor("#FF7575"));
        LayoutParams indicatorParams = new LayoutParams(indicatorSize, indicatorSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Centers the indicator vertically in the band: with an 80dp band and a 30dp indicator the
        // top margin is (80 - 30) / 2 = 25dp.
        indicatorParams.topMargin = (headerHeight - indicatorSize) / 2;
        addView(indicatorView, indicatorParams);
        // Starts hidden; onPrepare or the first onPulling makes it visible.
        indicatorView.hide();

        tipsView = new TextView(context);
        tipsView.setTextColor(Color.parseColor("#999999"));
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tipsView.setGravity(Gravity.CENTER);
        // Same height as the band with centered gravity, so the completion text sits where the
        // indicator is drawn.
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        tipsView.setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onReset() {
        tipsView.setVisibility(GONE);
        indicatorView.hide();
        // Undoes the scale and alpha left by onPulling, so a later show or loading start is not
        // drawn shrunk or faded.
        indicatorView.setScaleX(1f);
        indicatorView.setScaleY(1f);
        indicatorView.setAlpha(1f);
    }

    @Override
    public void onPrepare() {
        tipsView.setVisibility(GONE);
        indicatorView.setVisibility(VISIBLE);
    }

    @Override
    public void onRelease() {
        indicatorView.startLoading();
    }

    /**
     * SwipePullRefreshLayout 传入（下拉像素, 触发距离, 进度 0..1），这里按进度缩放指示器。
     */
    @Override
    public void onPulling(float offsetProgress, float offsetPixels, float finalOffsetPixels) {
        // Only the third argument is used, clamped to 0..1; the first two are ignored.
        float progress = Math.max(0f, Math.min(1f, finalOffsetPixels));
        if (indicatorView.getVisibility() != VISIBLE) indicatorView.setVisibility(VISIBLE);
        // Scale runs from 0.3 at zero progress to 1.0 at full progress: progress 0.5 gives 0.3 +
        // 0.35 = 0.65, with alpha 0.5.
        indicatorView.setScaleX(0.3f + 0.7f * progress);
        indicatorView.setScaleY(0.3f + 0.7f * progress);
        indicatorView.setAlpha(progress);
    }

    @Override
    public void onRefreshStart() {
        tipsView.setVisibility(GONE);
        // Restores full scale and alpha, since the pull may have ended below full progress.
        indicatorView.setScaleX(1f);
        indicatorView.setScaleY(1f);
        indicatorView.setAlpha(1f);
        indicatorView.startLoading();
    }

    @Override
    public void onRefreshEnd() {
        indicatorView.stopLoading();
    }

    /**
     * 刷新结束码大于 0 时调用：停止动画并显示完成提示
     */
    @Override
    public void onStateChanged(int state) {
        indicatorView.stopLoading();
        tipsView.setText("刷新完成");
        tipsView.setVisibility(VISIBLE);
    }

    @Override
    public void onHide() {
        indicatorView.hide();
        tipsView.setVisibility(GONE);
    }

    @Override
    public void onShow() {
        tipsView.setVisibility(GONE);
        indicatorView.startLoading();
    }
}
