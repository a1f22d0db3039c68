/*
 * Stand-in for DanmakuFlameMaster 0.9.x (not served by a registry): makes empty danmakus of a
 * type. The stand-in only draws right-to-left scrolling danmakus, so other types give null.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    public BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL) {
            return null;
        }
        return new BaseDanmaku(type);
    }
}
