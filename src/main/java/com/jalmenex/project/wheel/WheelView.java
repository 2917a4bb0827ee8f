/*
 * Draws the adapter's items as a vertical picker and turns vertical drags and short taps into
 * changes of the current index. setViewAdapter registers this wheel with the adapter, so the
 * adapter's onItemsChanged calls reach it when items are replaced. Every move of the index goes
 * through setCurrentItem, which clamps it and notifies the changing listeners. Row height comes
 * from the text size, so measuring, drawing and drag steps all share one scale.
 */
package com.jalmenex.project.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows the current item in the middle with its neighbours above and
 * below; dragging it up or down moves the current item one row per item height, and every change
 * of the current item is told to the changing listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float lastY;
    /**
     * Finger travel in pixels that has not yet been turned into whole rows; positive means the
     * finger moved up.
     */
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        // Detaching the previous adapter stops it from redrawing this wheel after a swap.
        if (adapter != null) {
            adapter.detach(this);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        onItemsChanged();
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes index the current item (kept within the items) and tells the listeners of a change. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamps to the items: with 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // A copy is iterated so a listener may add or remove listeners during its callback.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    /** The items were replaced: the current item is kept within them. */
    void onItemsChanged() {
        // Unlike setCurrentItem, this moves the index without telling listeners; with no items it
        // falls to 0.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    private int itemHeight() {
        // Rows are 2.2 text heights: 16 sp at scaled density 2 is 32 px of text, which gives 70 px
        // rows.
        return (int) (textPaint.getTextSize() * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int rowHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Integer halving: 5 visible items draw offsets -2 to 2, and an even count such as 4 still
        // draws 5 rows, -2 to 2.
        int half = visibleItems / 2;
        for (int offset = -half; offset <= half; offset++) {
            CharSequence text = adapter.getItemText(currentItem + offset);
            if (text == null) {
                continue;
            }
            textPaint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent centres the glyphs on the row's middle
            // instead of putting the baseline there.
            float y = centerY + offset * rowHeight - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text.toString(), x, y, textPaint);
        }
        // The two lines frame the current row, half a row above and half a row below the centre.
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                // The cast truncates toward zero: with 70 px rows, 150 px dragged gives 2 rows and
                // leaves 10, and -150 gives -2 and leaves -10. Rows are subtracted even when
                // clamping at an end stops the index.
                int rows = (int) (dragged / itemHeight());
                if (rows != 0) {
                    dragged -= rows * itemHeight();
                    setCurrentItem(currentItem + rows);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A touch counts as a tap only when it travelled under a quarter row and lasted
                // less than 300 ms.
                if (Math.abs(dragged) < itemHeight() / 4f && event.getEventTime() - event.getDownTime() < 300) {
                    // a tap above or below the middle moves one item that way
                    float fromCenter = event.getY() - getHeight() / 2f;
                    if (Math.abs(fromCenter) > itemHeight() / 2f) {
                        setCurrentItem(currentItem + (int) Math.signum(fromCenter));
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
