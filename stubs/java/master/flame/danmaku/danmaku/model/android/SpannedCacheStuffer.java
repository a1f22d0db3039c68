/*
 * Stand-in for DanmakuFlameMaster 0.9.x (not served by a registry): the stuffer that measures and
 * draws danmaku text, spans (colours, images) included. Spanned text is laid out and drawn with a
 * StaticLayout; plain text is drawn line by line, with a stroke in textShadowColor when that is
 * set. Subclasses may draw a background behind the text and change the stroke.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Map;
import java.util.WeakHashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    private final Map<BaseDanmaku, StaticLayout> layouts = new WeakHashMap<>();
    private final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        StaticLayout layout = layoutOf(danmaku, paint);
        danmaku.paintWidth = layout.getWidth() + 2 * danmaku.padding;
        danmaku.paintHeight = layout.getHeight() + 2 * danmaku.padding;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        drawBackground(danmaku, canvas, left, top);
        CharSequence text = danmaku.text != null ? danmaku.text : "";
        float x = left + danmaku.padding;
        float y = top + danmaku.padding;
        if (text instanceof Spanned) {
            StaticLayout layout = layoutOf(danmaku, paint);
            canvas.save();
            canvas.translate(x, y);
            layout.draw(canvas);
            canvas.restore();
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float baseline = y - metrics.ascent;
        for (String line : text.toString().split("\n")) {
            if (danmaku.textShadowColor != 0) {
                strokePaint.set(paint);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(3f);
                strokePaint.setColor(danmaku.textShadowColor);
                drawStroke(danmaku, line, canvas, x, baseline, strokePaint);
            }
            drawText(danmaku, line, canvas, x, baseline, paint);
            baseline += lineHeight;
        }
    }

    /** Draws behind the text; (left, top) is the danmaku's top left corner. Nothing by default. */
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    /** Draws the outline of one line of plain text; top is the line's baseline. */
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText, left, top, paint);
    }

    /** Draws one line of plain text; top is the line's baseline. */
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint) {
        canvas.drawText(lineText, left, top, paint);
    }

    private StaticLayout layoutOf(BaseDanmaku danmaku, TextPaint paint) {
        CharSequence text = danmaku.text != null ? danmaku.text : "";
        StaticLayout layout = layouts.get(danmaku);
        if (layout == null || layout.getText() != text) {
            int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
            layout = new StaticLayout(text, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            layouts.put(danmaku, layout);
        }
        return layout;
    }
}
