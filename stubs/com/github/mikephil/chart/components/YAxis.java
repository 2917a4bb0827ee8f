// Stand-in for the line chart library the app imports as com.github.mikephil.chart (a fork of MPAndroidChart, not served by the registry): a y axis, on the left or the right.
package com.github.mikephil.chart.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private boolean drawZeroLine;

    public void setDrawZeroLine(boolean draw) {
        drawZeroLine = draw;
    }
}
