/*
 * Binds project news summaries into list rows. Each row shows a template-based icon, the title, a
 * month-day date, the trimmed message text and an unread-count badge. setDate replaces the list
 * and refreshes the view, and the list starts empty so the adapter can be attached before any data
 * arrives.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjNews;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjNewsListAdapter extends BaseAdapter {
    private List<ProjNews> list = new ArrayList<ProjNews>();
    private Context context;
    public ProjNewsListAdapter(Context context) {
        this.context = context;
    }
    public void setDate(List<ProjNews> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (list != null)
            return list.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for an empty list. Otherwise it returns the item at position.
        if (list.size() > 0)
            return list.get(position);
        return null;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.projnews_item, null);
            holder.headIcon = (XRoundAngleImageView) convertView.findViewById(R.id.msg_item_head_icon);
            holder.convName = (TextView) convertView.findViewById(R.id.conv_item_name);
            holder.content = (TextView) convertView.findViewById(R.id.msg_item_content);
            holder.datetime = (TextView) convertView.findViewById(R.id.msg_item_date);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.msgNum = (TextView) convertView.findViewById(R.id.proj_new_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Templates above 4 (the leader-change templates 5 to 8 in ProjNewsInfoAdapter) get
        // icon_manager_change, and templates up to 4 get icon_project_red. msgTemplet must parse
        // as an integer.
        if (Integer.parseInt(list.get(position).getMsgTemplet()) > 4) {
            holder.headIcon.setImageResource(R.mipmap.icon_manager_change);
        } else {
            holder.headIcon.setImageResource(R.mipmap.icon_project_red);
        }
        holder.tvTitle.setText(list.get(position).getTitle());
        // The same title is written to both tvTitle and convName.
        holder.convName.setText(list.get(position).getTitle());
        holder.datetime.setText(timedate(list.get(position).getCreateDates()));
        holder.content.setText(list.get(position).getMassage().trim());
        String msgNum = list.get(position).getMsgNum();
        // The badge appears only for a count above zero, for example "3" shows "3" while "0" hides
        // it. msgNum must be a numeric string, otherwise parseInt throws.
        if (Integer.parseInt(msgNum) > 0) {
            holder.msgNum.setText(msgNum);
            holder.msgNum.setVisibility(View.VISIBLE);
        } else {
            holder.msgNum.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        XRoundAngleImageView headIcon;
        TextView convName;
        TextView content;
        TextView datetime;
        TextView tvTitle;
        TextView msgNum;
    }

    /**
     * Returns "0" for a null input. Otherwise it reads the value as epoch milliseconds and formats
     * it as "MM月dd日" in the default time zone, so "0" in a UTC zone gives "01月01日".
     */
    public static String timedate(String data) {
        String date = "0";
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        if (data != null) {
            Long time = Long.parseLong(data);
            Date d = new Date(time);
            date = sdf.format(d);
        }
        return date;
    }
}
