/*
 * Stand-in for DanmakuFlameMaster 0.9.x (not served by a registry): the danmaku view's control
 * interface, implemented by ui.widget.DanmakuView.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    /** Loads the parser's danmakus; the callback's prepared() follows on the main thread. */
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    void start();

    void pause();

    void resume();

    boolean isPaused();

    void release();

    /** The play time in milliseconds: it runs while started and not paused. */
    long getCurrentTime();

    /** Queues a danmaku; it shows once the play time reaches its time. Any thread. */
    void addDanmaku(BaseDanmaku item);

    void enableDanmakuDrawingCache(boolean enable);

    void setCallback(DrawHandler.Callback callback);

    /** The view's visibility (a View method, met by the implementing view). */
    void setVisibility(int visibility);
}
