// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** A line's data set as the chart reads it. */
public interface ILineDataSet {
    List<Entry> getValues();

    int getColor();

    float getLineWidth();

    /** Called when the values changed: the set recomputes its range. */
    void calcMinMax();

    float getYMin();

    float getYMax();
}
