/*
 * Draws a bitmap clipped to a circle that fills the smaller side of the bounds, using a
 * BitmapShader on the paint. For guests it also strokes a gray ring just inside that circle. The
 * shader is built once in the constructor, and draw maps it onto the current bounds each time.
 */
package com.yc.liaolive.live.view.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 弹幕里的圆形头像；游客的头像加一圈灰色描边
 */
public class AvatarDrawable extends Drawable {

    private final Bitmap bitmap;
    private final boolean isGuest;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarDrawable(Context context, Bitmap bitmap, boolean isGuest) {
        this.bitmap = bitmap;
        this.isGuest = isGuest;
        // With a null bitmap no shader is set; draw then skips the avatar and draws only the guest
        // ring, if any.
        if (bitmap != null) paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.LTGRAY);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            Matrix matrix = new Matrix();
            // Shader coordinates are canvas coordinates, so the bitmap is scaled to the bounds
            // size and moved to their top-left corner. The scale is per axis, so the aspect ratio
            // is not kept. Example: a 100x50 bitmap in 40x40 bounds scales by 0.4 and 0.8.
            matrix.setScale(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
            matrix.postTranslate(bounds.left, bounds.top);
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        }
        // Insetting the radius by half the stroke width keeps the whole ring inside the avatar
        // circle.
        if (isGuest) canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius - borderPaint.getStrokeWidth() / 2, borderPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter apply to the avatar paint only; the guest ring ignores them.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because everything outside the circle is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
