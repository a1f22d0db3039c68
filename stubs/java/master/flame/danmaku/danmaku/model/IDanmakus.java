/*
 * Stand-in for DanmakuFlameMaster 0.9.x (not served by a registry): a set of danmakus, as a
 * parser returns it.
 */
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    /** A copy of the items, in time order. */
    List<BaseDanmaku> getItems();
}
