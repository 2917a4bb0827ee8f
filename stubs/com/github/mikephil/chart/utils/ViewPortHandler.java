// Stand-in for the line chart library the app imports as com.github.mikephil.chart (a fork of MPAndroidChart, not served by the registry): the chart's drawing area.
package com.github.mikephil.chart.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();

    public RectF getContentRect() {
        return content;
    }

    void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
    }
}
