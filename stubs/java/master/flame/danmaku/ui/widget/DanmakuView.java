/*
 * Stand-in for DanmakuFlameMaster 0.9.x (not served by a registry): the danmaku view. A plain View
 * that keeps a play clock (running while started and not paused), queues the danmakus it is given,
 * and once the clock reaches a danmaku's time lets it scroll across from the right edge to the
 * left, on the first line that has room. The frames are driven by the main looper while there is
 * something to show. Measuring and drawing go through the context's cache stuffer, and the
 * callback hears prepared(), updateTimer(), danmakuShown() and drawingFinished() on the main thread.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {

    /** Time a scrolling danmaku takes to cross the view, before the speed factor. */
    private static final long SCROLL_DURATION_MS = 3800;
    private static final long FRAME_MS = 16;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    /** Danmakus waiting for their time; guarded by itself (added from any thread). */
    private final List<BaseDanmaku> pending = new ArrayList<>();
    /** Danmakus on screen; main thread only. */
    private final List<Shown> shown = new ArrayList<>();

    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private volatile boolean prepared;
    private volatile boolean started;
    private volatile boolean paused;
    private boolean released;
    private boolean frameScheduled;
    private boolean showedSinceIdle;
    /** Clock: time gathered before the current run, and when the current run began. */
    private long elapsedBeforeRun;
    private long runStartUptime;
    private long lastFrameTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            frameScheduled = false;
            onFrame();
        }
    };

    private static final class Shown {
        final BaseDanmaku danmaku;
        final int line;
        float x;

        Shown(BaseDanmaku danmaku, int line, float x) {
            this.danmaku = danmaku;
            this.line = line;
            this.x = x;
        }
    }

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void prepare(final BaseDanmakuParser parser, final DanmakuContext context) {
        released = false;
        config = context != null ? context : DanmakuContext.create();
        // This stub reads the parser and calls prepared() on the main looper. DanmakuFlameMaster
        // instead prepares on its own drawing-handler thread and calls the callback from that
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                IDanmakus danmakus = parser != null ? parser.getDanmakus() : null;
                if (danmakus != null) {
                    for (BaseDanmaku danmaku : danmakus.getItems()) {
                        addDanmaku(danmaku);
                    }
                }
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void start() {
        if (released) {
            return;
        }
        started = true;
        paused = false;
        elapsedBeforeRun = 0;
        runStartUptime = SystemClock.uptimeMillis();
        lastFrameTime = 0;
        scheduleFrame();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            elapsedBeforeRun = getCurrentTime();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (started && paused) {
            runStartUptime = SystemClock.uptimeMillis();
            lastFrameTime = elapsedBeforeRun;
            paused = false;
            scheduleFrame();
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void release() {
        released = true;
        prepared = false;
        started = false;
        paused = false;
        mainHandler.removeCallbacks(frame);
        frameScheduled = false;
        List<BaseDanmaku> dropped = new ArrayList<>();
        synchronized (pending) {
            dropped.addAll(pending);
            pending.clear();
        }
        for (Shown item : shown) {
            dropped.add(item.danmaku);
        }
        shown.clear();
        BaseCacheStuffer.Proxy proxy = config != null ? config.getCacheStufferProxy() : null;
        if (proxy != null) {
            for (BaseDanmaku danmaku : dropped) {
                proxy.releaseResource(danmaku);
            }
        }
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        if (paused) {
            return elapsedBeforeRun;
        }
        return elapsedBeforeRun + SystemClock.uptimeMillis() - runStartUptime;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null || released) {
            return;
        }
        synchronized (pending) {
            int index = pending.size();
            while (index > 0 && pending.get(index - 1).getTime() > item.getTime()) {
                index--;
            }
            pending.add(index, item);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                scheduleFrame();
            }
        });
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // The stand-in draws every frame directly; there is no drawing cache to switch.
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Main thread: asks for the next frame while playing and something is queued or shown. */
    private void scheduleFrame() {
        if (frameScheduled || released || !started || paused) {
            return;
        }
        boolean idle;
        synchronized (pending) {
            idle = pending.isEmpty() && shown.isEmpty();
        }
        if (idle) {
            return;
        }
        frameScheduled = true;
        mainHandler.postDelayed(frame, FRAME_MS);
    }

    private void onFrame() {
        if (released || !started || paused || config == null) {
            return;
        }
        long now = getCurrentTime();
        long delta = lastFrameTime > 0 ? now - lastFrameTime : FRAME_MS;
        lastFrameTime = now;
        timer.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        int width = getWidth();
        float speedDuration = SCROLL_DURATION_MS * config.getScrollSpeedFactor();

        // Move what is on screen; drop what has left on the left side.
        BaseCacheStuffer.Proxy proxy = config.getCacheStufferProxy();
        Iterator<Shown> it = shown.iterator();
        while (it.hasNext()) {
            Shown item = it.next();
            item.x -= (width + item.danmaku.paintWidth) * delta / speedDuration;
            if (item.x + item.danmaku.paintWidth < 0) {
                it.remove();
                if (proxy != null) {
                    proxy.releaseResource(item.danmaku);
                }
            }
        }

        // Show what is due.
        List<BaseDanmaku> due = new ArrayList<>();
        synchronized (pending) {
            while (!pending.isEmpty() && pending.get(0).getTime() <= now) {
                due.add(pending.remove(0));
            }
        }
        for (BaseDanmaku danmaku : due) {
            if (proxy != null) {
                proxy.prepareDrawing(danmaku, false);
            }
            setUpPaint(danmaku);
            config.getCacheStuffer().measure(danmaku, paint, false);
            shown.add(new Shown(danmaku, pickLine(danmaku, width), width));
            showedSinceIdle = true;
            if (callback != null) {
                callback.danmakuShown(danmaku);
            }
        }

        invalidate();
        boolean idle;
        synchronized (pending) {
            idle = pending.isEmpty() && shown.isEmpty();
        }
        if (idle) {
            if (showedSinceIdle) {
                showedSinceIdle = false;
                if (callback != null) {
                    callback.drawingFinished();
                }
            }
        } else {
            scheduleFrame();
        }
    }

    /** The first line whose last danmaku has fully entered; else the line that clears soonest. */
    private int pickLine(BaseDanmaku danmaku, int width) {
        float lineHeight = Math.max(danmaku.paintHeight, 1f);
        int lines = Math.max(1, (int) (getHeight() / lineHeight));
        int maxLines = config.getMaximumLines(danmaku.getType());
        if (maxLines > 0) {
            lines = Math.min(lines, maxLines);
        }
        float[] rightEdges = new float[lines];
        for (Shown item : shown) {
            if (item.line < lines) {
                rightEdges[item.line] = Math.max(rightEdges[item.line], item.x + item.danmaku.paintWidth);
            }
        }
        int best = 0;
        for (int line = 0; line < lines; line++) {
            if (rightEdges[line] <= width) {
                return line;
            }
            if (rightEdges[line] < rightEdges[best]) {
                best = line;
            }
        }
        return best;
    }

    private void setUpPaint(BaseDanmaku danmaku) {
        float size = danmaku.textSize > 0 ? danmaku.textSize
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextSize(size * config.getScaleTextSize());
        paint.setColor(danmaku.textColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null) {
            return;
        }
        BaseCacheStuffer stuffer = config.getCacheStuffer();
        for (Shown item : shown) {
            setUpPaint(item.danmaku);
            float top = item.line * Math.max(item.danmaku.paintHeight, 1f);
            stuffer.drawDanmaku(item.danmaku, canvas, item.x, top, paint);
        }
    }
}
