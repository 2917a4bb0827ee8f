/*
 * Replaces the height a ListView asks for while it is measured, so that the list reports a height
 * tall enough for all of its rows and does not scroll inside itself. It is typically used when the
 * list sits inside another scrolling container.
 */
package com.jalmenex.project.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every item is laid out and nothing scrolls
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting by two keeps the size inside the 30 bits a MeasureSpec leaves below its two
        // mode bits. With AT_MOST, ListView adds up its rows' heights, so the reported height is
        // the full list, capped at that size.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
