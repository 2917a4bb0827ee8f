// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** An axis: its range, label count, spacing and the formatter that names its values. */
public abstract class AxisBase extends ComponentBase {
    protected boolean drawLabels = true;
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected boolean drawLimitLinesBehindData;
    protected int axisLineColor = 0xff808080;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected float axisMinimum = Float.NaN;
    protected float axisMaximum = Float.NaN;
    protected float spaceMin;
    protected float granularity = 1f;
    protected boolean granularityEnabled;
    protected IAxisValueFormatter valueFormatter;

    public void setDrawLabels(boolean draw) {
        drawLabels = draw;
    }

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        drawLimitLinesBehindData = behind;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    /**
     * Unlike the library's AxisBase, which clamps the count to between 2 and 25, this stub stores
     * any count, including zero or a negative one.
     */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** Lets the data set the minimum again. */
    public void resetAxisMinimum() {
        axisMinimum = Float.NaN;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Lets the data set the maximum again. */
    public void resetAxisMaximum() {
        axisMaximum = Float.NaN;
    }

    public void setSpaceMin(float space) {
        spaceMin = space;
    }

    public float getSpaceMin() {
        return spaceMin;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The label of value: the formatter's, or the value itself. */
    public String getFormattedLabel(float value) {
        // The library's version takes a label index into its computed axis entries and always has
        // a default formatter. This stub formats the number passed in, and without a formatter
        // returns plain String.valueOf text, so index 2 gives "2.0".
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }
}
