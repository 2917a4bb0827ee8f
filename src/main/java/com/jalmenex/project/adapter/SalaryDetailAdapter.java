/*
 * Lists per-worker salary rows on the salary confirmation screen: cumulative and monthly payable,
 * paid and unpaid amounts, daily rate, hours, shifts and any advance taken. setData supplies the
 * rows and a status; in statuses "2", "3" and "5" the rows are read-only, otherwise the month-paid
 * amount and the shift count can be edited. Each editable field carries a TextWatcher that
 * recomputes the row's unpaid figure, writes edits back into the shared ChaldlistInfo objects and
 * reports them to the owning SalaryConfirmDeailActivity through GetChangeData or GetChangeGongsu.
 * Displayed amounts are rounded to two decimals by geshi, and mul and sub do their arithmetic
 * through BigDecimal.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.SalaryConfirmDeailActivity;
import com.jalmenex.project.bean.ChaldlistInfo;
import com.jalmenex.project.interfaces.ModifySalaryCallBack;
import com.jalmenex.project.utils.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SalaryDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Typed as the concrete activity because the watchers call its GetChangeData and
     * GetChangeGongsu methods.
     */
    private SalaryConfirmDeailActivity context;
    /**
     * Holds the same objects the caller passed to setData; the month-paid watcher mutates them in
     * place.
     */
    private ArrayList<ChaldlistInfo> list;
    /**
     * Screen status string; "2", "3" and "5" lock editing for every row.
     */
    private String status;
    private ModifySalaryCallBack callBack;

    public SalaryDetailAdapter(SalaryConfirmDeailActivity context, ModifySalaryCallBack callBack) {
        list = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.callBack = callBack;
    }

    /**
     * Replaces both the rows and the status and redraws, so editability is re-evaluated for every
     * visible row.
     */
    public void setData(ArrayList<ChaldlistInfo> data, String state) {
        list = data;
        status = state;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_salary_detail, null);
            holder.name = (TextView) convertView.findViewById(R.id.persion_name);
            holder.totalMustPay = (TextView) convertView.findViewById(R.id.leiji_yingfa);
            holder.monthMustPay = (TextView) convertView.findViewById(R.id.benyue_yingfa);
            holder.totalRealPay = (TextView) convertView.findViewById(R.id.leiji_shifa);
            holder.monthRealPay = (EditText) convertView.findViewById(R.id.benyue_shifa);
            holder.totalUnPay = (TextView) convertView.findViewById(R.id.leiji_weifa);
            holder.monthUnPay = (TextView) convertView.findViewById(R.id.benyue_weifa);
            holder.modifySalary = (TextView) convertView.findViewById(R.id.modify_salary);//修改工人当月 好使工资
            holder.tvHdgs = (TextView) convertView.findViewById(R.id.tv_hdgs);//修改工人当月工数
            holder.gongsu = (EditText) convertView.findViewById(R.id.gong_num);
            holder.gongzi = (TextView) convertView.findViewById(R.id.gongzi);
            holder.gongshi = (TextView) convertView.findViewById(R.id.gongshi);
            holder.gongsu_num = (TextView) convertView.findViewById(R.id.gongshu);
            holder.tvSm = (TextView) convertView.findViewById(R.id.tv_sm);//显示临时支取借支金额
            holder.llZqlsgz = (LinearLayout) convertView.findViewById(R.id.ll_lszqgz);//展示临时支取借支金额
            holder.ban_tag = (ImageView) convertView.findViewById(R.id.groupleader_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChaldlistInfo info = list.get(position);
        // Focus is cleared before any setText below because the watchers act only while their
        // field has focus; the text set during binding still reaches the watcher left over from
        // the view's previous row until it is removed further down, and this keeps that watcher
        // idle.
        holder.monthRealPay.clearFocus();
        holder.gongsu.clearFocus();
        holder.name.setText(info.getWorkerName());
        Double totalMustPay = info.getTotalSalary();
        Double totalRealPay = info.getTotalPaid();
        Double totalUnPay = info.getAccumulatedDividend();
        // Amounts are formatted from the Double's string form; e.g. 1500.0 becomes "1500.00".
        holder.totalUnPay.setText(geshi("" + totalUnPay));
        holder.totalRealPay.setText(geshi("" + totalRealPay));
        holder.totalMustPay.setText(geshi("" + totalMustPay));

        final Double monthMustPay = info.getMonthSalary();
        final Double monthRealPay = info.getMonthPaid();
        Double monthUnPay = info.getNotPaidSalary();

        // A flag of "1" marks a team leader and shows the badge.
        if (info.getLeaderFlag().equals("1")) {
            holder.ban_tag.setVisibility(View.VISIBLE);
        } else {
            holder.ban_tag.setVisibility(View.GONE);
        }

        holder.monthMustPay.setText(geshi("" + monthMustPay));
        holder.monthRealPay.setText(geshi("" + monthRealPay));
        holder.monthUnPay.setText(geshi("" + monthUnPay));
        // A missing shift count is shown as "0.0" in the editable field.
        if (info.getCheckWorkShifts() != null) {
            holder.gongsu.setText(info.getCheckWorkShifts());
        } else {
            holder.gongsu.setText("0.0");
        }
        // Two-tone text: the value in dark grey and the unit suffix in lighter grey; e.g. a rate
        // of 300 shows as "300.00元/天".
        holder.gongzi.setText(Html.fromHtml("<font color='#333333'>" + geshi(info.getUnitSalary().toString())
                + "</font>" + "<font color='#888888'>" + "元/天" + "</font>"));
        holder.gongshi.setText(Html.fromHtml("<font color='#333333'>" + info.getWorkHour().toString()
                + "</font>" + "<font color='#888888'>" + "小时/天" + "</font>"));
        holder.gongsu_num.setText(Html.fromHtml("<font color='#333333'>" + info.getWorkShifts().toString()
                + "</font>" + "<font color='#888888'>" + "个工" + "</font>"));
        final Double payMoney = info.getPayMoney();
        // Captured at bind time; the overpay branch of the month-paid watcher restores the unpaid
        // label to this value.
        final Double unitSalary = info.getNotPaidSalary();
        // The advance row appears only for a positive amount.
        if (payMoney > 0) {
            holder.llZqlsgz.setVisibility(View.VISIBLE);
            holder.tvSm.setText(payMoney + "");
        } else {
            holder.llZqlsgz.setVisibility(View.GONE);
        }

        //这些状态下隐藏修改按钮，不能编辑
        if ("3".equals(status) || "5".equals(status) || "2".equals(status)) {
            holder.modifySalary.setVisibility(View.GONE);
            holder.tvHdgs.setVisibility(View.GONE);
            holder.gongsu.setClickable(false);
            holder.gongsu.setFocusable(false);
            holder.monthRealPay.setClickable(false);
            holder.monthRealPay.setFocusable(false);
        } else {
            holder.modifySalary.setVisibility(View.VISIBLE);
            holder.tvHdgs.setVisibility(View.VISIBLE);
            holder.gongsu.setClickable(true);
            holder.gongsu.setFocusableInTouchMode(true);
            holder.monthRealPay.setClickable(true);
            holder.monthRealPay.setFocusableInTouchMode(true);

            // If the input method is active, toggles the soft keyboard, then focuses the
            // month-paid field with the cursor at the end of its text and toggles the keyboard
            // again.
            holder.modifySalary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    holder.monthRealPay.requestFocus();//获取焦点
                    if (holder.monthRealPay.getText().length() > 0) {
                        LogUtils.e(holder.monthRealPay.getText().toString());
                        holder.monthRealPay.setSelection(holder.monthRealPay.getText().length());
                    }
                    InputMethodManager imm1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
            });

            // Same focus sequence as the month-paid button, applied to the shift-count field.
            holder.tvHdgs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    holder.gongsu.requestFocus();//获取焦点
                    if (holder.gongsu.getText().length() > 0) {
                        LogUtils.e(holder.gongsu.getText().toString());
                        holder.gongsu.setSelection(holder.gongsu.getText().length());
                    }
                    InputMethodManager imm1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

            // The current watcher is kept in the EditText's tag so it can be removed on rebind;
            // without this, a recycled field would collect watchers from earlier positions and
            // each keystroke would update several rows.
            if (holder.monthRealPay.getTag() instanceof TextWatcher) {
                holder.monthRealPay.removeTextChangedListener((TextWatcher) holder.monthRealPay.getTag());
            }

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only user edits count: they arrive while the field has focus, which binding
                    // clears.
                    if (holder.monthRealPay.hasFocus()) {
                        if (s.toString().trim().length() >= 0) {
                            BigDecimal monthReal = null;
                            BigDecimal payMoneyBig = new BigDecimal(payMoney.toString()); //借支、暂支
                            // Reads the payable amount from its label rather than from the row
                            // data, so it reflects a value the shift watcher may just have
                            // recomputed.
                            BigDecimal monthMustPayBig = new BigDecimal(holder.monthMustPay.getText().toString());
                            // An empty field counts as zero paid; the row data and the unpaid
                            // label are left unchanged in that case.
                            if (s.length() == 0) {
                                monthReal = new BigDecimal(0);
                            }
                            if (s.length() > 0) {
                                // The text must parse as a decimal; input such as a lone "."
                                // is ignored until it does. Example: must pay 3000, advance
                                // 500, typed 2000 gives unpaid 3000 - 500 - 2000 = 500.0.
                                try {
                                    monthReal = new BigDecimal(s.toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                holder.monthUnPay.setText("" +
                                        monthMustPayBig.subtract(payMoneyBig).subtract(monthReal).doubleValue());
                                // Only the entry at this row's position is updated, with its month
                                // paid and the recomputed unpaid amount.
                                for (int i = 0; i < list.size(); i++) {
                                    if (position == i) {
                                        list.get(i).setMonthPaid(Double.parseDouble(s.toString()));
                                        list.get(i).setNotPaidSalary(monthMustPayBig.subtract(payMoneyBig).subtract(monthReal).doubleValue());
                                    }
                                }
                            }
                            // Rejects paid plus advance above payable. Example: payable 3000,
                            // advance 500 and typed 2600 give 2600 + 500 − 3000 = 100 > 0, so a
                            // toast is shown and the field, the unpaid label and the reported
                            // value fall back to the amounts from binding.
                            if (monthReal.add(payMoneyBig).subtract(monthMustPayBig).doubleValue() > 0) {
                                BigDecimal bigDecimal;
                                if (payMoney > 0) {
                                    CommonUtilsKt.showShortToast(context, "实发加临时支取不能大于应发");
                                    // The text is reset only when it differs from the bound value;
                                    // the reset re-enters this watcher while the field is focused,
                                    // which writes the bound amount back into the row data.
                                    if (!s.toString().equals(geshi("" + String.valueOf(monthRealPay)))) {
                                        holder.monthRealPay.setText(geshi("" + String.valueOf(monthRealPay)));
                                    }
                                    holder.monthUnPay.setText(geshi("" + String.valueOf(unitSalary)));
                                    bigDecimal = new BigDecimal(monthRealPay.toString());
                                } else {
                                    CommonUtilsKt.showShortToast(context, "实发不能大于应发");
                                    if (!s.toString().equals(geshi("" + String.valueOf(monthRealPay)))) {
                                        holder.monthRealPay.setText(geshi("" + String.valueOf(monthRealPay)));
                                    }
                                    holder.monthUnPay.setText(geshi("" + String.valueOf(unitSalary)));
                                    bigDecimal = new BigDecimal(monthRealPay.toString());
                                }
                                monthReal = bigDecimal;
                            }
                            // Reports the accepted or restored amount for this position to the
                            // activity; an empty field reports 0.
                            if (monthReal != null) {
                                context.GetChangeData(position, monthReal.doubleValue());
                            }
                        }
                    }
                }
            };

            holder.monthRealPay.setTag(textWatcher);
            holder.monthRealPay.addTextChangedListener(textWatcher);

            if (holder.gongsu.getTag() instanceof TextWatcher) {
                holder.gongsu.removeTextChangedListener((TextWatcher) holder.gongsu.getTag());
            }

            TextWatcher tw = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.gongsu.hasFocus()) {
                        if (s.toString().trim().length() >= 0) {
                            // The month's payable amount is shift count times daily rate, or 0 for
                            // an empty field; text that does not parse, such as a lone ".", leaves
                            // everything unchanged.
                            Double m = 0.0;
                            if (s.length() > 0) {
                                try {
                                    // Example: 2.5 shifts at a rate of 300 gives 750.0; with 500
                                    // already paid, the unpaid label then shows 250.00.
                                    m = mul(Double.parseDouble(s.toString()), Double.parseDouble(info.getUnitSalary()));
                                } catch (NumberFormatException e) {
                                    return;
                                }
                            }
                            holder.monthMustPay.setText(geshi("" + m));
                            // Uses the month-paid value stored on info, which is the same object
                            // the month-paid watcher updates, so it includes any amount typed
                            // there.
                            holder.monthUnPay.setText(geshi("" + sub(m, info.getMonthPaid())));
                            // The activity receives the position, the new payable amount and the
                            // raw shift text.
                            context.GetChangeGongsu(position, m, s.toString());
                        }
                    }
                }
            };
            holder.gongsu.setTag(tw);
            holder.gongsu.addTextChangedListener(tw);
        }
        return convertView;
    }

    /**
     * Caches the row's views; the two EditTexts also hold their active TextWatcher in their tags.
     */
    class ViewHolder {
        TextView name;
        TextView totalMustPay;
        TextView monthMustPay;
        TextView totalRealPay;
        EditText monthRealPay;
        TextView totalUnPay;
        TextView monthUnPay;
        TextView gongsu_num, gongshi, gongzi, tvHdgs, tvSm;
        EditText gongsu;
        TextView modifySalary;//修改工人当月 好使工资
        LinearLayout llZqlsgz; //显示临时工资布局
        ImageView ban_tag; //班组长标记
    }

    /**
     * Converts through Double.toString so BigDecimal works on the shortest decimal form, e.g. 0.1
     * as "0.1" rather than its full binary expansion, then returns a double.
     */
    public double mul(double a, double b) {
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(a));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(b));
        return bigDecimal1.multiply(bigDecimal2).doubleValue();
    }

    /**
     * Same decimal-string conversion as mul, used for subtraction.
     */
    public double sub(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.subtract(bd2).doubleValue();
    }

    /**
     * Rounds a numeric string to two places, half up: "1234.5" gives "1234.50" and "2.345" gives
     * "2.35"; text that is not a number makes BigDecimal throw NumberFormatException.
     */
    private String geshi(String a) {
        return new BigDecimal(a).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
