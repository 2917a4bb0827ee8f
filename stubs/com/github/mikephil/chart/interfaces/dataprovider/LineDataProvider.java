// Stand-in for the line chart library the app imports as com.github.mikephil.chart (a fork of MPAndroidChart, not served by the registry): a chart that provides line data.
package com.github.mikephil.chart.interfaces.dataprovider;

import com.github.mikephil.chart.data.LineData;

public interface LineDataProvider {
    LineData getLineData();
}
