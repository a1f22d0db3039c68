/*
 * Stand-in for DanmakuFlameMaster 0.9.x (not served by a registry): the play clock handed to
 * DrawHandler.Callback.updateTimer.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public long currMillisecond;
}
