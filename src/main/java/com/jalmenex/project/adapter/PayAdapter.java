/*
 * Binds GroupSalaryInfo records to salary rows, each showing a month heading, a status column and
 * three amounts. What the status column shows depends on the current user's role id, read from
 * SesSharedReferences. Role "9" or "200" sees an audit-status label, and any other role sees the
 * group name. The amounts go through geshi, which rounds to two decimals half-up. Each row's
 * ViewHolder also keeps the status view's original text colors so a red highlight can be undone
 * when the row is reused.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.GroupSalaryInfo;
import com.jalmenex.project.utils.SesSharedReferences;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PayAdapter extends BaseAdapter {

    private ArrayList<GroupSalaryInfo> list = new ArrayList<GroupSalaryInfo>();
    private Context context;
    private LayoutInflater inflater;

    public PayAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(ArrayList<GroupSalaryInfo> list) {
        this.list = list;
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
    public View getView(int pos, View view, ViewGroup arg2) {
        View v;
        ViewHolder holder;
        if (view == null) {
            v = inflater.inflate(R.layout.item_pay_confirm, null);

            holder = new ViewHolder();
            holder.timeTxt = (TextView) v.findViewById(R.id.pay_time);
            holder.payStatus = (TextView) v.findViewById(R.id.pay_status);
            // Captured once, right after inflating and before any setTextColor call, so it holds
            // the colors from the layout.
            holder.statusColors = holder.payStatus.getTextColors();
            holder.mustPay = (TextView) v.findViewById(R.id.yingfa);
            holder.realPay = (TextView) v.findViewById(R.id.shifa);
            holder.unPay = (TextView) v.findViewById(R.id.weifa);
            v.setTag(holder);
        } else {
            v = view;
        }
        holder = (ViewHolder) v.getTag();

        final GroupSalaryInfo info = list.get(pos);
        // A null entry skips all binding for this row.
        if (info != null) {
            String salaryMonth = info.getSalaryMonth();
            // The first four characters become the year and the next two the month, and anything
            // past six is dropped. For example, "123456" shows as "1234年56月". Shorter strings are
            // shown unchanged.
            if (salaryMonth.length() >= 6) {
                String year = salaryMonth.substring(0,4);
                String month = salaryMonth.substring(4,6);
                holder.timeTxt.setText(String.format("%s年%s月", year,month));
            }else
                holder.timeTxt.setText(salaryMonth);
            int auditStatus = info.getAuditStatus();
            // Restores the layout colors before a label is chosen, so a row reused from a status-1
            // row does not stay red.
            holder.payStatus.setTextColor(holder.statusColors);
            if ("9".equals(SesSharedReferences.getUserRoleId(context))
                    || "200".equals(SesSharedReferences.getUserRoleId(context))) {
                // Only status 1 turns red. A status outside 1 to 5 sets no text, so the view keeps
                // whatever this row showed before.
                if (1 == auditStatus) {
                    holder.payStatus.setText("未确认");
                    holder.payStatus.setTextColor(Color.RED);
                } else if (2 == auditStatus) {
                    holder.payStatus.setText("审核中");
                } else if (3 == auditStatus) {
                    holder.payStatus.setText("已审核");

                } else if (4 == auditStatus) {
                    holder.payStatus.setText("审核被拒");
                } else if (5 == auditStatus) {
                    holder.payStatus.setText("劳务公司已确认");
                }
            } else {
                holder.payStatus.setText(info.getGroupName());
            }
            double monthSalary = info.getMonthSalary();
            double monthPaid = info.getMonthPaid();
            double monthUnbilled = info.getMonthUnbilled();
            // Each double is turned into text first and then parsed by BigDecimal. So 2.675
            // becomes "2.675" and rounds to "2.68", and 1234.5 becomes "1234.50".
            holder.mustPay.setText( geshi(monthSalary+""));
            holder.realPay.setText(geshi(monthPaid+""));
            holder.unPay.setText(geshi(monthUnbilled+""));
        }
        return v;
    }

    class ViewHolder {
        TextView timeTxt;
        TextView payStatus;
        ColorStateList statusColors;
        TextView mustPay;
        TextView realPay;
        TextView unPay;
    }
    /**
     * 设置个数据保留两位小数
     *
     * @param d
     * @return
     */
    private String geshi(String d) {
        // Accepts plain or exponent notation, such as the "1.0E7" form a large double produces.
        BigDecimal bigDecimal = new BigDecimal(d);
        // Half-up rounding to exactly two decimals, so 3 becomes "3.00".
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toString();
    }
}
