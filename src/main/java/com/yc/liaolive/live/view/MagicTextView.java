/*
 * Draws a text view's text several times with different paint states to add effects: outer
 * shadows, a bitmap texture as the fill, a stroke outline and inner shadows. The effects come from
 * XML attributes in init or from the add and set methods, and onDraw applies them in that order.
 * During onDraw the view is frozen, so the setTextColor and setCompoundDrawables calls it makes
 * cannot trigger layout or invalidation, and compound padding stays fixed. Off-screen buffers for
 * the texture and inner-shadow passes are cached per view size.
 */
package com.yc.liaolive.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;

import com.yc.liaolive.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

@SuppressWarnings("unused") public class MagicTextView extends AppCompatTextView {

  /**
   * Holds one shadow pass: blur radius, x and y offset, and ARGB color.
   */
  public static class ShadowLayer {
    float radius, offsetX, offsetY;
    int color;

    public ShadowLayer(float radius, float offsetX, float offsetY, int color) {
      this.radius = radius;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.color = color;
    }
  }

  private ArrayList<ShadowLayer> shadows, innerShadows;

  /**
   * Keyed by "widthxheight", for example "200x80", so the buffer canvas and bitmap for one size
   * are reused across frames. Resizing the view creates a new pair.
   */
  private WeakHashMap<String, Pair<Canvas, Bitmap>> bitmapCache;
  private Canvas bufferCanvas;
  private Bitmap bufferBitmap;

  private float strokeWidth;
  /**
   * Kept as a boxed Integer so that null can mean no stroke is set. onDraw only draws the stroke
   * when this is non-null.
   */
  private Integer strokeColor;
  private Paint.Join strokeJoin;
  private float strokeMiter;

  private Drawable foregroundDrawable;

