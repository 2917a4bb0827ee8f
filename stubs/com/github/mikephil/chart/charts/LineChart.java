// Stand-in for the line chart library the app imports as com.github.mikephil.chart (a fork of MPAndroidChart, not served by the registry): a view drawing each data set as a polyline against its axis range, with the x labels below.
package com.github.mikephil.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.chart.components.Description;
import com.github.mikephil.chart.components.Legend;
import com.github.mikephil.chart.components.XAxis;
import com.github.mikephil.chart.components.YAxis;
import com.github.mikephil.chart.data.Entry;
import com.github.mikephil.chart.data.LineData;
import com.github.mikephil.chart.data.LineDataSet;
import com.github.mikephil.chart.interfaces.dataprovider.LineDataProvider;

public class LineChart extends View implements LineDataProvider {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private boolean touchEnabled = true;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.TRANSPARENT;
    private float extraBottomOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * This and the next four setters have empty bodies, and this view handles no touch at all;
     * MPAndroidChart uses them to turn dragging and zooming on or off.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float bottom = getHeight() - extraBottomOffset - 20f;
        int points = 0;
        for (LineDataSet set : data.getDataSets()) {
            points = Math.max(points, set.getEntries().size());
        }
        if (points == 0) {
            return;
        }
        float step = getWidth() / (float) Math.max(1, points);
        for (LineDataSet set : data.getDataSets()) {
            YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
            // With no minimum or maximum set, the axis falls back to 0 and 100 here;
            // MPAndroidChart derives an unset range from the data.
            float min = Float.isNaN(axis.getAxisMinimum()) ? 0f : axis.getAxisMinimum();
            float max = Float.isNaN(axis.getAxisMaximum()) ? 100f : axis.getAxisMaximum();
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            Entry previous = null;
            for (Entry e : set.getEntries()) {
                if (previous != null) {
                    canvas.drawLine(step * (previous.getX() + 0.5f), y(previous.getY(), min, max, bottom),
                            step * (e.getX() + 0.5f), y(e.getY(), min, max, bottom), paint);
                }
                previous = e;
            }
        }
        paint.setColor(Color.GRAY);
        for (int i = 0; i < points && xAxis.isEnabled(); i++) {
            canvas.drawText(xAxis.getFormattedLabel(i), step * i, getHeight() - extraBottomOffset, paint);
        }
    }

    private static float y(float value, float min, float max, float bottom) {
        return max > min ? bottom - (value - min) / (max - min) * bottom : bottom;
    }
}
