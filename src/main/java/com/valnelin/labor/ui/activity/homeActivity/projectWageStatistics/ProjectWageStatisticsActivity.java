/*
 * Shows one worker's wage statistics for the current project: a header with name, avatar and rate
 * taken from the launching Intent, a list of monthly rows and three totals. Setup reads the
 * project id from shared preferences and, if one is set, asks the injected presenter to load
 * salary data. The presenter answers through httpCallback or httpError. httpCallback copies the
 * returned months into salaryList, which MyAdapter reads for each row, and sums those months into
 * the totals using the shared df formatter.
 */
package com.valnelin.labor.ui.activity.homeActivity.projectWageStatistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.response.WorkerSalaryInfo;
import com.valnelin.labor.response.WorkerSalaryResponse;
import com.valnelin.labor.response.WorkerSalaryResponseInfo;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProjectWageStatisticsActivity extends BaseMvpActivity<ProjectWageStatisticsPresenter> implements ProjectWageStatisticsContract.View {
    @BindView(R.id.img_head)
    XCRoundImageView mImgHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_yuan)
    TextView mTvYuan;
    @BindView(R.id.tv_ljyf)
    TextView mTvLjyf;
    @BindView(R.id.tv_ljsf)
    TextView mTvLjsf;
    @BindView(R.id.tv_ljwf)
    TextView mTvLjwf;
    @BindView(R.id.listView)
    ListView mListView;

    private Context mContext;
    /**
     * Shared by the totals and every list row, and set in initViewAndData before the request is
     * sent, so it exists when the callback arrives.
     */
    private DecimalFormat df;
    /**
     * Backs MyAdapter, whose getCount and getView read it directly, so it is filled before the
     * adapter is attached.
     */
    private List<WorkerSalaryInfo> salaryList = new ArrayList<>();

    @Override
    protected void initInject() {
        // Sets mPresenter through the activity's injection component, and initViewAndData calls
        // mPresenter, so this must happen first.
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.wage_statistics_layout;
    }

    @Override
    protected void initViewAndData() {
        mContext = this;
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("工资详情");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The pattern keeps at least one integer digit and exactly two decimals, with no grouping,
        // and rounds half-even: 1234.5 gives "1234.50" and 0.125 gives "0.12".
        df = new DecimalFormat("######0.00");

        // The project id is stored as a string under "projId", and the empty default means no
        // project is chosen.
        String projId = (String) MySharedPreferences.getValue(mContext, "projId", "");
        String name = getIntent().getStringExtra("name");
        String headUrl = getIntent().getStringExtra("headUrl");
        double salary = getIntent().getDoubleExtra("salary",0.00);
        mTvName.setText(name + " | ");
        // Concatenation uses Double.toString rather than df, so a rate of 300 shows as "300.0"
        // before the unit.
        mTvYuan.setText(salary + "元/工日");
        CommUtils.displayBlendImgView(mContext, mImgHead, headUrl, R.mipmap.img_user);

        // With no stored project id, no request is made and the list and totals stay empty.
        if (!StringUtils.isEmpty(projId)) {
            mPresenter.projectWageStatistics(Integer.parseInt(projId));
        }
    }

    @Override
    public void httpCallback(WorkerSalaryResponse response) {
        // A null response is ignored, and a failed one shows the server message as a short toast.
        if (response != null) {
            if (response.isSuccess()) {
                WorkerSalaryResponseInfo result = response.getResult();
                if (null != result) {
                    List<WorkerSalaryInfo> list = result.getWorkerSalaryList();
                    if (null != list && list.size() > 0) {
                        // Rows are appended to salaryList before a new adapter is attached, so the
                        // first layout pass already sees them.
                        salaryList.addAll(list);
                        MyAdapter adapter = new MyAdapter();
                        mListView.setAdapter(adapter);

                        //计算累计工资
                        Double sum = 0.00,  paidSum = 0.00,unbilledSum = 0.00;
                        // Totals cover only the months in this response, each column summed with
                        // CommUtils.add from 0.00: two months payable of 1000 and 1500 give 2500,
                        // shown as "2500.00".
                        for (int i = 0; i < list.size(); i++) {
                            sum = CommUtils.add(sum,list.get(i).getMonthSalary());
                            paidSum = CommUtils.add(paidSum,list.get(i).getMonthPaid());
                            unbilledSum = CommUtils.add(unbilledSum,list.get(i).getMonthUnbilled());
                        }

                        mTvLjyf.setText(df.format(sum));
                        mTvLjsf.setText(df.format(paidSum));
                        mTvLjwf.setText(df.format(unbilledSum));
                    }
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }
        }
    }

    /**
     * Failures from the presenter are not shown, and the screen keeps what it displayed before.
     */
    @Override
    public void httpError(String err) {
    }

    /**
     * Lists salaryList with one row per month, inflated from wage_statistics_item, and reuses
     * recycled rows through ViewHolder.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return salaryList.size();
        }

        @Override
        public Object getItem(int position) {
            return salaryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A fresh row looks up its seven text views once and keeps them in a ViewHolder tag,
            // and a recycled row reuses that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.wage_statistics_item, null);
                holder.tv_yf = convertView.findViewById(R.id.tv_yf);
                holder.tv_kqgr = convertView.findViewById(R.id.tv_kqgr);
                holder.tv_dyyf = convertView.findViewById(R.id.tv_dyyf);
                holder.tv_jbgr = convertView.findViewById(R.id.tv_jbgr);
                holder.tv_dysf = convertView.findViewById(R.id.tv_dysf);
                holder.tv_hdgr = convertView.findViewById(R.id.tv_hdgr);
                holder.tv_dywf = convertView.findViewById(R.id.tv_dywf);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WorkerSalaryInfo info = salaryList.get(position);
            if (null != info) {
                // Each "-" in the report date becomes 年 and 月 is appended, so a value "Y-M" reads
                // "Y年M月".
                holder.tv_yf.setText(info.getReportDate().replace("-", "年") + "月");
                holder.tv_kqgr.setText(df.format(info.getWorkDay()));
                holder.tv_dyyf.setText(df.format(info.getMonthSalary()));
                holder.tv_jbgr.setText(df.format(info.getOvertimeDay()));
                holder.tv_dysf.setText(df.format(info.getMonthPaid()));
                holder.tv_hdgr.setText(df.format(info.getVouchDay()));
                holder.tv_dywf.setText(df.format(info.getMonthUnbilled()));
            }
            return convertView;
        }
    }

    class ViewHolder {
        TextView tv_yf;//月份
        TextView tv_kqgr;//出勤工日
        TextView tv_dyyf;//本月应发
        TextView tv_jbgr;//加班工日
        TextView tv_dysf;//本月实发
        TextView tv_hdgr;//核定工日
        TextView tv_dywf;//本月未发
    }
}