  public MagicTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs);
  }

  public void init(AttributeSet attrs) {
    shadows = new ArrayList<>();
    innerShadows = new ArrayList<>();

    if (bitmapCache == null) {
      bitmapCache = new WeakHashMap<>();
    }

    if (attrs != null) {
      // The R.styleable.MagicTextView_* indices below are positions in the R.styleable.MagicTextView
      // array, generated from the declaration in attrs.xml.
      TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MagicTextView);

      // Font asset name
      String fontName = a.getString(R.styleable.MagicTextView_magicTypeface);
      if (fontName != null) {
        // Loads "fonts/<name>.ttf" from the app assets. For example, magicTypeface="bold" loads
        // fonts/bold.ttf.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), String.format("fonts/%s.ttf", fontName));
        setTypeface(typeface);
      }

      // Text color or drawable
      if (a.hasValue(R.styleable.MagicTextView_magicForeground)) {
        Drawable d = a.getDrawable(R.styleable.MagicTextView_magicForeground);
        // A drawable value becomes the texture fill. If getDrawable returns null, the attribute is
        // read again as a color, with opaque black as the default.
        if (d != null) {
          setForegroundDrawable(d);
        } else {
          setTextColor(a.getColor(R.styleable.MagicTextView_magicForeground, 0xff000000));
        }
      }

      // Inner shadow: color, radius, dx, dy
      if (a.hasValue(R.styleable.MagicTextView_magicInnerShadowColor)) {
        addInnerShadow(a.getFloat(R.styleable.MagicTextView_magicInnerShadowRadius, 0),
                a.getFloat(R.styleable.MagicTextView_magicInnerShadowDx, 0),
                a.getFloat(R.styleable.MagicTextView_magicInnerShadowDy, 0),
                a.getColor(R.styleable.MagicTextView_magicInnerShadowColor, 0xff000000));
      }

      // Outer shadow: color, radius, dx, dy
      if (a.hasValue(R.styleable.MagicTextView_magicOuterShadowColor)) {
        addShadow(a.getFloat(R.styleable.MagicTextView_magicOuterShadowRadius, 0),
                a.getFloat(R.styleable.MagicTextView_magicOuterShadowDx, 0),
                a.getFloat(R.styleable.MagicTextView_magicOuterShadowDy, 0),
                a.getColor(R.styleable.MagicTextView_magicOuterShadowColor, 0xff000000));
      }

      // Stroke: color, width, miter, join style
      if (a.hasValue(R.styleable.MagicTextView_magicStrokeColor)) {
        float strokeWidth = a.getFloat(R.styleable.MagicTextView_magicStrokeWidth, 1);
        int strokeColor = a.getColor(R.styleable.MagicTextView_magicStrokeColor, 0xff000000);
        float strokeMiter = a.getFloat(R.styleable.MagicTextView_magicStrokeMiter, 10);
        Paint.Join strokeJoin = null;

        // 0 gives MITER, 1 BEVEL and 2 ROUND. Any other value leaves the join null. The defaults
        // are width 1, miter 10 and opaque black.
        switch (a.getInt(R.styleable.MagicTextView_magicStrokeJoinStyle, 0)) {
          case 0: strokeJoin = Paint.Join.MITER; break;
          case 1: strokeJoin = Paint.Join.BEVEL; break;
          case 2: strokeJoin = Paint.Join.ROUND; break;
        }

        setStroke(strokeWidth, strokeColor, strokeJoin, strokeMiter);
      }
    }
  }


  public void setStroke(float width, int color, Paint.Join join, float miter) {
    strokeWidth = width;
    strokeColor = color;
    strokeJoin = join;
    strokeMiter = miter;
  }

  public void addShadow(float radius, float dx, float dy, int color) {
    // A zero radius is raised to 0.0001 because setShadowLayer removes the shadow when the radius
    // is 0. The tiny radius still draws a sharp shadow.
    if (radius == 0.0f) {
      radius = 0.0001f;
    }

    shadows.add(new ShadowLayer(radius, dx, dy, color));
  }

  public void addInnerShadow(float radius, float dx, float dy, int color) {
    // BlurMaskFilter needs a positive radius in onDraw, so a zero radius is replaced with a tiny
    // one.
    if (radius == 0.0f) {
      radius = 0.0001f;
    }

    innerShadows.add(new ShadowLayer(radius, dx, dy, color));
  }

  public void setForegroundDrawable(Drawable d) {
    foregroundDrawable = d;
  }

  @Override
  public Drawable getForeground() {
    // Falls back to a solid drawable of the current text color when no texture is set.
    return foregroundDrawable != null ? foregroundDrawable : new ColorDrawable(getCurrentTextColor());
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Freezing here, after the normal pass, stops the color, drawable and background changes below
    // from requesting layout or a redraw. Without it, each frame could schedule another frame.
    freeze();

    Drawable backgroundDrawable = getBackground();
    Drawable[] drawables = getCompoundDrawables();

    int foregroundColor = getCurrentTextColor();

    // Compound drawables are removed so that the extra super.onDraw passes repeat only the text.
    // The frozen padding keeps the text at the same offset as in the first pass.
    setCompoundDrawables(null, null, null, null);

    // Draw shadows
    for(ShadowLayer shadow : shadows) {
      // Each shadow repeats the whole text draw with that shadow layer. For example, two shadows
      // mean two extra text passes.
      setShadowLayer(shadow.radius, shadow.offsetX, shadow.offsetY, shadow.color);
      super.onDraw(canvas);
    }

    // Reset to normal
    setShadowLayer(0, 0, 0, 0);
    setTextColor(foregroundColor);

    // Draw other decorations
    if(foregroundDrawable != null && foregroundDrawable instanceof BitmapDrawable) {
      prepareBuffer();

      // Act as mask and draw self in the buffer
      super.onDraw(bufferCanvas);

      // Draw texture in the buffer and mask
      ((BitmapDrawable)foregroundDrawable).getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
      // The texture is stretched over the canvas clip bounds, not over the glyphs alone.
      foregroundDrawable.setBounds(canvas.getClipBounds());
      foregroundDrawable.draw(bufferCanvas);

      // Output the buffer
      canvas.drawBitmap(bufferBitmap, 0, 0, null);

      // Reset
      bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }
    if (strokeColor != null) {
      // Stroke style
      TextPaint paint = getPaint();
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeJoin(strokeJoin);
      paint.setStrokeMiter(strokeMiter);

      // Stroke
      setTextColor(strokeColor);
      paint.setStrokeWidth(strokeWidth);
      // This draws an outline of strokeWidth in strokeColor over the fill already drawn. The style
      // is set back to FILL right after.
      super.onDraw(canvas);

      // Reset
      paint.setStyle(Paint.Style.FILL);
      setTextColor(foregroundColor);


      // 设置渐变色
      LinearGradient mLinearGradient = new LinearGradient(0, getHeight()/4, 0, getHeight(),
              Color.parseColor("#FFFF6D05"),
              Color.parseColor("#FFC5322C"),
              Shader.TileMode.CLAMP);

      // This shader stays on the paint after onDraw returns, so it colors the fill passes of later
      // frames. The gradient runs from a quarter of the height down to the bottom and clamps
      // outside that range.
      getPaint().setShader(mLinearGradient);

    }
    // Inner shadows render through the buffer. First the text is drawn in the shadow color. Then a
    // blurred, offset copy is drawn with DST_OUT, which erases most of it, and the soft rim left
    // over is drawn over the canvas.
    if (innerShadows.size() > 0) {
      prepareBuffer();

      TextPaint paint = getPaint();

      // Draw inner shadows
      for(ShadowLayer shadow : innerShadows) {
        // Mask the drawing as inner shadow
        setTextColor(shadow.color);
        super.onDraw(bufferCanvas);
        // An opaque color makes the DST_OUT erase pass remove the shadow-colored text at full
        // strength.
        setTextColor(0xFF000000);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setMaskFilter(new BlurMaskFilter(shadow.radius, BlurMaskFilter.Blur.NORMAL));
        bufferCanvas.save();
        bufferCanvas.translate(shadow.offsetX, shadow.offsetY);
        super.onDraw(bufferCanvas);
        bufferCanvas.restore();

        canvas.drawBitmap(bufferBitmap, 0, 0, null);
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Xfermode and mask filter are cleared at the end of each layer so the next layer and
        // later passes draw normally.
        paint.setXfermode(null);
        paint.setMaskFilter(null);
        setTextColor(foregroundColor);
        setShadowLayer(0, 0, 0, 0);
      }
    }

    // Restore compound drawables
    if (drawables != null) {
      // getCompoundDrawables returns the drawables with their bounds already set, and this call
      // puts them back sized to their intrinsic bounds.
      setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    // 恢复背景
    setBackgroundDrawable(backgroundDrawable);

    // Restore so that next frame is not messed up
    setTextColor(foregroundColor);
    // Unfreezing last allows the state changes made in onDraw to take effect without requesting
    // layout or invalidating the view.
    unfreeze();
  }

  private void prepareBuffer() {
    // The key is taken from the current view size, so a view with 0 width or height would ask
    // createBitmap for an empty bitmap.
    String key = String.format("%dx%d", getWidth(), getHeight());
    Pair<Canvas, Bitmap> buffer = bitmapCache.get(key);
    if (buffer != null) {
      bufferCanvas = buffer.first;
      bufferBitmap = buffer.second;
    } else {
      bufferCanvas = new Canvas();
      bufferBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
      bufferCanvas.setBitmap(bufferBitmap);
      bitmapCache.put(key, new Pair<>(bufferCanvas, bufferBitmap));
    }
  }

  private int[] frozenPadding;

  private boolean frozen = false;

  public void freeze() {
    // The snapshot order is left, right, top, bottom, matching indices 0 to 3 in the padding
    // getters below.
    frozenPadding = new int[] { getCompoundPaddingLeft(), getCompoundPaddingRight(),
                                getCompoundPaddingTop(), getCompoundPaddingBottom() };
    frozen = true;
  }

  public void unfreeze() {
    frozen = false;
  }

  @Override
  public void requestLayout() {
    // While frozen, layout and invalidate requests, including the posted forms below, are dropped
    // and not queued.
    if (!frozen) {
      super.requestLayout();
    }
  }

  @Override
  public void postInvalidate() {
    if (!frozen) {
      super.postInvalidate();
    }
  }

  @Override
  public void postInvalidate(int left, int top, int right, int bottom) {
    if (!frozen) {
      super.postInvalidate(left, top, right, bottom);
    }
  }

  @Override
  public void invalidate() {
    if (!frozen) {
      super.invalidate();
    }
  }

  @Override
  public void invalidate(Rect rect) {
    if (!frozen) {
      super.invalidate(rect);
    }
  }

  @Override
  public void invalidate(int l, int t, int r, int b) {
    if (!frozen) {
      super.invalidate(l, t, r, b);
    }
  }

  @Override
  public int getCompoundPaddingLeft() {
    // While frozen, the padding from the snapshot taken in freeze is returned. frozenPadding is
    // only read when frozen is true, and freeze always sets it first.
    return !frozen ? super.getCompoundPaddingLeft() : frozenPadding[0];
  }

  @Override
  public int getCompoundPaddingRight() {
    return !frozen ? super.getCompoundPaddingRight(): frozenPadding[1];
  }

  @Override
  public int getCompoundPaddingTop() {
    return !frozen ? super.getCompoundPaddingTop() : frozenPadding[2];
  }

  @Override
  public int getCompoundPaddingBottom() {
    return !frozen ? super.getCompoundPaddingBottom() : frozenPadding[3];
  }
}
