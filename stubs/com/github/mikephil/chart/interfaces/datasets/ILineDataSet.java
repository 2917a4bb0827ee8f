// Stand-in for the line chart library the app imports as com.github.mikephil.chart (a fork of MPAndroidChart, not served by the registry): a line's data set.
package com.github.mikephil.chart.interfaces.datasets;

public interface ILineDataSet {
    String getLabel();
}
