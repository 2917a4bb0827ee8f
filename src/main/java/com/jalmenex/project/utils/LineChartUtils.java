/*
 * Applies one shared look to MPAndroidChart line charts. initLineChart sets the fixed styling
 * once: no legend or description, both y axes hidden, x axis at the bottom and touch turned off.
 * setChart binds string x labels and y entries. It either refreshes the chart's first data set in
 * place or builds a new red, filled data set, and then redraws. notShowNoDataText clears the data
 * so the chart draws its white no-data message instead.
 */
package com.jalmenex.project.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：曲线折线统一公共设置
 */

public class LineChartUtils {
    public static void initLineChart(LineChart linChart) {
        //linChart->无描述文字，没有图例，不可触摸
        linChart.setDescription(null);
        linChart.setTouchEnabled(false);
        linChart.getLegend().setEnabled(false);//不显示图例
        linChart.setBorderColor(Color.WHITE);//边框颜色
        linChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//x轴底部显示
        linChart.getXAxis().setAvoidFirstLastClipping(true);
        linChart.getXAxis().setAxisLineColor(Color.WHITE);//坐标轴的边框设置不显示
        linChart.getXAxis().setDrawGridLines(false);//x轴不画网格线
        linChart.getAxisRight().setEnabled(false);//右侧不显示
        linChart.getAxisLeft().setEnabled(false);//轴左不显示
        linChart.getAxisLeft().setAxisLineColor(Color.WHITE);//坐标轴的边框设置不显示
        // The left axis is hidden but still sets the scale; a floor of 0 anchors the line and its
        // fill at zero instead of at the lowest value.
        linChart.getAxisLeft().setAxisMinimum(0);
    }

    public static void notShowNoDataText(LineChart linChart){
        // Clearing removes the data, so on redraw the chart falls back to the no-data text set
        // below.
        linChart.clear();
        linChart.notifyDataSetChanged();
        linChart.setNoDataText("你还没有记录数据");
        linChart.setNoDataTextColor(Color.WHITE);
        linChart.invalidate();
    }

    public static void setChart(LineChart linChart, List<String> xlist, ArrayList<Entry> yvalArrayList){
        // Defaults to the trimmed number format, without forced decimals.
        setChart(linChart,xlist,yvalArrayList,false);
    }

    public static void setChart(final LineChart linChart, final List<String> xlist, ArrayList<Entry> yvalArrayList, final boolean isDecimal){
        linChart.getXAxis().setLabelCount(5,false);
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Each x value is cast to int and used as an index into xlist, so entry x values
                // must run from 0 to xlist.size() - 1; x = 2.0 shows xlist.get(2).
                return xlist.get((int) value);
            }
        };
        linChart.getXAxis().setValueFormatter(formatter);
        linChart.getXAxis().setTextColor(Color.parseColor("#666666"));
        linChart.getXAxis().setTextSize(11f);
        linChart.setExtraBottomOffset(15f);

        // When the chart already has data, only its first data set is reused: its values, value
        // formatter and text color are replaced, while line color, fill and sizes stay from the
        // first setup.
        if (linChart.getData() != null &&
                linChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) linChart.getData().getDataSetByIndex(0);
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    if(isDecimal){
                        return   new DecimalFormat("0.00").format(value);
                    }else {
                        // Up to two decimals with trailing zeros dropped: 3.5 shows as 3.5 and 3.0
                        // as 3, whereas the "0.00" pattern shows 3.50 and 3.00.
                        return new DecimalFormat("#####.##").format(value);
                    }
                }
            });
            set1.setValues(yvalArrayList);
            set1.setValueTextColor(Color.RED);
            // The data recomputes its bounds first, then the chart recomputes its axes from them.
            linChart.getData().notifyDataChanged();
            linChart.notifyDataSetChanged();
        } else{
            //y轴数据集合，不需要标签
            LineDataSet set1 = new LineDataSet(yvalArrayList, null);
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    if(isDecimal){
                        return   new DecimalFormat("0.00").format(value);
                    }else {
                        return new DecimalFormat("#####.##").format(value);
                    }
                }
            });
            set1.setDrawIcons(false);
            //折线颜色
            set1.setColor(Color.RED);
            //折线点圆圈颜色
            set1.setCircleColor(Color.RED);
            //设置折线的宽度
            set1.setLineWidth(1f);
            //设置折线点圆圈的半径
            set1.setCircleRadius(3f);
            //设置折线点的圆圈实心
            set1.setDrawCircleHole(false);
            //设置折线点上的文字的大小
            set1.setValueTextSize(10f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormSize(15.f);
            set1.setValueTextColor(Color.RED);
            // Older API levels fall back to a solid red fill color.
            if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(BaseApplication.getContext(), R.drawable.fade_red);
                //填充区域颜色设置
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.RED);
            }
            //数据集合
            LineData data = new LineData(set1);
            // Only this branch sets new data, so later calls on the same chart take the reuse
            // branch above.
            linChart.setData(data);
        }
        //重新绘制
        linChart.invalidate();
    }
}
