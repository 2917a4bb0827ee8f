// Stand-in for the line chart library the app imports as com.github.mikephil.chart (a fork of MPAndroidChart, not served by the registry): the chart's legend.
package com.github.mikephil.chart.components;

public class Legend extends ComponentBase {
}
