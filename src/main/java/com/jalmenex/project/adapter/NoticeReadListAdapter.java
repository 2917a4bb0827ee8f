/*
 * Binds notice read records to list rows, reusing each inflated row through a ViewHolder kept in
 * the view's tag. setData replaces the whole list and setType changes the display mode, and both
 * call notifyDataSetChanged so the visible rows bind again. In getView, type "1" shows each
 * record's read date, and any other type hides the date. The publisher marker appears only when
 * the record's flag is "1", and the avatar is loaded through DisPlayImgHelper.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.NoticeReadRecordInfo;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

public class NoticeReadListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setData. setData stores the caller's list object
     * itself rather than a copy.
     */
    private ArrayList<NoticeReadRecordInfo> list = new ArrayList<NoticeReadRecordInfo>();
    private Context context;
    /**
     * Compared with "1" in getView by calling equals on this value, so it must not be null.
     */
    private String type;
    private LayoutInflater inflater;

    public NoticeReadListAdapter(Context context,String type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }
    public void setData(ArrayList<NoticeReadRecordInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size()>0? list.size():0;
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
    public View getView(int pos, View view, ViewGroup arg2) {
        View v;
        if (view == null) {
            v = inflater.inflate(R.layout.item_notice_read_record, null);

            ViewHolder holder = new ViewHolder();
            holder.date = (TextView) v.findViewById(R.id.notice_time);
            holder.head = (XRoundAngleImageView) v.findViewById(R.id.notice_head);
            holder.name = (TextView) v.findViewById(R.id.notice_name);
            holder.positon = (TextView) v.findViewById(R.id.notice_position);
            holder.creater = (TextView) v.findViewById(R.id.notice_creater);
            // The holder is kept as the tag so a recycled row skips the findViewById lookups.
            v.setTag(holder);
        } else {
            v = view;
        }
        // Both branches read the holder from the tag, so any recycled view passed in must come
        // from this adapter.
        ViewHolder holder = (ViewHolder) v.getTag();

        NoticeReadRecordInfo info = list.get(pos);
        if(type.equals("1")){
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(info.getReadDate());
        }else{
            // INVISIBLE rather than GONE, so the date keeps its space and the row layout stays the
            // same in both modes.
            holder.date.setVisibility(View.INVISIBLE);
        }
        holder.name.setText(info.getUserName());
        holder.positon.setText(info.getPosition());
        // Calling equals on the literal gives false for a null flag instead of throwing.
        if("1".equals(info.getPublisherFlag())){
            holder.creater.setVisibility(View.VISIBLE);
        }else{
            holder.creater.setVisibility(View.GONE);
        }
        // Runs on every bind, so a recycled row's avatar is always replaced with the current
        // record's image.
        DisPlayImgHelper.displayImg(context,holder.head,info.getHeadImg());
        return v;
    }
    class ViewHolder{
        TextView date;
        XRoundAngleImageView head;
        TextView name;
        TextView positon;
        TextView creater;

    }
    /**
     * Rebinds the visible rows, so each row's date visibility follows the new mode.
     */
    public void setType(String type){
        this.type = type;
        notifyDataSetChanged();
    }
}
