// Stand-in for the line chart library the app imports as com.github.mikephil.chart (a fork of MPAndroidChart, not served by the registry): turns a point's value into the text drawn over it.
package com.github.mikephil.chart.formatter;

import com.github.mikephil.chart.data.Entry;
import com.github.mikephil.chart.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
