/*
 * Binds a list of PresionInfo records to rows of the groupmonthitem layout, one row per element,
 * for a ListView-style widget. getView inflates a row only when no recycled view is given. It
 * keeps that row's TextViews in a viewholder stored as the view's tag, and on every call rewrites
 * the seven shown fields from the element at that position. The constructor keeps the caller's
 * list reference, so later changes to that list show once the widget refreshes.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.wangri.PresionInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupMonthAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor argument; a null argument makes getCount
     * throw.
     */
    private List<PresionInfo> list = new ArrayList<PresionInfo>();
    public GroupMonthAdapter(Context context, List<PresionInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Row ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder holder=null;
        if(convertView==null){
            holder=new viewholder();
            convertView= LayoutInflater.from(context).inflate(R.layout.groupmonthitem,null);
            holder.name=(TextView)convertView.findViewById(R.id.name);
            holder.job=(TextView)convertView.findViewById(R.id.job);
            holder.gonshi=(TextView)convertView.findViewById(R.id.gongshi_num);
            holder.chidao_text=(TextView)convertView.findViewById(R.id.chidao_num);
            holder.zaotui_text=(TextView)convertView.findViewById(R.id.zaotui_num);
            holder.queka_text=(TextView)convertView.findViewById(R.id.queka_num);
            holder.kuanggong_text=(TextView)convertView.findViewById(R.id.nocion_num);

            convertView.setTag(holder);
        }else{
            holder=(viewholder)convertView.getTag();
        }


        holder.name.setText(list.get(position).getWorkerName());
        // String concatenation turns a null job into the text "/null".
        holder.job.setText("/"+list.get(position).getJob());
        holder.gonshi.setText(list.get(position).getWorkShiftsRevise() + "个工时");
        // The empty-string prefix turns the count into text; a bare int passed to setText would be
        // read as a string resource id instead.
        holder.chidao_text.setText(""+list.get(position).getLateTimes());
        holder.zaotui_text.setText(""+list.get(position).getEarlyTimes());
        holder.queka_text.setText(""+list.get(position).getAbsentTimes());
        holder.kuanggong_text.setText(""+list.get(position).getAbsentDays());

        return convertView;
    }
    class viewholder{
        TextView name;
        TextView job;
        TextView gonshi;
        TextView chidao_text;
        TextView zaotui_text;
        TextView queka_text;
        TextView kuanggong_text;
        TextView chidao_dis;
        TextView zaotui_dis;
        TextView queka_dis;
        TextView kg_dis;
    }
}
