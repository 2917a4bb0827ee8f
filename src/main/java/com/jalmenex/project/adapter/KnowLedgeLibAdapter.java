/*
 * Shows knowledge-base folders in a ListView, one TextView per WikiFolderResultInfo holding the
 * folder name. setData replaces the list and refreshes the view. getView inflates each row once
 * and keeps its TextView in a ViewHolder stored as the row tag. On every call it only resets the
 * text for the requested position.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.WikiFolderResultInfo;

import java.util.ArrayList;

public class KnowLedgeLibAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<WikiFolderResultInfo> list = new ArrayList<>();

    public KnowLedgeLibAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * The list is kept by reference, not copied, so later changes to the caller's list appear
     * after the next refresh.
     */
    public void setData(ArrayList<WikiFolderResultInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size()>0?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder{
        TextView name;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        // Only a new row needs inflating and a view lookup; a recycled row brings its holder back
        // through getTag.
        if(view == null){
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_knowledge_lib,null);
            viewHolder.name = (TextView) view.findViewById(R.id.folder_name);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.name.setText(list.get(position).getName());

        return view;
    }

}
