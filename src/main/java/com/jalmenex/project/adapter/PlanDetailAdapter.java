/*
 * Shows the delay-record list inside one fixed header row titled as a delay record, with a nested
 * MyListView in that row. A single PlanDeatilListAdapter created in the constructor drives the
 * nested list. Each getView of the outer row attaches that adapter and passes it the current list,
 * so data given to setData reaches the inner rows only after the outer row is bound again.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.PlanStatusBean;
import com.jalmenex.project.view.MyListView;

import java.util.ArrayList;

/**
 * 计划-（计划状态;工作日志）的 adapter
 */
public class PlanDetailAdapter extends BaseAdapter {

    private ArrayList<PlanStatusBean> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private PlanDeatilListAdapter adapter;

    public PlanDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        //子模块listview 的adapter
        adapter = new PlanDeatilListAdapter(context);
    }

    public void setData(ArrayList<PlanStatusBean> list) {
        // Empties the previously held list in place before replacing it, unless the same instance
        // is passed again. Any other holder of that earlier list sees it emptied too.
        if (this.list != null && this.list != list && this.list.size() > 0) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always one row, whatever the list size; the inner adapter handles the empty case itself.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class DelayHolder{
        ImageView image;
        TextView title;
        MyListView myListView;
        LinearLayout emptyLinear;
        TextView empty;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DelayHolder holder;
        if(null == convertView){
            holder = new DelayHolder();
            convertView = inflater.inflate(R.layout.item_plan_listview,null);
            holder.myListView = (MyListView) convertView.findViewById(R.id.plan_delay_list);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.plan_type);
            holder.emptyLinear = (LinearLayout) convertView.findViewById(R.id.empty_linear);
            holder.empty = (TextView) convertView.findViewById(R.id.empty);
            convertView.setTag(holder);
        }else{
            holder = (DelayHolder) convertView.getTag();
        }
        holder.image.setImageResource(R.mipmap.icon_mark_urgent);
        holder.title.setText("延期记录");
        holder.title.setTextColor(context.getResources().getColor(R.color.red));
        // Setting the adapter and its data on every bind keeps the inner list in step with the
        // latest setData call.
        holder.myListView.setDivider(null);
        holder.myListView.setAdapter(adapter);
        //为PlanDeatilListAdapter绑定数据
        adapter.setData(list);
        return convertView;
    }
}
