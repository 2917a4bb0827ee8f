package com.jalmenex.project.view.sortDragView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A ListView whose rows can be dragged to a new place: once startDrag is called (on a long press),
 * the finger's moves carry the row over the others, reordering the data list given to
 * setOnDragListener as it goes, and lifting the finger drops it there. Positions given to the
 * listener are indexes in that data list.
 */
public class DragListView<T> extends ListView {

    public interface OnDragListener {
        void onDragViewStart(int position);

        void onDragViewMoving(int position);

        void onDragViewDown(int position);
    }

    private OnDragListener mOnDragListener;
    private List<T> mDataList;
    private boolean mDragging;
    private int mDragPosition = -1;

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDragListener(OnDragListener onDragListener, List<T> dataList) {
        mOnDragListener = onDragListener;
        mDataList = dataList;
    }

    public boolean isDragging() {
        return mDragging;
    }

    /** Picks up the row at this data position; the finger's next moves drag it. */
    protected void startDrag(int position) {
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return;
        }
        mDragging = true;
        mDragPosition = position;
        if (mOnDragListener != null) {
            mOnDragListener.onDragViewStart(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int to = pointToPosition((int) ev.getX(), (int) ev.getY()) - getHeaderViewsCount();
                if (to >= 0 && to < mDataList.size() && to != mDragPosition) {
                    T moved = mDataList.remove(mDragPosition);
                    mDataList.add(to, moved);
                    mDragPosition = to;
                    notifyAdapter();
                    if (mOnDragListener != null) {
                        mOnDragListener.onDragViewMoving(to);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mOnDragListener != null) {
                    mOnDragListener.onDragViewDown(mDragPosition);
                }
                return true;
            default:
                return true;
        }
    }

    private void notifyAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }
}
