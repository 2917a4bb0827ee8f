/*
 * SlideAndDragListView keeps one gesture state machine on top of DragListView's drag handling. A
 * down records where the touch started, and a mostly sideways move past the touch slop starts a
 * slide. The up that ends the slide opens the row by translating it by the total width of that
 * side's buttons. While a row is open, the next tap is taken from the ListView and either goes to
 * the menu listener or closes the row. The mOpenView, mOpenRow and mOpenDirection fields hold the
 * only open row. Internal AdapterView listeners convert list positions into data indexes before
 * calling the public listeners.
 */
package com.jalmenex.project.view.sortDragView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.List;

/**
 * A DragListView whose rows also slide sideways to show the buttons of a Menu: a long press picks a
 * row up for dragging, a sideways swipe slides a row open (direction 1 shows the left buttons, -1
 * the right ones), a tap on an open row's buttons reports the button (and deletes the row when the
 * listener answers 2), any other tap closes it. Item positions given to the listeners are data
 * indexes, except onItemDelete's, which counts the header views as well.
 */
public class SlideAndDragListView<T> extends DragListView<T> {

    public interface OnListItemLongClickListener {
        void onListItemLongClick(View view, int position);
    }

    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }

    public interface OnSlideListener {
        void onSlideOpen(View view, View parentView, int position, int direction);

        void onSlideClose(View view, View parentView, int position, int direction);
    }

    public interface OnMenuItemClickListener {
        /** Returns 0 to leave the row open, 1 to close it, 2 to delete it. */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    public interface OnListScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private Menu mMenu;
    private OnListItemLongClickListener mLongClickListener;
    private OnListItemClickListener mClickListener;
    private OnSlideListener mSlideListener;
    private OnMenuItemClickListener mMenuItemClickListener;
    private OnItemDeleteListener mDeleteListener;
    private OnListScrollListener mScrollListener;

    /**
     * The distance the finger must move sideways before a swipe counts as a slide.
     */
    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * Raw list position of the row under the down event (headers included), or -1 when no row is
     * there.
     */
    private int mDownRow = -1;
    private boolean mSliding;
    /**
     * mOpenView is non-null exactly while a row is open; mOpenRow is that row's list position
     * including headers.
     */
    private View mOpenView;
    private int mOpenRow = -1;
    private int mOpenDirection;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The super setters install internal listeners; calling setOnItemLongClickListener or
        // setOnItemClickListener on this view would replace them, so callers use the
        // setOnListItem... methods instead.
        super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int row = position - getHeaderViewsCount();
                // Header rows are refused, and so is any long press while a row is open; returning
                // false leaves the event unconsumed.
                if (row < 0 || mOpenView != null) {
                    return false;
                }
                if (mLongClickListener != null) {
                    mLongClickListener.onListItemLongClick(view, row);
                }
                // From here isDragging() is true, so onTouchEvent hands later moves to
                // DragListView.
                startDrag(row);
                return true;
            }
        });
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int row = position - getHeaderViewsCount();
                if (row >= 0 && mClickListener != null) {
                    mClickListener.onListItemClick(view, row);
                }
            }
        });
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollListener != null) {
                    mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setMenu(Menu menu) {
        mMenu = menu;
    }

    public void setOnListItemLongClickListener(OnListItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        mSlideListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        mDeleteListener = listener;
    }

    public void setOnListScrollListener(OnListScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public void setOnDragListener(OnDragListener onDragListener, List<T> dataList) {
        super.setOnDragListener(onDragListener, dataList);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // During a drag every event goes to DragListView, so no slide can start.
        if (isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownRow = pointToPosition((int) mDownX, (int) mDownY);
                mSliding = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mDownX;
                // A slide starts only when no row is open, the sideways move beats both the slop
                // and the vertical move, and the menu has buttons on that side: dx 30, dy 10 and
                // slop 24 start a slide with direction 1.
                if (!mSliding && mOpenView == null && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY) && canSlide(dx > 0 ? 1 : -1)) {
                    mSliding = true;
                    // Without this, holding still after the swipe could still start a drag.
                    cancelLongPress();
                }
                if (mSliding) {
                    // Consumed moves do not reach the ListView, so the list does not scroll during
                    // a slide.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (mSliding) {
                    mSliding = false;
                    // Direction comes from where the finger lifts, not from where the slide began;
                    // the row opens fully at once.
                    openRow(mDownRow, ev.getX() - mDownX > 0 ? 1 : -1);
                    return true;
                }
                if (mOpenView != null) {
                    // The ListView gets a cancelled copy so it ends its own gesture without firing
                    // an item click for this tap.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    tapOpenRow(ev.getX());
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mSliding = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canSlide(int direction) {
        // A down with no row (-1) or on a header fails the last test, since the header count is
        // never negative.
        return mMenu != null && mMenu.isSlideOver() && !mMenu.getItems(direction).isEmpty()
                && mDownRow >= getHeaderViewsCount();
    }

    private int menuWidth(int direction) {
        int width = 0;
        for (MenuItem item : mMenu.getItems(direction)) {
            width += item.width;
        }
        return width;
    }

    private void openRow(int listPosition, int direction) {
        // getChildAt counts visible children only; a row already scrolled out of view returns
        // null, and nothing opens.
        View row = getChildAt(listPosition - getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        // Two left buttons of widths 120 and 80 move the row 200 px right; right-side buttons give
        // -200.
        row.setTranslationX(direction * menuWidth(direction));
        mOpenView = row;
        mOpenRow = listPosition;
        mOpenDirection = direction;
        if (mSlideListener != null) {
            mSlideListener.onSlideOpen(row, this, listPosition - getHeaderViewsCount(), direction);
        }
    }

    private void closeRow() {
        // The fields are read before they are cleared so the close listener gets the closed row's
        // values.
        View row = mOpenView;
        int listPosition = mOpenRow;
        int direction = mOpenDirection;
        mOpenView = null;
        mOpenRow = -1;
        row.setTranslationX(0);
        if (mSlideListener != null) {
            mSlideListener.onSlideClose(row, this, listPosition - getHeaderViewsCount(), direction);
        }
    }

    /** A tap while a row is open: on one of its buttons it is reported, anywhere else the row closes. */
    private void tapOpenRow(float x) {
        View row = mOpenView;
        int listPosition = mOpenRow;
        int direction = mOpenDirection;
        int button = -1;
        // Only a tap on the open row itself can hit a button; a tap on any other row closes it.
        if (mDownRow == listPosition) {
            List<MenuItem> items = mMenu.getItems(direction);
            // the left buttons run from the row's left edge, the right ones from its right edge inwards
            float offset = direction == 1 ? x - row.getLeft() : row.getRight() - x;
            // Button edges accumulate: with widths 120 and 80, offset 50 gives button 0, 150 gives
            // button 1, and 250 gives none, which closes the row.
            float edge = 0;
            for (int i = 0; i < items.size(); i++) {
                edge += items.get(i).width;
                if (offset >= 0 && offset < edge) {
                    button = i;
                    break;
                }
            }
        }
        if (button < 0 || mMenuItemClickListener == null) {
            closeRow();
            return;
        }
        // Any result other than 1 or 2 leaves the row open.
        int result = mMenuItemClickListener.onMenuItemClick(row, listPosition - getHeaderViewsCount(), button, direction);
        if (result == 1) {
            closeRow();
        } else if (result == 2) {
            // The row is already closed when the delete listener hears about it.
            closeRow();
            if (mDeleteListener != null) {
                mDeleteListener.onItemDelete(row, listPosition);
            }
        }
    }
}
