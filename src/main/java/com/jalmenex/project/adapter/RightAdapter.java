/*
 * Backs the second-level list of material types, showing each StuffTypeChildInfo name in color_3.
 * setData swaps in a new list and redraws. setPosition records the selected parent position in
 * click_position.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.StuffTypeChildInfo;

import java.util.ArrayList;

/**
 * 材料类型适配器
 * 二级列表
 */
public class RightAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<StuffTypeChildInfo> lists = new ArrayList<>();
    /**
     * Holds the parent row index given to setPosition, and defaults to 0 until it is set.
     */
    private int click_position;

    public RightAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<StuffTypeChildInfo> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * 保存点击选中的父Item位置
     *
     * @param position
     */
    public void setPosition(int position) {
        this.click_position = position;
    }

    @Override
    public int getCount() {
        // setData accepts null, so the count guards against it.
        if (lists == null) {
            return 0;
        }
        // The size is never negative, so this simply returns it.
        return (lists.size() > 0 ? lists.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for null, so a null list or an out-of-range
        // position throws.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_three_brand, null);
            holder.classNameTextView = (TextView) convertView.findViewById(R.id.iTxThreeTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The color is set on every bind so that each recycled row gets the same text color.
        holder.classNameTextView.setTextColor(context.getResources().getColor(R.color.color_3));
        StuffTypeChildInfo stuffTypeInfo = lists.get(position);
        holder.classNameTextView.setText(stuffTypeInfo.getName());
        return convertView;
    }

    class ViewHolder {
        TextView classNameTextView;
    }
}
