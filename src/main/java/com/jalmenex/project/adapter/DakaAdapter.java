/*
 * Binds Daka_Persion records to rows of an AdapterView, each showing a person's group, name, job,
 * avatar and a nested grid of time entries. The constructor or setData supplies the list, and
 * getView reads it by position on every bind. Each row view is inflated once and then reused
 * through a ViewHolder kept as the view's tag, so a recycled row only goes through data binding.
 * Each record's comma-separated times string is split and handed to a new TimeAdapter that fills
 * the row's grid.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.accountbean.Daka_Persion;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.MyGridViewProject;
import com.jalmenex.project.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class DakaAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, so the field may end up null;
     * getCount and getItem check for that.
     */
    private List<Daka_Persion> list=new ArrayList<>();

    public DakaAdapter(Context context, List<Daka_Persion> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The caller's list is stored as a reference, not copied, so later changes to it show up on
     * the next redraw.
     */
    public void setData(List<Daka_Persion> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the AdapterView asks for no views.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the boxed value 0 rather than a record; getCount is also 0
        // then, so positions are not normally requested.
        if (list == null) {
            return 0;
        } else {
            return list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Only a fresh view needs inflating and its children looked up; a recycled view brings its
        // holder back through getTag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.dakaadapteritem, null);
            viewHolder.groupname = (TextView) view.findViewById(R.id.group_name);
            viewHolder.persionname = (TextView) view.findViewById(R.id.daka_persion_name);
            viewHolder.jobtype = (TextView) view.findViewById(R.id.job_type_account);
            viewHolder.project_head = (RoundImageView) view.findViewById(R.id.project_head);
            viewHolder.time = (MyGridViewProject) view.findViewById(R.id.daka_time);
            viewHolder.llRtj = (LinearLayout) view.findViewById(R.id.ll_rtj);
            viewHolder.havedata = (LinearLayout) view.findViewById(R.id.ishavedata);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Visibility is chosen from the size of the whole list, not from this row; whenever a row
        // is drawn the list holds at least one record, so ll_rtj is shown and ishavedata hidden.
        if(list.size()>0)
        {
            viewHolder.llRtj.setVisibility(View.VISIBLE);
            viewHolder.havedata.setVisibility(View.GONE);
        }else
        {
            viewHolder.llRtj.setVisibility(View.GONE);
            viewHolder.havedata.setVisibility(View.VISIBLE);
        }
        String showFace = list.get(i).getShowFace();
        // A null or empty face address shows the bundled placeholder; otherwise the image helper
        // loads it, receiving the same placeholder resource.
        if (TextUtils.isEmpty(showFace)) {
            viewHolder.project_head.setImageResource(R.mipmap.img_worker100);
        } else {
            DisPlayImgHelper.displayBlendImgView(context, viewHolder.project_head, showFace, R.mipmap.img_worker100);
        }
        viewHolder.groupname.setText(list.get(i).getGroupName());
        viewHolder.persionname.setText(list.get(i).getWorkerName());
        // The job text gets a leading "/" so it reads as a suffix to the name shown beside it.
        viewHolder.jobtype.setText("/" + list.get(i).getJob());

        String time = list.get(i).getTimes();
        // Splitting on commas gives one grid entry per piece, e.g. "a,b,c" yields three entries
        // for the TimeAdapter.
        String[] arr = time.split(",");

        // A new TimeAdapter is set on every bind, so a recycled row never keeps the previous row's
        // times.
        TimeAdapter timeAdapter = new TimeAdapter(context, arr);
        viewHolder.time.setAdapter(timeAdapter);
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView groupname;
        TextView persionname;
        TextView jobtype;
        RoundImageView project_head;
        MyGridViewProject time;
        LinearLayout llRtj,havedata;
    }
}
