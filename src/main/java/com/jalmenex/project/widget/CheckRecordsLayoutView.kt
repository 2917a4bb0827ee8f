/*
 * Inflates a layout with a title count and a container of CheckRecordsTabView children, then fills
 * them from a list of Safety entries. Every tab is first reset to zero. Entries whose status is
 * "1" to "5" then set the count of the matching tab, so tabs missing from the list show 0.
 */
package com.jalmenex.project.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.jalmenex.project.R
import com.jalmenex.project.activities.safetyInspection.data.Safety

/*巡查记录*/
class CheckRecordsLayoutView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the inflated layout root. It is assigned during construction, before any other method
     * can read it.
     */
    lateinit var view: View

    init {
        init(context)

        attrs?.let {
            retrieveAttributes(it)
        }
    }

    private fun init(context: Context) {
        view = LayoutInflater.from(context)
                .inflate(R.layout.custom_layout_check_records, this, true)

    }

    private fun retrieveAttributes(attrs: AttributeSet) {

    }


    fun setItemClick() {
    }

    fun initData() {
        // Every child of lay_container must be a CheckRecordsTabView, because the cast below
        // throws ClassCastException for any other child type.
        val count = findViewById<LinearLayout>(R.id.lay_container).childCount
        for (i in 0 until count) {
            (findViewById<LinearLayout>(R.id.lay_container).getChildAt(i) as CheckRecordsTabView).setCount(0)
        }
    }

    /**
     * The title count is shown as given and is not derived from the per-status counts in
     * safetyList.
     */
    fun setData(titleCount: Int, safetyList: List<Safety>) {
        findViewById<TextView>(R.id.tv_title_count).text = titleCount.toString()
        // Resetting first stops a status from keeping a count from an earlier call. For example,
        // if ctv_3 showed 4 and the new list has no "3", it now shows 0.
        initData()
        for (data in safetyList) {
            // If two entries share a status, the later entry overwrites the earlier count.
            // Statuses other than "1" to "5" are ignored.
            when (data.status) {
                "1" -> findViewById<CheckRecordsTabView>(R.id.ctv_1).setCount(data.count)
                "2" -> findViewById<CheckRecordsTabView>(R.id.ctv_2).setCount(data.count)
                "3" -> findViewById<CheckRecordsTabView>(R.id.ctv_3).setCount(data.count)
                "4" -> findViewById<CheckRecordsTabView>(R.id.ctv_4).setCount(data.count)
                "5" -> findViewById<CheckRecordsTabView>(R.id.ctv_5).setCount(data.count)
                else -> {
                }
            }
        }
    }
}
