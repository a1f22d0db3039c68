/*
 * Hosts a single RecyclerView sized to show the centre row plus itemCount rows on each side,
 * configured from XML attributes. Scrolling snaps rows to the centre, and TextWheelDecoration
 * draws the text and records which row is centred. A scroll listener reports that row to
 * OnItemSelectedListener once scrolling stops. Text comes from an ItemSource passed to setAdapter;
 * until then, rows draw empty strings.
 */
package com.yc.liaolive.ui.pickerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yc.liaolive.R;

/**
 * 组合转盘视图
 */

public class WheelView extends ViewGroup {

    private RecyclerView mRecyclerView;
    private WheelDecoration decoration;
    private WheelAdapter adapter;

    private int textColor = Color.BLACK;//文字颜色
    private int selectedTextColor = Color.RED;//选中文字颜色
    private int dividerColor = Color.BLACK;//分割线颜色
    private float textSize = 36;//文字大小
    private int itemCount = 3;//显示的Item个数 上下各显示个数
    private int itemSize = 90;//Item 显示的大小
    private int dividerLength = 90;//分割线的边长

    private float offsetRatio = 0.5f;//Item 滚动偏移的百分比
    private int orientation = LinearLayout.VERTICAL;
    /**
     * Gravity 1 and 3 shift text to opposite sides in WheelDecoration; 2 and any other value leave
     * it centred.
     */
    private int gravity = 2;//字体对其方式
    private LinearLayoutManager layoutManager;
    private ItemSource dataSource;
    /**
     * Last position sent to the listener, so stopping on the same row twice reports it only once.
     */
    private int lastReportedPosition = -1;
    private int currentPosition = -1;

    public WheelView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
            itemCount = array.getInt(R.styleable.WheelView_wheelItemCount, itemCount);
            textColor = array.getColor(R.styleable.WheelView_wheelTextColor, textColor);
            selectedTextColor = array.getColor(R.styleable.WheelView_wheelSelectedTextColor, selectedTextColor);
            dividerColor = array.getColor(R.styleable.WheelView_wheelDividerColor, dividerColor);
            textSize = array.getDimension(R.styleable.WheelView_wheelTextSize, textSize);
            itemSize = array.getDimensionPixelOffset(R.styleable.WheelView_wheelItemSize, itemSize);
            dividerLength = array.getDimensionPixelOffset(R.styleable.WheelView_wheelDividerLength, dividerLength);
            orientation = array.getInt(R.styleable.WheelView_wheelOrientation, orientation);
            gravity = array.getInt(R.styleable.WheelView_wheelGravity, gravity);
            offsetRatio = array.getFloat(R.styleable.WheelView_wheelOffsetRatio, offsetRatio);
            array.recycle();
        }
        // Negative ratios are clamped to 0 so the gravity shift cannot reverse direction.
        if (offsetRatio < 0) offsetRatio = 0;
        // Must run after the attributes are read, since the view size, adapter and decoration are
        // all built from them.
        initRecyclerView(context);
    }

    private void initRecyclerView(Context context) {
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Centre row plus itemCount rows on each side: itemCount 3 and itemSize 90 give 630 px.
        int viewSize = (itemCount * 2 + 1) * itemSize;
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(orientation == LinearLayout.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Snapping leaves a row centred when a fling ends, which is the row the decoration's
        // half-item test picks as selected.
        new LinearSnapHelper().attachToRecyclerView(mRecyclerView);
        addView(mRecyclerView, WheelUtils.createLayoutParams(orientation, viewSize));
        adapter = new WheelAdapter(orientation, itemSize, itemCount);
        decoration = new TextWheelDecoration(adapter, gravity, offsetRatio, textColor, selectedTextColor, textSize, dividerColor, dividerLength);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // selectedPosition is set while drawing, so this reads the row that was centred in
                // the last frame; -1 means nothing was centred.
                if (listener != null && decoration != null && decoration.selectedPosition != -1) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        currentPosition = decoration.selectedPosition;
                        if (currentPosition != lastReportedPosition) {
                            listener.onItemSelected(decoration.selectedPosition);
                            lastReportedPosition = currentPosition;
                        }
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The child is measured first because the non-exact modes use its measured size along
            // the scroll axis.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            if (orientation == 2) {
                measureHorizontal(widthMeasureSpec, heightMeasureSpec);
            } else {
                measureVertical(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    private void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width is exact or the child's width plus padding; height is exact or one itemSize plus
        // padding.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) :
                        getChildAt(0).getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
                heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) :
                        itemSize + getPaddingTop() + getPaddingBottom());
    }

    private void measureVertical(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Height is exact or the child's height plus padding; width is exact or one itemSize plus
        // padding.
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ?
                MeasureSpec.getSize(heightMeasureSpec) :
                getChildAt(0).getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ?
                MeasureSpec.getSize(widthMeasureSpec) : itemSize + getPaddingLeft() + getPaddingRight(),
                measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() <= 0) return;
        View view = getChildAt(0);
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        int left;
        int top;
        // Centres the child along one axis and pins it to the start padding on the other: in the
        // second branch, height 700, no padding and child height 630 give top 35.
        if (orientation == 2) {
            left = (((getWidth() - getPaddingLeft() - getPaddingRight()) - viewWidth) >> 1) + getPaddingLeft();
            top = getPaddingTop();
        } else {
            left = getPaddingLeft();
            top = (((getHeight() - getPaddingTop() - getPaddingBottom()) - viewHeight) >> 1) + getPaddingTop();
        }
        view.layout(left, top, left + viewWidth, top + viewHeight);
    }

    /**
     * Supplies the row text and count; its adapter field is linked by setAdapter.
     */
    public static abstract class ItemSource {
        WheelAdapter adapter;

        protected abstract String getItemText(int position);

        protected abstract int getItemCount();
    }

    /**
     * 设置adapter
     */
    public void setAdapter(ItemSource dataSource) {
        // Resetting both positions makes the listener report the first settled row of the new
        // data, even if its index matches the old one.
        this.currentPosition = -1;
        this.lastReportedPosition = -1;
        this.dataSource = dataSource;
        this.adapter.itemSource = dataSource;
        dataSource.adapter = this.adapter;
        // Rebinds with itemCount*2 padding positions plus the new count.
        this.adapter.notifyDataSetChanged();
    }

    public ItemSource getAdapter() {
        return dataSource;
    }

    /**
     * 设置当前显示的位置
     */
    public void setCurrentItem(int position) {
        // Putting position p at the start edge centres adapter position p+itemCount, which is real
        // index p because of the padding.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * 获取当前选中的位置
     *
     * @return -1代表当前没有滚动选择 >-1才是返回真正选择的position
     */
    public int getCurrentItem() {
        // Reflects the last draw pass, so it stays -1 until the wheel has been drawn with a
        // centred row.
        return decoration.selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Read only when scrolling goes idle; null turns reporting off.
     */
    private OnItemSelectedListener listener;
}
