/*
 * Binds a list of PresionInfo records to list rows showing group, worker name, job, avatar and
 * attendance status tags. getView inflates a row only when no recycled view is given, and caches
 * its child views in a ViewHolder stored as the view's tag. Each bind then sets every status tag's
 * visibility. Absent days outrank the other tags, and the normal tag shows only when no count is
 * positive. setData swaps the list reference and asks the list view to redraw.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.wangri.PresionInfo;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class WangriDakaAdapter extends BaseAdapter {

    private Context context;
    private List<PresionInfo> list = new ArrayList<>();


    /**
     * Keeps the caller's list reference rather than a copy. A null list is tolerated by getCount,
     * which reports zero rows.
     */
    public WangriDakaAdapter(Context context, List<PresionInfo> info ) {
       this.context = context;
        this.list = info;
    }

    /**
     * Replacing the reference alone would not refresh the screen; notifying makes the list view
     * re-query the count and rebind visible rows.
     */
    public void setData(List<PresionInfo> info ){
        this.list = info;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list!=null && list.size() > 0) {
            return list.get(position);
        }
        // When the list is null or empty this returns a boxed 0 in place of an item.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View cnvertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (cnvertView == null) {
            holder = new ViewHolder();
            // Child lookups below run once per inflated row; recycled rows reuse them through the
            // tag.
            cnvertView = LayoutInflater.from(context).inflate(R.layout.wangridakaitem,null);
            holder.groupname =  (TextView) cnvertView.findViewById(R.id.group_name);
            holder.peoplename = (TextView) cnvertView.findViewById(R.id.people_name);
            holder.worktype = (TextView) cnvertView.findViewById(R.id.work_type);

            holder.chidao = (TextView) cnvertView.findViewById(R.id.chidao);
            holder.zaotui = (TextView) cnvertView.findViewById(R.id.zaotui);
            holder.tvZc = (TextView) cnvertView.findViewById(R.id.et_zc);
            holder.queka = (TextView) cnvertView.findViewById(R.id.queka);
            holder.kuanggong = (TextView) cnvertView.findViewById(R.id.kuanggong);
            holder.head = (RoundImageView) cnvertView.findViewById(R.id.project_head);
            cnvertView.setTag(holder);
        } else {
            holder = (ViewHolder) cnvertView.getTag();
        }
        // Binding happens only for a non-null entry at this position.
        if (list.size() > 0&&list.get(position)!=null) {
            holder.groupname.setText(list.get(position).getGroupName());
            holder.peoplename.setText(list.get(position).getWorkerName());
            String head = list.get(position).getShowFace();
            // The job text is prefixed with " | " to separate it from the worker name shown beside
            // it.
            holder.worktype.setText(" | "+list.get(position).getJob());
            // A null or empty avatar URL shows the default worker image directly. Otherwise the
            // helper loads the URL and is given the same default resource.
            if (TextUtils.isEmpty(head)) {
                holder.head.setImageResource(R.mipmap.img_worker100);
            } else {
                DisPlayImgHelper.displayBlendImgView(context,holder.head,head, R.mipmap.img_worker100);
            }
            // Starts as normal, and each status below that applies clears the flag.
            boolean isNormal = true;
            // Absent days take precedence: with absentDays 1 and lateTimes 2, only the kuanggong
            // tag shows and the late, early, missed and normal tags are hidden.
            if (list.get(position).getAbsentDays() > 0) {
                isNormal = false;
                holder.kuanggong.setVisibility(View.VISIBLE);
                holder.chidao.setVisibility(View.GONE);
                holder.zaotui.setVisibility(View.GONE);
                holder.queka.setVisibility(View.GONE);
                holder.tvZc.setVisibility(View.GONE);
            } else {
                holder.kuanggong.setVisibility(View.GONE);
                 // Without absent days, the late, early and missed tags are decided independently.
                 // For example, lateTimes 1 and earlyTimes 1 show both tags, and the normal tag
                 // stays hidden.
                 if (list.get(position).getLateTimes() > 0) {
                    isNormal = false;
                    holder.chidao.setVisibility(View.VISIBLE);

                } else {
                     holder.chidao.setVisibility(View.GONE);
                 }
                if (list.get(position).getEarlyTimes() > 0) {
                    isNormal = false;
                    holder.zaotui.setVisibility(View.VISIBLE);
                } else {
                    holder.zaotui.setVisibility(View.GONE);
                }
                if (list.get(position).getAbsentTimes() > 0) {
                    isNormal = false;
                    holder.queka.setVisibility(View.VISIBLE);
                } else {
                    holder.queka.setVisibility(View.GONE);
                }
            }
            // Every tag's visibility is set in both directions because a recycled row would
            // otherwise keep the tags of the record it showed before.
            if(isNormal){
                holder.tvZc.setVisibility(View.VISIBLE);
            }else{
                holder.tvZc.setVisibility(View.GONE);
            }
        }
        return cnvertView;
    }

    class ViewHolder {
        TextView groupname;//班组名称
        TextView peoplename;//姓名
        TextView worktype;//工种
        RoundImageView head;
        TextView chidao;//迟到
        TextView zaotui;//早退
        TextView queka;//漏打卡
        TextView tvZc;//正常
        TextView kuanggong;//旷工

    }

}
