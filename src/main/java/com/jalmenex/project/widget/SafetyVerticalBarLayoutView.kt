/*
 * Draws two kinds of bar chart inside one RecyclerView, rv_bar_char, from the inflated
 * layout_safety_vertical_bar layout. setData shows Month records as pairs of vertical bars, one
 * column per month in a single-row grid, with each bar's height scaled against the largest count
 * in the list. setData2 instead stretches layout_re_root to full height and lists Rectification
 * records as horizontal bars, one per row. Those bar widths follow each record's percentage rate
 * once the row has a real width. Each call replaces the RecyclerView's layout manager and adapter,
 * so the most recent call decides which chart is shown.
 */
package com.jalmenex.project.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalmenex.project.R
import com.jalmenex.project.activities.safetyInspection.data.Month
import com.jalmenex.project.activities.safetyInspection.data.Rectification
import com.jalmenex.project.base.BaseApplication
import com.jalmenex.project.utils.Utils
import java.text.NumberFormat

/**
 * 月份柱状图
 */
class SafetyVerticalBarLayoutView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    var monthList: ArrayList<Month> = arrayListOf()
    var legend1: String = ""
    var legend2: String = ""
    lateinit var gridLayoutManager: GridLayoutManager

    init {
        initView(context)
    }

    /**
     * Inflates with attachToRoot true, so the chart's views become children of this FrameLayout.
     * Both legend fields are still empty at this point, so the labels stay blank until setLegend
     * is called.
     */
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_safety_vertical_bar, this, true)
        findViewById<TextView>(R.id.tv_legend_1).text = legend1
        findViewById<TextView>(R.id.tv_legend_2).text = legend2

    }

    /**
     * Stores the legends and writes them straight to the two labels, so it can be called before or
     * after either setData method.
     */
    fun setLegend(legend1: String, legend2: String) {
        this.legend1 = legend1
        this.legend2 = legend2
        findViewById<TextView>(R.id.tv_legend_1).text = legend1
        findViewById<TextView>(R.id.tv_legend_2).text = legend2

    }

    fun setData(list: ArrayList<Month>) {
        monthList = list
        val context = context
        // One column per month puts every month in a single row. An empty list still gets one
        // column, since GridLayoutManager rejects a span count of 0.
        gridLayoutManager =
            GridLayoutManager(context, list.size.coerceAtLeast(1))

        // The adapter gets the same list object, and its setData finds the per-series maxima that
        // all bar heights are scaled against.
        findViewById<RecyclerView>(R.id.rv_bar_char).apply {
            layoutManager = gridLayoutManager
            adapter = SafetyVerticalBarAdapterStat(context).apply {
                setData(monthList)
            }
        }
    }

    fun setData2(list: ArrayList<Rectification>, maxCount: Int) {
        // Reassigns the existing params object with a MATCH_PARENT height, so the view requests a
        // new layout before the list is shown.
        findViewById<LinearLayout>(R.id.layout_re_root).apply {
            val layoutParams = this.layoutParams
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            this.layoutParams = layoutParams
        }
        val context = context

        val linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        findViewById<RecyclerView>(R.id.rv_bar_char).apply {
            layoutManager = linearLayoutManager
            adapter = SafetyHorizontalBarAdapterStat(context, list).apply {
                this.maxCount = maxCount
            }
        }
    }


    /**
     * Binds each Rectification to a row that holds a name, its rate in parentheses, the total
     * count and two stacked bars: hv_progress for the total and hv_progress2 for the
     * already-rectified part.
     */
    class SafetyHorizontalBarAdapterStat(
        private val context: Context,
        private var arrayList: ArrayList<Rectification>
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var maxCount = 0
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_bar_safety_horizontal, parent, false)
            // Reuses the vertical adapter's plain ViewHolder, since rows are read only through
            // itemView.
            return SafetyVerticalBarAdapterStat.ViewHolder(view)
        }

        override fun getItemCount(): Int = arrayList.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tv_name).text = arrayList[position].name
            view.findViewById<TextView>(R.id.tv_ratio).text = "(" + arrayList[position].rate + ")"
            var bottomAddCount = arrayList[position].notRectificationCount
            var bottomSolveCount = arrayList[position].alreadyRectificationCount
            // Parses the rate as a percent in the default locale, so "40%" gives 0.4. A string
            // that this format cannot parse makes parse throw ParseException.
            val rate =
                NumberFormat.getPercentInstance().parse(arrayList[position].rate).toFloat()
            view.findViewById<TextView>(R.id.tv_value).text =
                (bottomAddCount + bottomSolveCount).toString()
            // From here bottomAddCount holds the total, which the posted block below also reads.
            // It is the full-length reference for both bars.
            bottomAddCount += bottomSolveCount
            view.findViewById<FrameLayout>(R.id.lay_progress_h).measure(0, 0)
            // Once the container is laid out, scale the bars to its real width
            view.findViewById<FrameLayout>(R.id.lay_progress_h).post(Runnable {
                // Example: a 750px container and rate 0.4 give 300px. With 10 total and 4
                // rectified, hv_progress gets 300px and hv_progress2 gets 120px.
                val viewMaxWidth =
                    holder.itemView.findViewById<FrameLayout>(R.id.lay_progress_h).width.times(rate)
                setparamas(
                    holder.itemView.findViewById<View>(R.id.hv_progress),
                    bottomAddCount,
                    bottomAddCount,
                    viewMaxWidth
                )
                setparamas(
                    holder.itemView.findViewById<View>(R.id.hv_progress2),
                    bottomSolveCount,
                    bottomAddCount,
                    viewMaxWidth
                )
            })
            // Provisional widths against 500px apply at once, so the bars have a size before the
            // posted block rescales them.
            setparamas(
                holder.itemView.findViewById<View>(R.id.hv_progress),
                bottomAddCount,
                bottomAddCount,
                500f
            )
            setparamas(
                holder.itemView.findViewById<View>(R.id.hv_progress2),
                bottomSolveCount,
                bottomAddCount,
                500f
            )
        }

        /**
         * Sets the bar width to currentV/maxWidth of viewMaxWidth. A zero maxWidth gives width 0
         * instead of dividing by zero. A zero viewMaxWidth falls back to integer math against 500,
         * so 4 of 10 gives 200.
         */
        private fun setparamas(
            progress: View,
            currentV: Int,
            maxWidth: Int,
            viewMaxWidth: Float
        ) {

            val params: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(progress.layoutParams)
            val width: Float = if (maxWidth == 0) {
                0f
            } else {
                if (viewMaxWidth == 0f) {
                    (currentV * 500 / maxWidth).toFloat()
                } else {
                    (viewMaxWidth.times(currentV)) / maxWidth
                }
            }
            params.width = width.toInt()
            params.gravity = Gravity.CENTER_VERTICAL
            progress.layoutParams = params
        }
    }


    /**
     * Binds each Month to a column with two vertical bars, progress for the solved count and
     * progress2 for the added count, with their numbers above and the year and month below.
     */
    class SafetyVerticalBarAdapterStat(private val context: Context) :
        RecyclerView.Adapter<SafetyVerticalBarAdapterStat.ViewHolder>() {
        private var data: ArrayList<Month> = arrayListOf()
        var maxAddCount = 0
        var maxSolveCount = 0

        class ViewHolder(var view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_bar_safety_vertical2, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val view = holder.itemView
            view.findViewById<TextView>(R.id.top_text).text =
                data[position].monthSolveCount.toString()
            view.findViewById<TextView>(R.id.top_text2).text =
                data[position].monthAddCount.toString()
            val solveCount = data[position].monthSolveCount
            setparamas(
                view.findViewById(R.id.progress),
                solveCount,
                maxSolveCount
            )

            setparamas(
                view.findViewById(R.id.progress2),
                data[position].monthAddCount,
                maxAddCount
            )

            // currentMonth must contain a '-' with the year before it and the month after it.
            // Without one, split[1] throws IndexOutOfBoundsException.
            val split = data[position].currentMonth.split("-")
            view.findViewById<TextView>(R.id.tv_years).text = split[0]
            view.findViewById<TextView>(R.id.tv_month).text = split[1] + "月"
        }

        override fun getItemCount(): Int = data.size

        /**
         * Keeps the list by reference and finds the largest added and solved counts once, so every
         * column is scaled against the same maxima. An empty list gives 0 for both.
         */
        fun setData(list: ArrayList<Month>) {
            data = list
            maxAddCount = data.maxBy { it.monthAddCount }?.monthAddCount ?: 0
            maxSolveCount = data.maxBy { it.monthSolveCount }?.monthSolveCount ?: 0
            notifyDataSetChanged()
        }


        /**
         * Bar height is hight/maxhight of the pixel value Utils.dip2px returns for 55f, and
         * integer division rounds it down. A zero count or zero maximum gives the fixed value
         * returned for 5f instead. Example: if 55f gives 110px, a count of 3 against a maximum of
         * 6 gives 55px.
         */
        private fun setparamas(textView: TextView, hight: Int, maxhight: Int) {
            val params = FrameLayout.LayoutParams(textView.layoutParams)
            val vHight = if (maxhight == 0 || hight == 0) {
                Utils.dip2px(
                    BaseApplication.getContext(), 5f
                )
            } else {
                (hight * Utils.dip2px(
                    BaseApplication.getContext(), 55f
                )) / maxhight
            }
            params.height = vHight
            textView.layoutParams = params
        }
    }

}
