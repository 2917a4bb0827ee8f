/*
 * Feeds a list or grid with one row per SortAppBean, turning each bean's module simple name into
 * an icon, a title and a one-line description. setDate swaps in the whole list and triggers a
 * redraw. getCount and getView then read that same list by position. Rows are inflated from
 * item_app_center once and reused through a ViewHolder kept in the view's tag, so the child views
 * are looked up only once per inflated row.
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
import com.jalmenex.project.bean.SortAppBean;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

public class AppCenterAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so getCount returns 0 before any data arrives. setDate stores the
     * caller's reference rather than a copy, so later edits to that list show up after the next
     * notifyDataSetChanged.
     */
    private ArrayList<SortAppBean> sortList = new ArrayList<SortAppBean>();

    public AppCenterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the backing list and asks attached views to rebind. A null argument is handled by
     * getCount, which then reports zero rows.
     */
    public void setDate(ArrayList<SortAppBean> sortList) {
        this.sortList = sortList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sortList == null ? 0 : sortList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean at the position, or the Integer 0 when the list is empty, so a caller
        // has to check the type before casting.
        return sortList.size() > 0 ? sortList.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its child views are cached in a new holder. A recycled row instead returns the holder
        // already stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root's XML layout params are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_app_center, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.icon = (XRoundAngleImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is read fresh on every bind, recycled rows included. A null or empty name
        // leaves the icon and text from whatever the row showed before.
        String name = sortList.get(position).getModuleSimpleName();
        if (!TextUtils.isEmpty(name)) {
            // Each known name sets a fixed background drawable plus a title and a description. For
            // example, "worker_salary" sets yyzx_lggz as the icon. Putting the literal first keeps
            // the comparison safe, and a name that matches no branch changes nothing on the row.
            if ("worker_register".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.btn_register_s);
                holder.title.setText("劳工登记");
                holder.content.setText("劳务人员信息录入");
            } else if ("worker_info".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.icon_lic);
                holder.title.setText("劳工信息");
                holder.content.setText("劳务人员信息管理");
            } else if ("worker_salary".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.yyzx_lggz);
                holder.title.setText("劳工工资");
                holder.content.setText("劳务人员工资确认");
            } else if ("view_monitor".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.btn_video_s);
                holder.title.setText("视频监控");
                holder.content.setText("视频监控");
            } else if ("sub_prj_manager".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.yyzx_fbgl);
                holder.title.setText("专业分包");
                holder.content.setText("专业分包");
            } else if ("attend_statistics".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.btn_attendance_s);
                holder.title.setText("考勤统计");
                holder.content.setText("劳务人员考勤统计");
            } else if ("leave_account".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.yyzx_lcjs);
                holder.title.setText("离场结算");
                holder.content.setText("劳务人员离场结算");
            } else if ("worker_censor".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.yyzx_lgsh);
                holder.title.setText("劳工审核");
                holder.content.setText("劳务人员信息确认");
            } else if ("worker_board".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.btn_tv_s);
                holder.title.setText("劳务看板");
                holder.content.setText("劳务看板");
            } else if ("swqz".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.btn_visa_s);
                holder.title.setText("商务签证");
                holder.content.setText("商务签证");
            } else if ("safety_check".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.btn_security_s);
                holder.title.setText("安全检查");
                holder.content.setText("布置安全检查任务，确保项目安全");
            } else if ("temp_salary".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.btn_temporary_wages_s);
                holder.title.setText("临时工资");
                holder.content.setText("临时工资");
            } else if ("device_manage".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.yyzx_sbgl_f);
                holder.title.setText("设备管理");
                holder.content.setText("管理和绑定考勤设备");
            } else if ("org_unit_builder".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.yyzx_cjdw);
                holder.title.setText("参建单位");
                holder.content.setText("管理项目参建单位");
            } else if ("temperature_check".equals(name)) {
                holder.icon.setBackgroundResource(R.mipmap.btn_yqcw_s);
                holder.title.setText("人员健康");
                holder.content.setText("泥蜂疫情测温，助力施工防控");
            }

        }
        return convertView;
    }

    /**
     * Caches the three child views of one inflated row. It lives in that row's tag for as long as
     * the row is recycled.
     */
    class ViewHolder {
        XRoundAngleImageView icon;
        TextView title;
        TextView content;
    }
}
