/*
 * Draws a vertical wheel of strings and turns it with drags. Its position is initPosition plus
 * totalScrollY pixels, where one row is lineSpacing times the text height. onDraw lays out the
 * rows around the centre from these values, and computeSelected rounds the scroll to an index,
 * wrapping modulo the list size in loop mode and clamping to the ends otherwise. Releasing a drag
 * hands the leftover offset to an MTimer task, and scrollToItem schedules a MyTimerTask, both
 * every 10 ms. onSmoothScrollFinished then fixes selectedItem and notifies the LoopListener.
 */
package com.jalmenex.project.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A wheel of text items: drag to turn it, it settles on the nearest item (MTimer) and tells the
 * LoopListener; by default it wraps round, setNotLoop stops at the ends.
 */
public class LoopView extends View {

    /**
     * onMeasure sizes the view to seven rows, while onDraw draws offsets -4 to 4 (nine rows) so
     * that partly scrolled rows at the edges are filled.
     */
    private static final int VISIBLE_ITEMS = 7;

    final MessageHandler handler;
    /** Line height in multiples of the text height. */
    float lineSpacing = 2.0F;
    /**
     * Pixel height of the digit 0 at the centre paint's size, kept at least 1 so that itemHeight()
     * is never 0 when it is used as a divisor.
     */
    int itemTextHeight;
    /** Pixels turned away from initPosition. */
    int totalScrollY;

    private List<String> arrayList = new ArrayList<>();
    private boolean isLoop = true;
    /**
     * The item shown at scroll 0; a positive totalScrollY moves toward higher indexes.
     */
    private int initPosition;
    private int selectedItem;
    private LoopListener loopListener;
    /**
     * Every start cancels the previous timer first, and ACTION_DOWN cancels it, so a touch stops a
     * running animation.
     */
    private Timer mTimer;
    private float lastY;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        // Using scaledDensity makes 16 a size in sp, which follows the user's font scale.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setTextSize(16 * density);
        paintOuter.setColor(Color.parseColor("#AFAFAF"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(16 * density);
        paintCenter.setColor(Color.parseColor("#313131"));
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.parseColor("#D5D5D5"));
        Rect rect = new Rect();
        paintCenter.getTextBounds("0", 0, 1, rect);
        itemTextHeight = Math.max(1, rect.height());
    }

    public void setArrayList(List<String> list) {
        // A null list becomes empty; the given list is kept as is, not copied, so later changes to
        // it show on the next draw.
        arrayList = list == null ? new ArrayList<String>() : list;
        // Clamps initPosition into the new list: 10 on a list of 4 becomes 3, and an empty list
        // gives 0.
        if (initPosition >= arrayList.size()) {
            initPosition = Math.max(0, arrayList.size() - 1);
        }
        selectedItem = computeSelected();
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public void setCurrentItem(int position) {
        // Clamps the position and zeroes the scroll: 9 on 5 items selects 4, and -2 selects 0. No
        // listener call is made.
        initPosition = arrayList.isEmpty() ? 0 : Math.max(0, Math.min(position, arrayList.size() - 1));
        totalScrollY = 0;
        selectedItem = initPosition;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public String getCurrentItemValue() {
        return arrayList.isEmpty() ? "" : arrayList.get(selectedItem);
    }

    /** Turns the wheel to position step by step (MyTimerTask), then tells the listener. */
    public void scrollToItem(int position) {
        // Cancelling first stops any earlier task before the new one starts.
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new MyTimerTask(this, position, mTimer), 0, 10);
    }

    static int getSelectItem(LoopView loopView) {
        return loopView.computeSelected();
    }

    static void onScrollToItemFinished(LoopView loopView) {
        loopView.onSmoothScrollFinished();
    }

    void onSmoothScrollFinished() {
        selectedItem = computeSelected();
        invalidate();
        if (loopListener != null) {
            loopListener.onItemSelect(selectedItem);
        }
    }

    private float itemHeight() {
        return lineSpacing * itemTextHeight;
    }

    private int computeSelected() {
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        // Rounds to the nearest row: with rows of 40, a scroll of 55 is 1.375 rows, which rounds
        // to 1, so from initPosition 2 the index is 3.
        int index = initPosition + Math.round(totalScrollY / itemHeight());
        if (isLoop) {
            // The double modulo keeps negative indexes in range: -1 on 5 items gives ((-1 % 5) +
            // 5) % 5 = 4.
            index = ((index % size) + size) % size;
        } else {
            index = Math.max(0, Math.min(index, size - 1));
        }
        return index;
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void smoothScroll() {
        cancelTimer();
        // The remainder within one row, for example 95 with rows of 40 gives 15; it takes the sign
        // of totalScrollY.
        int offset = (int) (totalScrollY % itemHeight());
        mTimer = new Timer();
        mTimer.schedule(new MTimer(this, offset, mTimer), 0, 10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact or smaller at-most spec override the seven-row height.
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelTimer();
                lastY = event.getRawY();
                if (getParent() != null) {
                    // Stops parents such as a scrolling list from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                // The cast drops the fraction of each step, so moves of under one pixel per event
                // do not turn the wheel.
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // Without looping, the first and last items can reach the centre but not pass
                    // it: with initPosition 2, 5 items and rows of 40, the range is -80 to 80.
                    float top = -initPosition * itemHeight();
                    float bottom = (arrayList.size() - 1 - initPosition) * itemHeight();
                    totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                // Any other action, such as up or cancel, starts the settle animation.
                smoothScroll();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        // base truncates toward zero and shift keeps the sign of the scroll, so base rows plus
        // shift equal the scroll: -50 with rows of 40 gives -1 and -10.
        int base = initPosition + (int) (totalScrollY / h);
        float shift = totalScrollY % h;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = base + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * h - shift;
            boolean center = Math.abs(y - centerY) < h / 2;
            // drawText takes a baseline, so adding half the text height centres the text on its
            // row.
            canvas.drawText(arrayList.get(index), cx, y + itemTextHeight / 2f, center ? paintCenter : paintOuter);
        }
        // The two lines bound the one-row selection band around the centre.
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paintLine);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paintLine);
    }
}
