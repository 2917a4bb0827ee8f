/*
 * Lists attendance entries, one row each, showing a person's name, the entry's creation date, an
 * address and a head image. setData swaps in a new list and refreshes the view. getView inflates
 * item_attendance once per row, caches its four child views in a ViewHolder tag, then binds the
 * entry at the requested position. The head image is loaded through DisPlayImgHelper using the
 * adapter's Context.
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

public class AttendanceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AttendListResultDetailInfo> list = new ArrayList<AttendListResultDetailInfo>();

    public AttendanceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<AttendListResultDetailInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives the entry at the position, or the Integer 0 when the list is null or empty.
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
            convertView = inflater.inflate(R.layout.item_attendance, null);
            holder.head = (XRoundAngleImageView) convertView.findViewById(R.id.head);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for both fresh and recycled rows and overwrites all four views each time,
        // so nothing from a previous entry is left on a reused row.
        AttendListResultDetailInfo data = list.get(position);
        holder.name.setText(data.getName());
        holder.time.setText(data.getCreateDate());
        holder.address.setText(data.getAddress());
        // Uses the Context passed to the constructor, which is the only place the stored context
        // is read.
        DisPlayImgHelper.displayImg(context, holder.head, data.getHeadImg());
        return convertView;
    }

    class ViewHolder {
        XRoundAngleImageView head;
        TextView name;
        TextView time;
        TextView address;
    }
}
