/*
 * Shows SafetyDanger statistics through the calendar library's BaseRecyclerAdapter, one
 * item_safety_hazard_type_statistics row per entry. Binding reads the entry at position from
 * getItems(), writes countRate, checkItemName and count into three text views, then picks the
 * row's background image and colour from its position.
 */
package com.jalmenex.project.activities.safetyInspection.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.haibin.calendarview.BaseRecyclerAdapter
import com.jalmenex.project.R
import com.jalmenex.project.activities.safetyInspection.data.SafetyDanger
import com.jalmenex.project.widget.RoundedRectangleView

class SafetyHazardTypeAdapterCalendar(context: Context?):BaseRecyclerAdapter<SafetyDanger>(context) {
    override fun onCreateDefaultViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        var view = mInflater.inflate(R.layout.item_safety_hazard_type_statistics,parent,false)
        return SafetyHazardTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, item: SafetyDanger?, position: Int) {

        var dan = holder as SafetyHazardTypeViewHolder
        // The data comes from getItems() at position; the item parameter is not used.
        var danger = this.getItems().get(position) as SafetyDanger

        dan.itemView.findViewById<TextView>(R.id.tv_type_1).setText(danger.countRate)
        dan.itemView.findViewById<TextView>(R.id.tv_type_2).setText(danger.checkItemName)
        // count is passed through toString because setText given an Int would treat it as a string
        // resource id.
        dan.itemView.findViewById<TextView>(R.id.tv_type_3).setText(danger.count.toString())


        // Styles cycle every three rows. For a non-negative position, position % 3 is always 0, 1
        // or 2, so every row takes exactly one branch; for example, position 4 gives 4 % 3 = 1 and
        // gets img_lxtj02 with the second colour on rrv_1.
        when(position%3){
            0->{

                dan.itemView.findViewById<TextView>(R.id.tv_type_1).setBackgroundResource(R.mipmap.img_lxtj01)
                dan.itemView.findViewById<RoundedRectangleView>(R.id.rrv_1).setColor(Color.parseColor("#33ff923a"))
            }

            1->{

                dan.itemView.findViewById<TextView>(R.id.tv_type_1).setBackgroundResource(R.mipmap.img_lxtj02)
                dan.itemView.findViewById<RoundedRectangleView>(R.id.rrv_1).setColor(Color.parseColor("#334696f1"))
            }

            2->{

                dan.itemView.findViewById<TextView>(R.id.tv_type_1).setBackgroundResource(R.mipmap.img_lxtj03)
                dan.itemView.findViewById<RoundedRectangleView>(R.id.rrv_1).setColor(Color.parseColor("#3374cd58"))
            }
        }

    }

    /**
     * Stores only itemView; views are looked up by id on each bind.
     */
    class SafetyHazardTypeViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){

    }
}
