/*
 * Fills a single horizontal LinearLayout, the scroll view's only child, with one view per adapter
 * item and reports taps by item index. initDatas must be called again after the adapter's data
 * changes, since nothing here observes it.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jalmenex.project.adapter.HorizontalScrollViewAdapter;

/** A horizontal strip of the adapter's item views (project members) that reports which one is tapped. */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private final LinearLayout container;
    private OnItemClickListener listener;

    public MyHorizontalScrollView(Context context) {
        this(context, null);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void initDatas(HorizontalScrollViewAdapter adapter) {
        // Old items are dropped first, so repeated calls do not stack up rows.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No view is recycled: each call asks the adapter for a new view per item.
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set after initDatas.
                    if (listener != null) {
                        listener.onClick(v, position);
                    }
                }
            });
            container.addView(item);
        }
    }
}
