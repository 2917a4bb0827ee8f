/*
 * Shows a list of Danger records through the calendar library's BaseRecyclerAdapter, one inflated
 * item_safety_hazard_list row per entry. onCreateDefaultViewHolder builds a holder that keeps no
 * view references. onBindViewHolder therefore looks up every child by id on each bind and fills it
 * from the entry at that position in getItems(): a rounded image from filePath, three text fields,
 * an optional level badge, and date lines chosen by status. Glide is bound to the context kept at
 * construction, so that context has to be non-null before any row binds.
 */
package com.jalmenex.project.activities.safetyInspection.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.haibin.calendarview.BaseRecyclerAdapter
import com.jalmenex.project.R
import com.jalmenex.project.activities.safetyInspection.data.Danger
import com.jalmenex.project.utils.Utils

class SafetyHazardListAdapterCalendar(context: Context?):BaseRecyclerAdapter<Danger>(context) {

    /**
     * Holds the constructor argument so binding can pass it to Glide and Utils.dip2px; init sets
     * it once and nothing clears it.
     */
    var context:Context? = null

    init {
        this.context = context
    }


    override fun onCreateDefaultViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false so that RecyclerView attaches the row itself.
        var view = mInflater.inflate(R.layout.item_safety_hazard_list,parent,false)
        return SafetyHazardListViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, item: Danger?, position: Int) {

        var dan = holder as SafetyHazardListViewHolder
        // The row's data comes from getItems() at position; the item parameter is not used.
        var danger = this.getItems().get(position) as Danger

        // context!! throws if the adapter was built with a null context. The default options show
        // img_xj_mr while loading and on error, and frame(1000) takes the frame at 1000
        // microseconds when filePath points to a video. The applied transformation crops to fill
        // and rounds the corners by Utils.dip2px(context, 8f).
        Glide.with(context!!)
            .setDefaultRequestOptions(
                RequestOptions()
                    .frame(1000)
                    .centerCrop()
                    .error(R.mipmap.img_xj_mr)
                    .placeholder(R.mipmap.img_xj_mr)
            ).load(danger?.filePath)
            .apply(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCorners(Utils.dip2px(context, 8f)))))
            .into(dan.itemView.findViewById<ImageView>(R.id.iv_head))

        dan.itemView.findViewById<TextView>(R.id.tv_title_c).setText(danger.dangerDescribe)

        dan.itemView.findViewById<TextView>(R.id.tv_content_1).setText(danger.checkItemName)
        dan.itemView.findViewById<TextView>(R.id.tv_content_2).setText(danger.location)

        // A badge appears only for a non-empty level; a null or empty level hides lay_state, so
        // colorCode is read only when there is a level.
        if(!TextUtils.isEmpty(danger?.level)){
            dan.itemView.findViewById<FrameLayout>(R.id.lay_state).visibility = View.VISIBLE
            val normalDrawable = GradientDrawable().apply {
                setColor(Color.parseColor("#0Dff3333")) // 指定颜色
                cornerRadius = 28F // 指定圆角半径
            }

            dan.itemView.findViewById<FrameLayout>(R.id.lay_state).setBackground(normalDrawable)



            // colorCode must then be a string that Color.parseColor accepts, such as #RRGGBB, or
            // binding throws IllegalArgumentException.
            val roundDrawable = GradientDrawable()
            // 创建一个圆角的GradientDrawable对象
            roundDrawable.apply {
                setColor(Color.parseColor(danger.colorCode)) // 指定颜色
                cornerRadius = 28F // 指定圆角半径
            }

            dan.itemView.findViewById<TextView>(R.id.tv_state).setText(danger?.level)
            dan.itemView.findViewById<TextView>(R.id.tv_state).setBackground(roundDrawable)

        }else{
            dan.itemView.findViewById<FrameLayout>(R.id.lay_state).visibility = View.GONE

        }


        // Statuses 1 to 3 show only tv_data_2, with the rectification deadline. Statuses 4 and 5
        // also show tv_data_1 with the deadline and put the completion time in tv_data_2. Any
        // other status, null included, matches no branch and leaves both fields as they were.
        when (danger?.status) {
            "1" -> {
                dan.itemView.findViewById<TextView>(R.id.tv_data_1).visibility = View.GONE
                dan.itemView.findViewById<TextView>(R.id.tv_data_2).visibility = View.VISIBLE

                dan.itemView.findViewById<TextView>(R.id.tv_data_2).setText("整改期限：" + danger?.rectificationDate)

            }
            "2" -> {
                dan.itemView.findViewById<TextView>(R.id.tv_data_1).visibility = View.GONE
                dan.itemView.findViewById<TextView>(R.id.tv_data_2).visibility = View.VISIBLE

                dan.itemView.findViewById<TextView>(R.id.tv_data_2).setText("整改期限：" + danger?.rectificationDate)

            }
            "3" -> {
                dan.itemView.findViewById<TextView>(R.id.tv_data_1).visibility = View.GONE
                dan.itemView.findViewById<TextView>(R.id.tv_data_2).visibility = View.VISIBLE

                dan.itemView.findViewById<TextView>(R.id.tv_data_2).setText("整改期限：" + danger?.rectificationDate)


            }
            "4" -> {
                dan.itemView.findViewById<TextView>(R.id.tv_data_1).visibility = View.VISIBLE
                dan.itemView.findViewById<TextView>(R.id.tv_data_2).visibility = View.VISIBLE
                dan.itemView.findViewById<TextView>(R.id.tv_data_1).setText("整改期限：" + danger?.rectificationDate)
                dan.itemView.findViewById<TextView>(R.id.tv_data_2).setText("完成时间：" + danger?.compRectificationDate)
            }

            "5" -> {
                dan.itemView.findViewById<TextView>(R.id.tv_data_1).visibility = View.VISIBLE
                dan.itemView.findViewById<TextView>(R.id.tv_data_2).visibility = View.VISIBLE
                dan.itemView.findViewById<TextView>(R.id.tv_data_1).setText("整改期限：" + danger?.rectificationDate)
                dan.itemView.findViewById<TextView>(R.id.tv_data_2).setText("完成时间：" + danger?.compRectificationDate)
            }

        }

        // This check sits outside the when so tv_over_due is set on every bind. Only status 5
        // shows it; a status 4 row shows both dates but no overdue marker.
        if(danger?.status=="5"){
            dan.itemView.findViewById<TextView>(R.id.tv_over_due).visibility = View.VISIBLE
        }else{
            dan.itemView.findViewById<TextView>(R.id.tv_over_due).visibility = View.GONE
        }

    }

    /**
     * Holds only itemView; its children are found by id at bind time.
     */
    class SafetyHazardListViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){

    }
}
