/*
 * getView binds each Shiftinfo to a row whose four TextViews are found once and cached in a
 * ViewHolder tag. setData swaps the list and redraws.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.Shiftinfo;

import java.util.List;

/**
 * The temporary wage payments: worker, group, amount and date of each.
 */
public class MakeShiftdAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<Shiftinfo> list;

    public MakeShiftdAdapter(Context context, List<Shiftinfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<Shiftinfo> list) {
        // Keeps the caller's list rather than a copy, so edits to it show on the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_make_shift, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.shift_worker_name);
            holder.group = (TextView) convertView.findViewById(R.id.shift_group_name);
            holder.money = (TextView) convertView.findViewById(R.id.shift_pay_money);
            holder.date = (TextView) convertView.findViewById(R.id.shift_pay_date);
            // Recycled rows reuse these lookups through the tag instead of calling findViewById
            // again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, so a recycled row keeps nothing of its former payment.
        Shiftinfo info = list.get(position);
        holder.name.setText(info.getWorkerName());
        holder.group.setText(info.getGroupName());
        // The amount and date are shown as the bean gives them, with no formatting here.
        holder.money.setText(info.getPayMoney());
        holder.date.setText(info.getPayDate());
        return convertView;
    }

    static final class ViewHolder {
        TextView name;
        TextView group;
        TextView money;
        TextView date;
    }
}
