/*
 * Binds OriginateBean items to rows inflated from item_originate, reusing each row through a
 * ViewHolder kept in its tag. setData replaces the list and notifies the view. Each bind fills in
 * the charge person, the title, and the end and release times, with the two times given fixed text
 * prefixes. The finish marker is shown only for position 1.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.OriginateBean;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

public class OriginateAdapter extends BaseAdapter {

    /**
     * Empty by default so the count is 0 before any setData call. Afterwards it holds the caller's
     * list object.
     */
    private ArrayList<OriginateBean> list = new ArrayList<OriginateBean>();
    private Context context;
    private LayoutInflater inflater;

    public OriginateAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<OriginateBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Gives the same result as size(), which is never negative, so an empty list gives 0.
        return list.size() > 0 ? list.size() : 0;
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
            v = inflater.inflate(R.layout.item_originate, null);

            ViewHolder holder = new ViewHolder();
            holder.originateMan = (TextView) v.findViewById(R.id.originate_man);
            holder.originateReleaseTime = (TextView) v.findViewById(R.id.originate_release_time);
            holder.originateType = (TextView) v.findViewById(R.id.originate_type);
            holder.originateTitle = (TextView) v.findViewById(R.id.originate_title);
            holder.originateEndTime = (TextView) v.findViewById(R.id.originate_end_time);
            holder.originateHead = (XRoundAngleImageView) v.findViewById(R.id.originate_head);
            holder.finish = (TextView) v.findViewById(R.id.tv_finish);
            // The holder is stored once per inflated row and read back on every later bind.
            v.setTag(holder);
        } else {
            v = view;
        }
        ViewHolder holder = (ViewHolder) v.getTag();
        OriginateBean bean = list.get(pos);
        // Visibility is set in both branches because rows are recycled. If row 1's view, with the
        // marker showing, is reused for row 3, the marker must be hidden again.
        if (pos == 1)
            holder.finish.setVisibility(View.VISIBLE);
        else
            holder.finish.setVisibility(View.GONE);
        holder.originateMan.setText(bean.getChargeMan());
        holder.originateTitle.setText(bean.getTitle());
        // The end time and release time strings are joined to their prefixes as they are, with no
        // formatting.
        holder.originateEndTime.setText("截止" + bean.getEndTime());
        holder.originateReleaseTime.setText("发布于" + bean.getReleaseTime());
        return v;
    }

    class ViewHolder {
        TextView originateMan;
        TextView originateReleaseTime;
        TextView originateType;
        TextView originateEndTime;
        TextView originateTitle;
        TextView finish;

        XRoundAngleImageView originateHead;

    }
}
