/*
 * Binds a list of Daka_Persion records to rows that show a name, group, job, round head image and
 * that person's time entries. Each row's times string is split on commas and handed to a nested
 * MyGridViewAdapter. That adapter reads a two-character prefix on each entry to pick its icons,
 * then strips the prefix before showing the rest. Both adapters reuse inflated views through tags
 * holding one shared ViewHolder class, and each fills only its own fields. setData swaps the list
 * and asks the host list to redraw.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.accountbean.Daka_Persion;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.view.MyGridViewProject;
import com.jalmenex.project.view.RoundImageView;

import java.util.ArrayList;

public class TodayAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list; it may be null, in which case the adapter reports no rows.
     */
    private ArrayList<Daka_Persion> listDk;

    public TodayAdapter(Context context, ArrayList<Daka_Persion> list) {
        this.context = context;
        this.listDk = list;
    }

    /**
     * Replaces the reference without copying, then notifies so the host list rebinds every visible
     * row.
     */
    public void setData(ArrayList<Daka_Persion> list) {
        this.listDk = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listDk == null ? 0 : listDk.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns the boxed Integer 0 rather than null, so callers that cast to
        // Daka_Persion should check getCount first.
        return listDk == null ? 0 : listDk.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no recycled row; inflate once and cache the child lookups in
        // the tag so later binds skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.today_dk_item, null);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.myGridViewProject = (MyGridViewProject) view.findViewById(R.id.myGridView_project);
            holder.tvTiem = (TextView) view.findViewById(R.id.tv_time);
            holder.tvGw = (TextView) view.findViewById(R.id.tv_gw);
            holder.tv_groupName = (TextView) view.findViewById(R.id.tv_groupName);
            holder.head = (RoundImageView) view.findViewById(R.id.project_head);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvName.setText(listDk.get(i).getWorkerName());
        String dk_flag_list = listDk.get(i).getTimes();
        // Times holds comma-separated entries; an empty value shows the blank time text instead of
        // the grid.
        if (!StringUtils.isEmpty(dk_flag_list)) {
            String[] Tempm_attendanceList = dk_flag_list.split(",");
            // split drops trailing empty strings, so a value made only of commas such as ",,"
            // yields length 0 and falls to the blank-text branch.
            if (Tempm_attendanceList.length > 0) {
                // Visibility is flipped only when the grid is hidden, which is the case when this
                // recycled row last showed the blank text.
                if (holder.myGridViewProject.getVisibility() != View.VISIBLE) {
                    holder.tvTiem.setVisibility(View.GONE);
                    holder.myGridViewProject.setVisibility(View.VISIBLE);
                }
                // A fresh grid adapter is built on every bind, so the grid always reflects the
                // entries of the row now bound.
                holder.myGridViewProject.setAdapter(new MyGridViewAdapter(Tempm_attendanceList));
            } else {
                // The text is cleared only on the hidden-to-visible switch; a row already showing
                // the text keeps what it has.
                if (holder.tvTiem.getVisibility() != View.VISIBLE) {
                    holder.myGridViewProject.setVisibility(View.GONE);
                    holder.tvTiem.setVisibility(View.VISIBLE);
                    holder.tvTiem.setText("");
                }
            }
        } else {
            holder.myGridViewProject.setVisibility(View.GONE);
            holder.tvTiem.setVisibility(View.VISIBLE);
            holder.tvTiem.setText("");
        }
        // The group label ends with " | ", e.g. group "A" shows "A | ".
        holder.tv_groupName.setText(listDk.get(i).getGroupName() + " | ");
        holder.tvGw.setText(listDk.get(i).getJob());
        String showFace = listDk.get(i).getShowFace();
        // With no showFace value the bundled placeholder is shown; otherwise the helper loads the
        // image with the same placeholder as its fallback.
        if (TextUtils.isEmpty(showFace)) {
            holder.head.setImageResource(R.mipmap.img_worker100);
        } else {
            DisPlayImgHelper.displayBlendImgView(context, holder.head, showFace, R.mipmap.img_worker100);
        }
        return view;
    }

    /**
     * Adapter for one row's time entries; it holds the split array directly and indexes it by grid
     * position.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private String[] split;

        private MyGridViewAdapter(String[] split) {
            this.split = split;
        }

        @Override
        public int getCount() {
            return split.length;
        }

        @Override
        public Object getItem(int position) {
            return split[position];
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
                convertView = LayoutInflater.from(context).inflate(R.layout.dk_list_item, null);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.img_flag = (ImageView) convertView.findViewById(R.id.img_flag);
                holder.img_jczt = (ImageView) convertView.findViewById(R.id.img_jczt);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Entries are trimmed because split keeps any spaces after the commas, and the first
            // two characters select the display case. For example, "1-08:30" shows icon_dk_mark_on
            // and icon_jin with the text "08:30".
            String s = split[position].trim();
            if ("1-".equals(s.substring(0, 2))) {
                holder.img_flag.setVisibility(View.VISIBLE);
                holder.img_flag.setImageResource(R.mipmap.icon_dk_mark_on);
                holder.img_jczt.setVisibility(View.VISIBLE);
                holder.img_jczt.setImageResource(R.mipmap.icon_jin);
                holder.tv_time.setText(s.substring(2));
            } else if ("2-".equals(s.substring(0, 2))) {
                holder.img_flag.setVisibility(View.VISIBLE);
                holder.img_flag.setImageResource(R.mipmap.icon_dk_mark_on);
                holder.img_jczt.setVisibility(View.VISIBLE);
                holder.img_jczt.setImageResource(R.mipmap.icon_chu);
                holder.tv_time.setText(s.substring(2));
            } else if ("3-".equals(s.substring(0, 2))) {
                holder.img_flag.setVisibility(View.VISIBLE);
                holder.img_flag.setImageResource(R.mipmap.icon_dk_mark);
                holder.img_jczt.setVisibility(View.VISIBLE);
                holder.img_jczt.setImageResource(R.mipmap.icon_jin);
                holder.tv_time.setText(s.substring(2));
            } else if ("4-".equals(s.substring(0, 2))) {
                holder.img_flag.setVisibility(View.VISIBLE);
                holder.img_flag.setImageResource(R.mipmap.icon_dk_mark);
                holder.img_jczt.setVisibility(View.VISIBLE);
                holder.img_jczt.setImageResource(R.mipmap.icon_chu);
                holder.tv_time.setText(s.substring(2));
            } else if ("5-".equals(s.substring(0, 2)) || "8-".equals(s.substring(0, 2))) {
                holder.img_flag.setVisibility(View.GONE);
                holder.img_jczt.setVisibility(View.VISIBLE);
                holder.img_jczt.setImageResource(R.mipmap.icon_jin);
                holder.tv_time.setText(s.substring(2));
            } else if ("6-".equals(s.substring(0, 2)) || "9-".equals(s.substring(0, 2))) {
                holder.img_flag.setVisibility(View.GONE);
                holder.img_jczt.setVisibility(View.VISIBLE);
                holder.img_jczt.setImageResource(R.mipmap.icon_chu);
                holder.tv_time.setText(s.substring(2));
            } else if ("7-".equals(s.substring(0, 2))) {
                holder.img_flag.setVisibility(View.GONE);
                holder.img_jczt.setVisibility(View.GONE);
                holder.tv_time.setText(s.substring(2));
            } else {
                holder.img_flag.setVisibility(View.GONE);
                holder.img_jczt.setVisibility(View.GONE);
                holder.tv_time.setText(s);
            }
            return convertView;
        }
    }

    /**
     * Shared by both adapters: outer rows set the first six fields, while grid cells set only
     * tv_time, img_flag and img_jczt.
     */
    class ViewHolder {
        TextView tvName;
        MyGridViewProject myGridViewProject;
        TextView tvTiem;
        TextView tvGw;
        RoundImageView head;
        TextView tv_groupName;

        TextView tv_time;
        ImageView img_flag;
        ImageView img_jczt;
    }
}
