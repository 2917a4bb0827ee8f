/*
 * Shows attendance grouped by date: each outer row has a date label and a nested MyListView
 * listing that date's records. setData replaces the list of groups and refreshes the view. getView
 * reuses the outer row through a ViewHolder tag, but builds a fresh ItemAttendanceRecordAdapter on
 * each bind, fills it with the group's records and attaches it to the inner list.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.AttendListResultInfo;
import com.jalmenex.project.view.MyListView;

import java.util.ArrayList;

public class AttendanceRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AttendListResultInfo> list = new ArrayList<AttendListResultInfo>();

    public AttendanceRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<AttendListResultInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return (list != null && list.size() > 0) ? list.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_attendance_record, null);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.itemRecordListView = (MyListView) convertView.findViewById(R.id.item_attendance_listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The group is read by position on every bind, so a recycled row always switches to the
        // current date.
        AttendListResultInfo info = list.get(position);
        holder.date.setText(info.getCreateDate());
        // A new inner adapter is made on every bind, even for a recycled row. This means the
        // nested list never keeps records from the group the row last showed, at the cost of one
        // allocation and a full inner rebind per call.
        ItemAttendanceRecordAdapter rowAdapter = new ItemAttendanceRecordAdapter(context);
        rowAdapter.setData(info.getRecords());
        holder.itemRecordListView.setAdapter(rowAdapter);
        return convertView;
    }

    class ViewHolder {
        TextView date;
        MyListView itemRecordListView;
    }
}
