/*
 * Inflates a tab with a value text and a name text. Styleable XML attributes set the initial value
 * text, its color, its background and the name. setCount later replaces the value text with a
 * number.
 */
package com.jalmenex.project.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.jalmenex.project.R

import org.jetbrains.anko.textColor

/*巡查记录 状态*/
class CheckRecordsTabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,

        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var view: View

    init {
        // The layout must be inflated before the attributes are read, since retrieveAttributes
        // looks up tv_tab01_value and tv_tab01_name.
        init(context)

        attrs?.let {
            retrieveAttributes(it)
        }
    }

    private fun retrieveAttributes(attrs: AttributeSet) {
        val dateBackAttributes = context.obtainStyledAttributes(attrs, R.styleable.check_records_tab)
        val tabName = dateBackAttributes.getString(R.styleable.check_records_tab_tab_name)
        val tabValue = dateBackAttributes.getString(R.styleable.check_records_tab_tab_value)
        // A missing color attribute falls back to 0, which is fully transparent in ARGB.
        val tvColor = dateBackAttributes.getColor(R.styleable.check_records_tab_tab_value_tv_color, 0)
        // getDrawable returns null when the attribute is absent, so the value text then has its
        // background removed.
        val tv_bg_color = dateBackAttributes.getDrawable(R.styleable.check_records_tab_tab_value_background)
        findViewById<TextView>(R.id.tv_tab01_value).text = tabValue
        findViewById<TextView>(R.id.tv_tab01_value).textColor = tvColor
        findViewById<TextView>(R.id.tv_tab01_value).background = tv_bg_color
        findViewById<TextView>(R.id.tv_tab01_name).text = tabName
        // recycle returns the TypedArray to its pool, so it must not be read after this line.
        dateBackAttributes.recycle()
    }

    private fun init(context: Context) {
        view = LayoutInflater.from(context)
                .inflate(R.layout.custom_layout_check_records_tab, this, true)
    }

    /**
     * Called by CheckRecordsLayoutView, and overwrites any value text set from XML.
     */
    fun setCount(count: Int) {
        findViewById<TextView>(R.id.tv_tab01_value).text = count.toString()
    }
}
