/*
 * Shows app modules, mapping each bean's moduleSimpleName to an icon and a Chinese label. Any
 * unrecognised non-empty name is shown as the "more features" entry. Each icon's opacity then
 * reflects whether the module can be clicked. The list is set by the constructor or setDate and
 * read directly by getView.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.SortAppBean;

import java.util.ArrayList;
import java.util.List;

public class FbHeaderChannelAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and replaced by the constructor and setDate. getCount treats null as
     * empty.
     */
    private List<SortAppBean> list = new ArrayList<>();

    public FbHeaderChannelAdapter(Context context,List<SortAppBean> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }

    public void setDate(List<SortAppBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // With an empty list this returns the boxed integer 0 rather than a bean, so callers must
        // check before casting.
        return list.size() > 0 ? list.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated once and cached in a ViewHolder kept as the tag. Every bind sets the
        // background and text again, so recycled rows don't keep another module's icon.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fb_item_channel, null);
            holder = new ViewHolder();
            holder.bg = (ImageView) convertView.findViewById(R.id.linear_bg);
            holder.textType = (TextView) convertView.findViewById(R.id.fb_text_type);
            holder.llLab = (LinearLayout) convertView.findViewById(R.id.ll_lab);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        SortAppBean sortAppBean = list.get(position);
        String moduleSimpleName = sortAppBean.getModuleSimpleName();
        // With an empty name, the row's icon and label are cleared.
        if (!TextUtils.isEmpty(moduleSimpleName)){
            // The keys are checked in order and the first match sets the drawable and label. The
            // "移动考勤" key is matched as a literal and labelled "移动打卡".
            if ("temp_salary".equals(moduleSimpleName)) {//临时工资
                holder.bg.setBackgroundResource(R.mipmap.btn_foreman_bench_08);
                holder.textType.setText("临时工资");
            }else if ("view_monitor".equals(moduleSimpleName)) {//视频监控
                holder.bg.setBackgroundResource(R.mipmap.btn_video);
                holder.textType.setText("视频监控");
                holder.bg.getBackground().setAlpha(70);
            }else if ("attend_statistics".equals(moduleSimpleName)) {//考勤统计
                holder.bg.setBackgroundResource(R.mipmap.btn_attendance);
                holder.textType.setText("考勤统计");
            }else if ("worker_info".equals(moduleSimpleName)) {//劳工信息
                holder.bg.setBackgroundResource(R.mipmap.btn_information);
                holder.textType.setText("劳工信息");
            }else if ("worker_salary".equals(moduleSimpleName)) {//劳工工资
                holder.bg.setBackgroundResource(R.mipmap.btn_labor_wages);
                holder.textType.setText("劳工工资");
            }else if ("sub_prj_manager".equals(moduleSimpleName)) {//专业分包
                holder.bg.setBackgroundResource(R.mipmap.btn_foreman_bench_09);
                holder.textType.setText("专业分包");
                holder.bg.getBackground().setAlpha(70);
            }else if ("worker_register".equals(moduleSimpleName)) {//劳工登记
                holder.bg.setBackgroundResource(R.mipmap.btn_register);
                holder.textType.setText("劳工登记");
                holder.bg.getBackground().setAlpha(70);
            }else if ("leave_account".equals(moduleSimpleName)) {//离场结算
                holder.bg.setBackgroundResource(R.mipmap.btn_settlement);
                holder.textType.setText("离场结算");
                holder.bg.getBackground().setAlpha(70);
            }else if ("worker_censor".equals(moduleSimpleName)) {//劳工审核
                holder.bg.setBackgroundResource(R.mipmap.btn_foreman_bench_07);
                holder.textType.setText("劳工审核");
                holder.bg.getBackground().setAlpha(70);
            }else if ("worker_board".equals(moduleSimpleName)) {//劳务看板
                holder.bg.setBackgroundResource(R.mipmap.btn_tv);
                holder.textType.setText("劳务看板");
            }else if ("移动考勤".equals(moduleSimpleName)) {//移动考勤
                holder.bg.setBackgroundResource(R.mipmap.btn_clock_in);
                holder.textType.setText("移动打卡");
                holder.bg.getBackground().setAlpha(70);
            }else if ("org_unit_builder".equals(moduleSimpleName)) {//参建单位
                holder.bg.setBackgroundResource(R.mipmap.btn_company);
                holder.textType.setText("参建单位");
            }else if ("device_manage".equals(moduleSimpleName)) {//设备管理
                holder.bg.setBackgroundResource(R.mipmap.btn_machine_y);
                holder.textType.setText("设备管理");
            }else if ("smart_site".equals(moduleSimpleName)) {//智慧工地
                holder.bg.setBackgroundResource(R.mipmap.btn_zhgd2);
                holder.textType.setText("智慧工地");
                holder.bg.getBackground().setAlpha(70);
            }else {
                // Reached by any non-empty name not matched above, which gets btn_foreman_bench_10
                // and the label "更多功能".
                holder.bg.setBackgroundResource(R.mipmap.btn_foreman_bench_10);
                holder.textType.setText("更多功能");
                holder.bg.getBackground().setAlpha(70);
            }

            // This always overrides any alpha set in the branches above: 255 (opaque) when the
            // module can be clicked, otherwise 70 out of 255, about 27%. setBackgroundResource was
            // just called with a non-zero resource, so getBackground returns a drawable here.
            if (sortAppBean.isCanClick()) {
                holder.bg.getBackground().setAlpha(255);
            }else {
                holder.bg.getBackground().setAlpha(70);
            }
        }else {
            holder.bg.setBackgroundResource(0);
            holder.textType.setText("");
        }

        return convertView;
    }

    class ViewHolder{
        ImageView bg;
        TextView textType;
        LinearLayout llLab;
    }
}
