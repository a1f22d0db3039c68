/*
 * Stand-in for DanmakuFlameMaster 0.9.x (not served by a registry): one danmaku (a line of text
 * that crosses the view). The public fields are the ones the callers set or read; paintWidth and
 * paintHeight are filled in by the cache stuffer's measure().
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int padding;
    public boolean isGuest;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    public byte priority;
    public boolean isLive;
    public float textSize = -1;
    /** Measured size, padding included. */
    public float paintWidth = -1;
    public float paintHeight = -1;

    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
