/*
 * Binds a list of plan summaries to list rows, one row per PlanListResultInfo, showing the title,
 * the date range and a status badge. setData swaps in a new list and triggers a redraw. getView
 * reuses recycled rows through ViewHolder and chooses the badge text, colours, icon, background
 * and delay or finished markers from the plan's days and status. A negative day count overrides
 * status and marks the plan as delayed; otherwise status 1, 2 and 3 mean not started, completed
 * and started.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.PlanListResultInfo;

import java.util.ArrayList;

/**
 * 计划状态适配器
 */
public class PlanAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is zero before setData is called.
     */
    ArrayList<PlanListResultInfo> list = new ArrayList<PlanListResultInfo>();
    private LayoutInflater inflater;
    private Context context;

    public PlanAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference instead of copying it, then asks the attached list view
     * to redraw.
     */
    public void setData(ArrayList<PlanListResultInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Evaluates to the list size, so an empty list yields zero rows.
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder stored in its tag. Every view state below must therefore be set on each call, or
        // a row would keep another plan's state.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_new_plan, null);
            holder.planLinear = convertView.findViewById(R.id.relative);
            holder.planName = convertView.findViewById(R.id.plan_name);
            holder.planDelayDays = convertView.findViewById(R.id.plan_delay_days);
            holder.planTime = convertView.findViewById(R.id.plan_time);
            holder.img = convertView.findViewById(R.id.image);
            holder.showType = convertView.findViewById(R.id.show_type);
            holder.over = convertView.findViewById(R.id.plan_over);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PlanListResultInfo info = list.get(position);
        holder.planName.setText(info.getTitle());
        int days = info.getDays();
        String newString = null;
        String status = info.getStatus();

        // Delay takes precedence over status: for example days = -3 shows "(已延期3天)" in red
        // whatever the status is, with Math.abs dropping the sign.
        if(days < 0){
            newString = "(已延期"+Math.abs(days)+"天)";
            holder.showType.setText("已延期");
            holder.showType.setTextColor(context.getResources().getColor(R.color.red));
            holder.img.setImageResource(R.mipmap.icon_mark_urgent);
            holder.planLinear.setBackgroundResource(R.mipmap.bg_time_red);
            holder.over.setVisibility(View.GONE);
            holder.planDelayDays.setVisibility(View.VISIBLE);
        }else {
            // With days at zero or above, status picks the badge. Status 1 and 2 leave newString
            // null, so the delay text is cleared, and for status 2 it is also hidden.
            if(status.equals("1")) {
                holder.showType.setText("未开工");
                holder.showType.setTextColor(context.getResources().getColor(R.color.btn_gray));
                holder.img.setImageResource(R.mipmap.icon_mark_gray);
                holder.planLinear.setBackgroundResource(R.mipmap.bg_time_gray);
                holder.over.setVisibility(View.GONE);
                holder.planDelayDays.setVisibility(View.VISIBLE);
            }else if(status.equals("2")){
                holder.showType.setText("已完成");
                holder.showType.setTextColor(context.getResources().getColor(R.color.btn_green));
                holder.img.setImageResource(R.mipmap.icon_mark_green);
                holder.planLinear.setBackgroundResource(R.mipmap.bg_time_green);
                holder.over.setVisibility(View.VISIBLE);
                holder.planDelayDays.setVisibility(View.GONE);
            }else if(status.equals("3")){
                // For a started plan the day count is the time remaining, for example days = 5
                // shows "(剩余5天)".
                newString = "(剩余"+days+"天)";
                holder.showType.setText("已开工");
                holder.showType.setTextColor(context.getResources().getColor(R.color.txt_blue));
                holder.img.setImageResource(R.mipmap.icon_mark_blue);
                holder.planLinear.setBackgroundResource(R.mipmap.bg_time_blue);
                holder.over.setVisibility(View.GONE);
                holder.planDelayDays.setVisibility(View.VISIBLE);
            }
        }
        // Set on every bind, even when null, so a recycled row does not keep the previous plan's
        // delay text.
        holder.planDelayDays.setText(newString);

        String startP = info.getStartDate();
        String end = info.getEndDate();

        // Joins the start and end values with a tilde, so start A and end B display as "A~B".
        holder.planTime.setText(startP+"~"+end);
        return convertView;
    }

    /**
     * Caches a row's child views in the row tag so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView planName;
        TextView planTime;
        TextView planDelayDays;
        ImageView img;
        TextView showType;
        ImageView over;
        RelativeLayout planLinear;
    }
}
