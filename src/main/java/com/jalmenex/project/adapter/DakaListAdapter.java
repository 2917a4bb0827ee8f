/*
 * Inflates dakalist_item rows for an AdapterView from a list of strings. The row count is fixed at
 * two whatever the list holds, so the list needs at least two entries for getItem to answer every
 * position. getView inflates a row and looks up its name and job views only when no recycled view
 * is given, and it binds no list data to them.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jalmenex.project.R;

import java.util.List;

public class DakaListAdapter extends BaseAdapter {
    private Context context;
    private List< String> list;
    public   DakaListAdapter(Context context, List< String> list)
    {
      this.context=context;
      this.list=list;
    }
    @Override
    public   int getCount()
    {
        // Always two rows, independent of the list's size.
        return  2;
    }
    @Override
    public Object getItem(int position) {
        // Reads the list directly, so position 0 or 1 needs a matching entry.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A non-null convertView is returned as it is, without any lookup or binding.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.dakalist_item, null);
            viewHolder.name=(TextView) convertView.findViewById(R.id.daka_name);
            viewHolder.job_type=(TextView) convertView.findViewById(R.id.job_type);
        }
      return convertView;
    }
    class   ViewHolder
    {
        TextView name;
        TextView job_type;
        GridView daka_time;

    }
}
