/*
 * Shows attendance entries in a ListView, each row giving an avatar, name, creation time and
 * address from AttendListResultDetailInfo. setData swaps the list and calls notifyDataSetChanged.
 * getView inflates a row once and caches its four views in a ViewHolder on the tag. It then
 * rebinds every field on each call, so a recycled row shows only the entry at its current
 * position.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.AttendListResultDetailInfo;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

public class ItemAttendanceRecordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AttendListResultDetailInfo> list = new ArrayList<>();
    private LayoutInflater inflater;

    public ItemAttendanceRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public void setData(ArrayList<AttendListResultDetailInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size()>0?list.size():0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    class ViewHolder{
        XRoundAngleImageView head;
        TextView name, time, address;
    }
    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View v = view;
        // A null view means no recycled row is available, so a new row is inflated and its child
        // views are looked up once.
        if(v == null){
            viewHolder = new ViewHolder();
            v = inflater.inflate(R.layout.item_attendance_record_child,null);
            viewHolder.head = (XRoundAngleImageView) v.findViewById(R.id.attendance_head_child);
            viewHolder.name = (TextView) v.findViewById(R.id.recode_name_child);
            viewHolder.time = (TextView) v.findViewById(R.id.recode_time_child);
            viewHolder.address = (TextView) v.findViewById(R.id.recode_address_child);
            v.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) v.getTag();
        }
        AttendListResultDetailInfo info = list.get(pos);
        viewHolder.name.setText(info.getName());
        viewHolder.time.setText(info.getCreateDate());
        viewHolder.address.setText(info.getAddress());
        // The avatar is requested through the shared image helper on every bind, including
        // recycled rows, using this position's head image value.
        DisPlayImgHelper.displayImg(context,viewHolder.head,info.getHeadImg());
        return v;
    }
}
