/*
 * Reports through a listener when the view over-scrolls at its top or bottom edge. onOverScrolled
 * checks whether the vertical scroll was clamped and picks top or bottom from the scroll position.
 * The listener is optional; with none set, nothing is reported.
 */
package com.valnelin.labor.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that springs back when pulled past its ends.
 */
public class MyReboundScrollView extends ScrollView {

    /** The view sprang back at its top or bottom. */
    public interface OnReboundEndListener {
        void onReboundTopComplete();

        void onReboundBottomComplete();
    }

    private OnReboundEndListener listener;

    public void setOnReboundEndListener(OnReboundEndListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedY is true only when the requested scroll went past a vertical limit; scrollY 0 or
        // less means the top edge, anything else the bottom.
        if (clampedY && listener != null) {
            if (scrollY <= 0) {
                listener.onReboundTopComplete();
            } else {
                listener.onReboundBottomComplete();
            }
        }
    }
    public MyReboundScrollView(Context context) {
        super(context);
    }

    public MyReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only views inflated from XML get OVER_SCROLL_ALWAYS here; the one-argument constructor
        // keeps ScrollView's default mode.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
