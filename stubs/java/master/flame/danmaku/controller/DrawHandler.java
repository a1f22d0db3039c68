/*
 * Stand-in for DanmakuFlameMaster 0.9.x (not served by a registry): only the drawing callback
 * interface that the danmaku view reports to. The stand-in's drawing is done by DanmakuView itself.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public final class DrawHandler {

    private DrawHandler() {
    }

    /** All calls come on the main thread. */
    public interface Callback {

        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
