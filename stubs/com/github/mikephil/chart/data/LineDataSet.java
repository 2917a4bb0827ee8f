// Stand-in for the line chart library the app imports as com.github.mikephil.chart (a fork of MPAndroidChart, not served by the registry): one line's points and how it is drawn.
package com.github.mikephil.chart.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.chart.components.YAxis;
import com.github.mikephil.chart.formatter.IFillFormatter;
import com.github.mikephil.chart.formatter.IValueFormatter;
import com.github.mikephil.chart.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Unlike MPAndroidChart's LineDataSet, whose constructor replaces a null list with an empty one
 * and computes the y range, this stub keeps the list exactly as given, null included, and computes
 * no range. Most of its setters only store their value, and nothing here reads it back.
 */
public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private int color = 0xff000000;
    private int valueTextColor;
    private float valueTextSize;
    private Mode mode = Mode.LINEAR;
    private float lineWidth = 1f;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean drawFilled;
    private IFillFormatter fillFormatter;
    private Drawable fillDrawable;
    private int fillColor;
    private int circleColor;
    private int circleColorHole;
    private IValueFormatter valueFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        fillFormatter = formatter;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleColorHole(int color) {
        circleColorHole = color;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
