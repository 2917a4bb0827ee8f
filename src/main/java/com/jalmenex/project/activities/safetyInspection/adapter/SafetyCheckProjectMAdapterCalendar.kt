/*
 * Shows one flat list that mixes parent rows (type 1, holding a ResultListBean) and child rows
 * (type 2, holding a Config), with a separate layout for type 3. getItemViewType reads each bean's
 * own type, onCreateDefaultViewHolder picks the layout for that type, and onBindViewHolder fills
 * the text. The click handler set in setOnChildItemClickListener changes the shared items list in
 * place. Clicking a parent expands or collapses its children, and clicking a child marks its
 * Config as selected. Expand, collapse and selection only happen once that listener has been
 * installed.
 */
package com.jalmenex.project.activities.safetyInspection.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.haibin.calendarview.BaseRecyclerAdapter
import com.jalmenex.project.R
import com.jalmenex.project.activities.safetyInspection.OnChildItemClickListener
import com.jalmenex.project.activities.safetyInspection.data.Config
import com.jalmenex.project.activities.safetyInspection.data.MultiTypeItemBean
import com.jalmenex.project.activities.safetyInspection.data.ResultListBean

class SafetyCheckProjectMAdapterCalendar(context: Context?) : BaseRecyclerAdapter<MultiTypeItemBean>(context) {
    companion object {
        /**
         * These values are compared with MultiTypeItemBean.type; the private setters mean only the
         * companion can change them.
         */
        var TYPE_ITEM1 = 1
            private set
        var TYPE_ITEM2 = 2
            private set
        var TYPE_ITEM3 = 3
            private set
    }

    /**
     * Any unknown type falls back to the type-1 layout, so a bean with type 4 is shown as a parent
     * row.
     */
    override fun onCreateDefaultViewHolder(parent: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (type == TYPE_ITEM1) {
            val view: View = mInflater.inflate(R.layout.item_safety_check_project, parent, false)
            viewHolder = SafetyCheckProject1ViewHolder(view)
        } else if (type == TYPE_ITEM2) {
            val view: View = mInflater.inflate(R.layout.item_safety_check_project2, parent, false)
            viewHolder = SafetyCheckProject2ViewHolder(view)
        } else if (type == TYPE_ITEM3) {
            val view: View = mInflater.inflate(R.layout.item_safety_check_project3, parent, false)
            viewHolder = SafetyCheckProject3ViewHolder(view)
        } else {
            val view: View = mInflater.inflate(R.layout.item_safety_check_project, parent, false)
            viewHolder = SafetyCheckProject1ViewHolder(view)
        }
        return viewHolder
    }

    /**
     * The holder type always comes from the bean itself, so the casts in onBindViewHolder match
     * what onCreateDefaultViewHolder built.
     */
    override fun getItemViewType(position: Int): Int {
        val multiTypeItemBean = getItem(position)
        return multiTypeItemBean.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, item: MultiTypeItemBean?, position: Int) {
        // The row is read again by position; the item parameter is not used.
        val multiTypeItemBean = this.getItem(position)
        val result: Any? = multiTypeItemBean.result
        val viewType = getItemViewType(position)
        // Type-3 rows get their own layout but no data is bound to them here.
        if (viewType == TYPE_ITEM1) {
            val viewHolder1: SafetyCheckProject1ViewHolder = holder as SafetyCheckProject1ViewHolder
            // If result is not a ResultListBean, the text is left unchanged.
            if (result is ResultListBean) {
                val resultListBean: ResultListBean = result
                viewHolder1.itemView.findViewById<TextView>(R.id.tv_item1_name).setText(resultListBean.name)
            }
        } else if (viewType == TYPE_ITEM2) {
            val viewHolder2: SafetyCheckProject2ViewHolder = holder as SafetyCheckProject2ViewHolder
            if (result is Config) {
                val config: Config = result
                viewHolder2.itemView.findViewById<TextView>(R.id.tv_check_project_item2).setText(config.name)
                // A selected child is shown in red bold, otherwise in dark grey normal. Both
                // branches set colour and typeface because a recycled view keeps its old style.
                if (config.select) {
                    viewHolder2.itemView.findViewById<TextView>(R.id.tv_check_project_item2)
                        .setTextColor(Color.parseColor("#ff3333"))
                    viewHolder2.itemView.findViewById<TextView>(R.id.tv_check_project_item2)
                        .setTypeface(Typeface.DEFAULT_BOLD)
                } else {
                    viewHolder2.itemView.findViewById<TextView>(R.id.tv_check_project_item2)
                        .setTextColor(Color.parseColor("#333333"))
                    viewHolder2.itemView.findViewById<TextView>(R.id.tv_check_project_item2)
                        .setTypeface(Typeface.DEFAULT)
                }
            }
        }
    }

    fun setOnChildItemClickListener(onChildItemClick: OnChildItemClickListener) {
        // This replaces any item click listener already set on the base adapter.
        this.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, itemId: Long) {
                val multiTypeItemBean: MultiTypeItemBean = items[position]
                if (multiTypeItemBean.type == TYPE_ITEM1) {
                    val bean: ResultListBean = multiTypeItemBean.result as ResultListBean
                    // A parent with a null or empty configList ignores clicks.
                    if (bean.configList == null || bean.configList.isEmpty()) {
                        return
                    }
                    //没有数据的时候不让点击
                    var i: Int = 0
                    // Collapse removes one row at position+1 for each config. This assumes the
                    // children sit directly below the parent. For example, a parent at 2 with 3
                    // configs removes index 3 three times.
                    if (bean.expand) {
                        bean.expand = (!bean.expand)
                        for (config in bean.configList) {
                            //从position+1开始删除，直到删除达到子条目数量
                            items.removeAt(position + 1)
                            i++
                        }
                    } else {
                        //展开
                        bean.expand = (!bean.expand)
                        for (config in bean.configList) {
                            items.add(
                                position + 1 + i,
                                MultiTypeItemBean(TYPE_ITEM2, config)
                            )
                            i++
                        }
                    }
                    // Rows were added or removed, so the whole list is redrawn.
                    notifyDataSetChanged()
                } else if (multiTypeItemBean.type == TYPE_ITEM2) {
                    // i tracks each row's index in items, so only the row at the clicked position
                    // has its Config marked as selected.
                    var i: Int = 0
                    for (itemBean in items) {
                        if (itemBean.type == TYPE_ITEM2) {
                            val config: Config = itemBean.result as Config
                            config.select = i == position
                        }
                        // A parent's own index never equals a clicked child's position, so every
                        // config under every parent is cleared, including collapsed ones. Child
                        // rows wrap the same Config objects. Because a parent comes before its
                        // children, the clicked child's config is set back to true after its
                        // parent clears it.
                        if (itemBean.type == TYPE_ITEM1) {
                            val resultListBean: ResultListBean = itemBean.result as ResultListBean
                            if (resultListBean.configList != null) {
                                val configs: List<Config> = resultListBean.configList
                                for (config: Config in configs) {
                                    config.select = i == position
                                }
                            }

                        }
                        i++
                    }
                    notifyDataSetChanged()
                    // The caller is told about the click only after the selection has been
                    // redrawn.
                    onChildItemClick.onChildItemClick(position, multiTypeItemBean)
                }
            }
        })
    }


    /**
     * The holders keep no view fields; onBindViewHolder looks each view up with findViewById every
     * time it binds.
     */
    class SafetyCheckProject1ViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    )

    class SafetyCheckProject2ViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    )

    class SafetyCheckProject3ViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    )

}
