// Stand-in for the line chart library the app imports as com.github.mikephil.chart (a fork of MPAndroidChart, not served by the registry): the y down to which a filled line is filled.
package com.github.mikephil.chart.formatter;

import com.github.mikephil.chart.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.chart.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {
    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
