package com.yc.liaolive.view.refresh.callback;

/**
 *
 * RefreshCallback 回调接口
 */
public interface RefreshCallback {
    /**
     * The view is reset. It gives a chance to reset UI or drawables.
     */
    void onReset();

    /**
     * The view reaches the pull distance.
     */
    void onPrepare();

    /**
     * The view is released.
     */
    void onRelease();

    /**
     * The proportion in which the headerview is pulled
     * @param offsetProgress        The scale of pull offset
     * @param offsetPixels          The offset in pixels
     * @param finalOffsetPixels     The final pull-down offset in pixels
     */
    void onPulling(float offsetProgress, float offsetPixels, float finalOffsetPixels);

    /**
     * Refreshing starts.
     */
    void onRefreshStart();

    /**
     * Refreshing ends.
     */
    void onRefreshEnd();

    /**
     * @param state the new state
     */
    void onStateChanged(int state);

    /**
     * The view is not visible
     */
    void onHide();

    /**
     * The view is visible
     */
    void onShow();
}
