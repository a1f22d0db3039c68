/*
 * Stand-in for the wheelview of Android-PickerView 4.x (not served by a registry): a small
 * working wheel. It shows the adapter's items in a column of five rows with the current item in
 * the middle between two lines; dragging turns the wheel and on release it settles on the nearest
 * item (a tap on a row settles on that row). When the settled item changed, the
 * OnItemSelectedListener hears its index. setCurrentItem does not call the listener.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int currentItem;
    /** Pixels the content is dragged down from the current item. */
    private float scroll;
    private float downY;
    private float lastY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * The attributes are only passed on to View. Text sizes and colours are fixed here, whereas
     * the library's WheelView reads its own wheelview attributes from the layout.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        outerPaint.setTextSize(textSize * 0.9f);
        outerPaint.setColor(0xFFA8A8A8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        itemHeight = Math.max(metrics.descent - metrics.ascent, textSize) * 2f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroll = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        scroll = 0;
        invalidate();
    }

    /** The current item's index, kept within the adapter's items. */
    public int getCurrentItem() {
        return normalize(currentItem);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int count() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    private int normalize(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, centerPaint.measureText(String.valueOf(adapter.getItem(i))));
        }
        int width = (int) Math.ceil(widest + itemHeight) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int count = count();
        if (count == 0) {
            return;
        }
        float position = normalize(currentItem) - scroll / itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = (int) Math.floor(position) - half; k <= (int) Math.ceil(position) + half; k++) {
            if (!cyclic && (k < 0 || k >= count)) {
                continue;
            }
            float y = centerY + (k - position) * itemHeight;
            Paint paint = Math.abs(k - position) < 0.5f ? centerPaint : outerPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = y - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(normalize(k))), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    scroll += event.getY() - lastY;
                    if (!cyclic) {
                        int current = normalize(currentItem);
                        float max = current * itemHeight;
                        float min = (current - (count() - 1)) * itemHeight;
                        scroll = Math.max(min, Math.min(max, scroll));
                    }
                    invalidate();
                }
                lastY = event.getY();
                return true;
            // On release the wheel settles at once with no fling, and the listener is called
            // directly within this event. The library's WheelView flings and posts the selection
            // to the listener after a short delay.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int before = normalize(currentItem);
                int target;
                if (dragged) {
                    target = Math.round(before - scroll / itemHeight);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    target = before + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                } else {
                    target = before;
                }
                target = normalize(target);
                currentItem = target;
                scroll = 0;
                invalidate();
                if (target != before && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(target);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragged) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
