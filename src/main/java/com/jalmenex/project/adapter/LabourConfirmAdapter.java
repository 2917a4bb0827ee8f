/*
 * setData replaces the rows, turning null into an empty list, and getView binds each
 * LabourResultInfo along with the text from stateText. The check state lives on each info object
 * through setCheck, so ticks survive scrolling and are restored when a row is bound again. The
 * callback receives each change as it happens.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.LabourResultInfo;
import com.jalmenex.project.interfaces.CheckBoxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the worker audit and worker lists (LabourConfirmActivity): name, daily wage and work
 * hours, and the audit state. In the audit list (flag 1) each row has a box whose ticks are
 * reported to the callback; the read-only list (flag 2) shows no box.
 */
public class LabourConfirmAdapter extends BaseAdapter {
    private final Context context;
    private final int flag;
    private final String type;
    private final CheckBoxCallBack callBack;
    private List<LabourResultInfo> list = new ArrayList<>();

    public LabourConfirmAdapter(Context context, int flag, String type, CheckBoxCallBack callBack) {
        this.context = context;
        this.flag = flag;
        this.type = type;
        this.callBack = callBack;
    }

    public void setData(List<LabourResultInfo> list) {
        // Null becomes an empty list, so getCount and getView never see null.
        this.list = list == null ? new ArrayList<LabourResultInfo>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.labour_confirm_item, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.labour_name);
            holder.salary = convertView.findViewById(R.id.labour_salary);
            holder.state = convertView.findViewById(R.id.labour_state);
            holder.check = convertView.findViewById(R.id.labour_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LabourResultInfo info = list.get(position);
        holder.name.setText(info.getName());
        // A null salary or null hours prints empty. Salary "200" with hours "8" gives "200元/天
        // 8小时"; a null salary gives "元/天  8小时".
        holder.salary.setText(String.format("%s元/天  %s小时", info.getSalary() == null ? "" : info.getSalary(),
                info.getWorkHour() == null ? "" : info.getWorkHour()));
        holder.state.setText(stateText(info));
        // The old listener is removed first. Otherwise, setChecked on a recycled row would fire
        // the previous row's listener and write this row's state into that other item.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(info.isCheck());
        // The box is hidden only for flag 2; any other flag shows it.
        holder.check.setVisibility(flag == 2 ? View.GONE : View.VISIBLE);
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored on the item so the box can be restored from info.isCheck() when the row
                // is recycled.
                info.setCheck(isChecked);
                // The callback may be null; the tick is still stored on the item.
                if (callBack != null) {
                    callBack.check(info, isChecked);
                }
            }
        });
        return convertView;
    }

    /** The audit state: waiting for the team leader or the manager, passed, or refused with its reason. */
    private static String stateText(LabourResultInfo info) {
        String status = info.getAuditStatus();
        if ("audit_success".equals(status)) {
            return "已通过";
        }
        if ("wgl_audit".equals(status)) {
            return "待班组长审核";
        }
        if ("mgr_audit".equals(status)) {
            return "待项目审核";
        }
        // Any status other than the three above, including null, counts as refused. The reason
        // follows a colon only when it is present.
        return "已驳回" + (info.getFailedRemarks() == null ? "" : "：" + info.getFailedRemarks());
    }

    private static class ViewHolder {
        TextView name, salary, state;
        CheckBox check;
    }
}
