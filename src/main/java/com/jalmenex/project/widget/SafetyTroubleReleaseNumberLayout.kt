/*
 * Shows a list of Year records as one styled line on a chart inside an inflated layout, and builds
 * the chart's data set on first use. The constructor inflates the layout, finds the chart and sets
 * the styling that stays fixed. The public setData turns each record into a point whose x is its
 * list position and whose y is its count. It keeps each record's currentDay text in a parallel
 * list that the x-axis formatter reads. It then picks the Y range and calls the private setData,
 * which updates the existing first data set or creates it.
 */
package com.jalmenex.project.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.jalmenex.project.R
import com.jalmenex.project.activities.safetyInspection.data.Year
import com.jalmenex.project.utils.LineChartUtils

import java.text.DecimalFormat

class SafetyTroubleReleaseNumberLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var mChart: LineChart
    lateinit var set1: LineDataSet
    /**
     * Kept index-aligned with arrayListStr: position i holds the point with x = i, and
     * arrayListStr[i] is that point's axis label.
     */
    private lateinit var arrayList: ArrayList<Entry>
    private lateinit var arrayListStr: ArrayList<String>

    var view: View

    /**
     * Inflation must come before findViewById, and the chart must exist before initView styles it;
     * the lists are created afterwards because initView does not read them.
     */
    init {
        view =
            LayoutInflater.from(context).inflate(R.layout.layout_safety_trouble_release_number, this, true)
        mChart = view.findViewById(R.id.lineChart1)
        initView()
        arrayList = ArrayList()
        arrayListStr = ArrayList()
    }

    private fun initView() {
        mChart.setBackgroundColor(Color.WHITE)
        mChart.setDrawGridBackground(false) //不绘制网格背景
        mChart.setDrawBorders(false)
        mChart.setScaleEnabled(false) //设置是否可以缩放
        mChart.setDragEnabled(false) // 是否可以拖动
        val description = mChart.getDescription()
        description.isEnabled = false
        mChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        mChart.xAxis.setDrawGridLines(false) //False 隐藏网络线
        mChart.xAxis.setDrawAxisLine(false) //False 隐藏轴线
        // A minimum of 0 matches the first point's x of 0, since points are placed at their list
        // index.
        mChart.xAxis.axisMinimum = 0f
        mChart.xAxis.spaceMin = 20.0f
        mChart.xAxis.granularity = 1f //图表间隔点
        mChart.xAxis.setAvoidFirstLastClipping(true) //图表将避免第一个和最后一个标签条目被减掉在图表或屏幕的边缘
        mChart.xAxis.textColor = Color.parseColor("#666666")
        mChart.xAxis.textSize = Utils.convertPixelsToDp(20.0f)

        mChart.axisRight.isEnabled = false
        mChart.axisLeft.setDrawGridLines(false) //不显示网络线
        mChart.axisLeft.setDrawAxisLine(false) //关闭边轴线
        mChart.axisLeft.setDrawLabels(true) //显示label
        mChart.axisLeft.setDrawLimitLinesBehindData(true) //限制线绘制在数据后面
        mChart.axisLeft.isGranularityEnabled = true
        mChart.axisLeft.spaceTop = 20.0f
        mChart.axisLeft.spaceBottom = 15.0f
        mChart.axisLeft.xOffset = 15.0f
        mChart.extraLeftOffset = -10.0f
        mChart.axisLeft.labelCount = 6
        mChart.axisLeft.textColor = Color.parseColor("#666666")
        mChart.axisLeft.textSize = Utils.convertPixelsToDp(20.0f)


        val legend: Legend = mChart.getLegend()
        legend.isEnabled = false
    }


    /**
     * A range of 0 to 75 with granularity 15 gives ticks at 0, 15, 30, 45, 60 and 75, which is six
     * values and matches the left axis labelCount of 6.
     */
    fun setZeroCountAxis() {
        mChart.axisLeft.axisMaximum = 75f
        mChart.axisLeft.axisMinimum = 0f
        mChart.axisLeft.granularity = 15f
    }

    /**
     * 设置数据
     */
    private fun setData(values: ArrayList<Entry>, mLineChar: LineChart) {
        // When the chart already has data, only the first data set is reused, so the styling and
        // formatters set on the first build stay in place.
        if (mLineChar.getData() != null && mLineChar.getData().getDataSetCount() > 0) {
            set1 = (mLineChar.getData() as LineData).getDataSetByIndex(0) as LineDataSet
            // Replaces the points, then notifies the data and the chart so they recompute their
            // bounds before the redraw.
            set1.setValues(values)
            (mLineChar.getData() as LineData).notifyDataChanged()
            mLineChar.notifyDataSetChanged()
            (mLineChar.getData() as LineData).notifyDataChanged()
            mLineChar.notifyDataSetChanged()
            mLineChar.invalidate()
        } else {
            // 创建一个数据集
            set1 = LineDataSet(values, null)
            set1.setDrawHighlightIndicators(false)
            set1.setColor(Color.parseColor("#fa5427")) //设置曲线颜色
            set1.setValueTextColor(Color.parseColor("#333333"))
            set1.setValueTextSize(Utils.convertPixelsToDp(26.0f))
            set1.setValueFormatter(object : IValueFormatter {
                override fun getFormattedValue(
                    value: Float,
                    entry: Entry?,
                    index: Int,
                    handler: ViewPortHandler?
                ): String {
                    // The "0" pattern prints whole numbers only, so 12.0 becomes "12" and 3.6
                    // becomes "4".
                    val decimalFormat: DecimalFormat = DecimalFormat("0")
                    val formatted: String = decimalFormat.format(value.toDouble())
                    return formatted
                }
            })

            set1.mode =
                LineDataSet.Mode.HORIZONTAL_BEZIER
            set1.setDrawValues(true)
            //设置是否显示隐藏坐标点小圆圈
            set1.setDrawCircles(true)
            set1.setDrawCircleHole(true)
            set1.setCircleRadius(18f)
            set1.setCircleColor(Color.WHITE)
            set1.setCircleColorHole(Color.RED)
            set1.setHighlightEnabled(true)
            set1.setHighLightColor(Color.TRANSPARENT)

            //设置线曲颜色与下面阴影颜色渐变
            set1.setDrawFilled(true)
            // Below SDK 18 a plain red fill is used instead of the drawable.
            if (Utils.getSDKInt() >= 18) {
                // 填充背景只支持18以上版本。
                val drawable: Drawable? =
                    ContextCompat.getDrawable(context, R.drawable.fade_red)
                set1.fillDrawable = drawable
            } else {
                set1.fillColor = Color.RED
            }
            //设置坐标点圆圈大小
            set1.circleRadius = Utils.convertPixelsToDp(6f)
            // 线宽
            set1.lineWidth = Utils.convertPixelsToDp(3f)
            set1.formSize = 15f //设置图例形状大小

            val dataSets: ArrayList<ILineDataSet> = ArrayList<ILineDataSet>()
            dataSets.add(set1) // 添加数据集

            // 创建一个数据集的数据对象
            val data: LineData = LineData(dataSets)
            //添加数据
            mLineChar.setData(data)
            // This formatter is installed only on the first build. It reads arrayListStr each time
            // it runs, so later label lists are shown without installing it again. For example, an
            // axis value of 2.0 gives index 2 and shows arrayListStr[2]. A negative index, or one
            // at or past the list size, shows an empty label.
            mChart.getXAxis().setValueFormatter(object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, base: AxisBase?): String {
                    val index: Int = value.toInt()
                    var res = ""
                    try {
                        if (index >= 0 && index < (arrayListStr.size)) {
                            res = arrayListStr.get(index)
                        }
                    } catch (e: Exception) {
                    }
                    return res
                }
            })
            (mLineChar.getData() as LineData).notifyDataChanged()
            mLineChar.notifyDataSetChanged()
            mLineChar.invalidate()
        }
    }

    fun setData(list: List<Year>) {
        // An empty list returns early, so the stored lists and the axis ranges are left as they
        // were.
        if (list.isEmpty()) {
            LineChartUtils.notShowNoDataText(mChart)
            return
        }
        // Clearing first makes each call replace the previous points and labels instead of adding
        // to them.
        arrayList.clear()
        arrayListStr.clear()
        list.forEachIndexed { index, year ->
            arrayList.add(Entry(index.toFloat(), year.count.toFloat()))
            // A null day still adds an empty label, which keeps label indexes aligned with point x
            // values.
            if (year.currentDay == null) {
                arrayListStr.add("")
            } else {
                arrayListStr.add(year.currentDay!!)
            }
        }

        // 全部为0时使用固定的Y轴范围
        val allZero =
            arrayList.all {
                return@all it.y == 0F
            }
        if (allZero) {
            setZeroCountAxis()
        } else {
            // The reset is needed after an all-zero call, or the fixed maximum of 75 would stay
            // and cut off larger counts.
            mChart.axisLeft.resetAxisMaximum()
            mChart.axisLeft.resetAxisMinimum()
        }
        setData(arrayList, mChart)
    }


}
