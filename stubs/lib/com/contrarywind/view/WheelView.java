// Stand-in for com.contrarywind.view.WheelView: a vertical list of items with one selected, picked by tap or scroll.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Rows are TextViews stacked in a ScrollView, unlike the library's WheelView, which draws its
 * items on a single View. A tap picks a row, and a drag or fling settles on the row nearest the
 * middle 100 ms after scrolling stops. Only the text colour marks the selected row.
 */
public class WheelView extends ScrollView {

    /**
     * Only FILL exists here, and any non-null type draws the same two full-width lines; the
     * library offers further divider types.
     */
    public enum DividerType {
        FILL
    }

    private static final int CINT_ITEM_HEIGHT_DP = 40;
    private static final float CINT_TEXT_SIZE_SP = 18f;
    /**
     * These colours are fixed, because the stub has no setters for them, unlike the library's text
     * and divider colour setters.
     */
    private static final int CINT_TEXT_COLOR_CENTER = 0xFF2A2A2A;
    private static final int CINT_TEXT_COLOR_OUT = 0xFFA8A8A8;
    private static final int CINT_DIVIDER_COLOR = 0xFFD5D5D5;
    private static final int CINT_DEFAULT_VISIBLE_COUNT = 7;
    private static final long CINT_SETTLE_DELAY_MS = 100;

    private final LinearLayout mItemsView;
    private final int mItemHeight;
    private final Paint mDividerPaint = new Paint();
    private final Runnable mSettleRunnable = this::settle;
    private ArrayWheelAdapter<?> mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private DividerType mDividerType;
    private int mCurrentItem;
    private int mItemsVisibleCount = CINT_DEFAULT_VISIBLE_COUNT;
    private boolean mTouching;
    private boolean mUserScrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CINT_ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        mDividerPaint.setColor(CINT_DIVIDER_COLOR);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
        mItemsView = new LinearLayout(context);
        mItemsView.setOrientation(LinearLayout.VERTICAL);
        addView(mItemsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The list never wraps around.
     */
    public void setCyclic(boolean cyclic) {
    }

    /**
     * Lines across the full width mark the selected row.
     */
    public void setDividerType(DividerType dividerType) {
        mDividerType = dividerType;
        invalidate();
    }

    /**
     * How many rows fit in the view when its height is not fixed by the layout.
     */
    public void setItemsVisibleCount(int visibleCount) {
        mItemsVisibleCount = visibleCount;
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * Replaces the rows. The current index is kept, clamped to the new list by getCurrentItem.
     */
    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        mItemsView.removeAllViews();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            final int index = i;
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, CINT_TEXT_SIZE_SP);
            textView.setText(getContentText(adapter.getItem(i)));
            textView.setOnClickListener(v -> pickItem(index));
            mItemsView.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        updateItems();
        requestLayout();
    }

    /**
     * Selects a row without telling the listener.
     */
    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        updateItems();
        scrollTo(0, getCurrentItem() * mItemHeight);
    }

    public int getCurrentItem() {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return 0;
        }
        return Math.max(0, Math.min(mCurrentItem, mAdapter.getItemsCount() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            int height = mItemsVisibleCount * mItemHeight;
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The padding lets the first and the last row reach the middle of the view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int padding = Math.max(0, (h - mItemHeight) / 2);
        mItemsView.setPadding(0, padding, 0, padding);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mUserScrolling) {
            scrollTo(0, getCurrentItem() * mItemHeight);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mDividerType != null) {
            float top = getScrollY() + (getHeight() - mItemHeight) / 2f;
            canvas.drawLine(0, top, getWidth(), top, mDividerPaint);
            canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mDividerPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            if (mUserScrolling) {
                postSettle();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mTouching) {
            mUserScrolling = true;
        }
        if (mUserScrolling) {
            postSettle();
        }
    }

    private void postSettle() {
        removeCallbacks(mSettleRunnable);
        postDelayed(mSettleRunnable, CINT_SETTLE_DELAY_MS);
    }

    /**
     * Once a drag or fling has stopped, the row nearest the middle becomes the selected one.
     */
    private void settle() {
        if (mTouching || mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        mUserScrolling = false;
        int index = Math.round(getScrollY() / (float) mItemHeight);
        index = Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
        if (index != getCurrentItem()) {
            pickItem(index);
        } else {
            smoothScrollTo(0, index * mItemHeight);
        }
    }

    private void pickItem(int index) {
        setCurrentItem(index);
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(index);
        }
    }

    private void updateItems() {
        int current = getCurrentItem();
        for (int i = 0; i < mItemsView.getChildCount(); i++) {
            ((TextView) mItemsView.getChildAt(i)).setTextColor(i == current ? CINT_TEXT_COLOR_CENTER : CINT_TEXT_COLOR_OUT);
        }
    }

    private static String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }
}
