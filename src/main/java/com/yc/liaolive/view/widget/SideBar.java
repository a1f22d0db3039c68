/*
 * Splits the padded height into equal rows, one per entry of LETTERS, and draws each letter
 * centred in its row, highlighting the chosen one. Touches are turned into a row index. When the
 * finger enters a new valid row, the listener and the optional preview TextView are updated.
 * Lifting or cancelling clears the highlight and hides the preview.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条：竖排 A-Z 和 #，手指按住/滑动时回调当前字母，并在 setTextView 给出的 TextView 中放大显示。
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is the index into LETTERS of the highlighted letter, or -1 when nothing is touched.
     */
    private int choose = -1;
    private int textColor = Color.parseColor("#666666");
    private int chooseColor = Color.parseColor("#FF7575");
    private TextView dialogView;
    private OnTouchingLetterChangedListener letterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * 设置用于放大显示当前字母的 TextView
     */
    public void setTextView(TextView dialogView) {
        this.dialogView = dialogView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.letterChangedListener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) return;
        float itemHeight = height / (float) LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? chooseColor : textColor);
            paint.setFakeBoldText(i == choose);
            // Subtracting the average of ascent (negative) and descent puts the text's vertical
            // middle on the row centre rather than its baseline.
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a padded height of 540 gives 27 rows of 20px. A touch 105px below the top
        // padding maps to 105 / 540 × 27 = 5.25, truncated to 5, which is letter "F". Touches less
        // than one row above the top truncate toward zero and select "A". Positions further out
        // fall outside 0..26 and are ignored below.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (dialogView != null) dialogView.setVisibility(INVISIBLE);
                invalidate();
                break;
            default:
                // Moves within the same row are skipped, so the listener fires once per letter
                // change rather than once per move event.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (letterChangedListener != null) {
                        letterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (dialogView != null) {
                        dialogView.setText(LETTERS[index]);
                        dialogView.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Always consuming keeps the whole gesture delivered here, including moves that leave the
        // bar.
        return true;
    }

    /**
     * 触摸的字母变化回调
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
