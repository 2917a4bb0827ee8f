/*
 * Shows one worker group's monthly salary report and lets the user set a paid-rate percentage and
 * confirm it. onCreate reads the intent extras, builds the title bar and views, then requests the
 * report. The reply comes back through handler, whose success path calls updateView to fill in the
 * totals, the status and the per-worker rows. Editing the rate recomputes the overall and
 * per-worker real pay from must pay, and the public GetChangeData and GetChangeGongsu recompute
 * the totals after one row changes. The confirm button sends the rows in tempInfos with the rate,
 * and handler then closes the screen.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.SalaryDetailAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ChaldlistInfo;
import com.jalmenex.project.bean.YesHesuanChild_Result;
import com.jalmenex.project.bean.YesHesuanChildlistIndo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.dao.SalaryDao;
import com.jalmenex.project.interfaces.ModifySalaryCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SalaryConfirmDeailActivity extends BaseActivity {
    private TextView statusTxt;
    private EditText rateTxt;
    private TextView mustPayTxt;
    private TextView realPayTxt;
    private TextView unPayTxt;
    private TextView tvName;
    private TextView tvLwgs;
    private TextView sure;

    private LabourDao labourDao;

    private SalaryDetailAdapter adapter;

    /**
     * Report from the last successful detail reply. The rate watcher reads its audit status, so it
     * must be set before the rate is edited.
     */
    private YesHesuanChildlistIndo result;

    /**
     * Rows handed to the adapter; updateView replaces this with the reply's list.
     */
    private ArrayList<ChaldlistInfo> list;


    private String reportId;
    private String time;
    private String timeValue;
    private String workerGroupId;
    /**
     * Status passed in by the caller, 0 when absent. It only sets the initial UI, which updateView
     * later overrides from the report's audit status.
     */
    private int status;

    private DialogProgress progress;
    private Gson gson = new Gson();
    private SalaryDao salaryDao;
    //调工资待用接口 参数存储
    private List<HashMap> params;


    private TitleBarUtils titleBarUtils;

    /**
     * Static, so it is shared by every instance; each confirm click sets it to whether any row
     * pays more than its salary.
     */
    public static boolean sure_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_confirm_deail);
        // Order matters: init must create list and labourDao, and initView must create progress
        // before initData shows it.
        getPreData();
        init();
        initTitle();
        initView();
        initData();
    }

    private void getPreData() {
        reportId = getIntent().getStringExtra("report_id");
        time = getIntent().getStringExtra("time");
        getIntent().getStringExtra("type");
        workerGroupId = getIntent().getStringExtra("workerGroupId");
        status = getIntent().getIntExtra("status", 0);
        // time must be non-null or length throws. With at least six characters, the first four and
        // the next two get the year and month suffixes; a shorter value is shown as given.
        if (time.length() >= 6)
            timeValue = time.substring(0, 4) + "年" + time.substring(4, 6) + "月";
        else
            timeValue = time;
    }

    /**
     * @content 初始化
     */
    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        list = new ArrayList<ChaldlistInfo>();
        params = new ArrayList<>();
        labourDao = LabourDao.getInstance();
    }

    /**
     * @content 初始化标题栏
     */
    private void initTitle() {
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        salaryDao = SalaryDao.getInstance();
        if (progress == null)
            progress = new DialogProgress(this, R.style.DialogTheme);

        statusTxt = (TextView) findViewById(R.id.shenhechaild_staus);
        rateTxt = (EditText) findViewById(R.id.salary_scale);
        mustPayTxt = (TextView) findViewById(R.id.yingfa);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvLwgs = (TextView) findViewById(R.id.tv_lwgs);
        realPayTxt = (TextView) findViewById(R.id.shifa);
        unPayTxt = (TextView) findViewById(R.id.weifa);
        sure = (TextView) findViewById(R.id.sure);

        // Statuses 2, 3 and 5 hide the confirm button and make the rate field read-only, while 1
        // and 4 leave both usable. Any other value, including the default 0, changes nothing here.
        if (status == 1) {
            statusTxt.setText("未确认");
            statusTxt.setVisibility(View.GONE);
        } else if (status == 2) {
            statusTxt.setText("审核中");
            sure.setVisibility(View.GONE);
            rateTxt.setClickable(false);
            rateTxt.setFocusable(false);

        } else if (status == 3) {
            statusTxt.setText(Html.fromHtml("<font color='#ff3333'>审核通过</font>"));
            sure.setVisibility(View.GONE);
            rateTxt.setClickable(false);
            rateTxt.setFocusable(false);

        } else if (status == 4) {
            statusTxt.setText("审核被拒");
        } else if (status == 5) {
            statusTxt.setText("劳务公司已确认");
            sure.setVisibility(View.GONE);
            rateTxt.setClickable(false);
            rateTxt.setFocusable(false);

        }

        rateTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The focus check stops text set by code into an unfocused field from starting a
                // recalculation. An empty field is skipped because BigDecimal cannot parse it.
                if (rateTxt.hasFocus() && s.length() > 0) {
                    String mustPayText = mustPayTxt.getText().toString();
                    Double m = new BigDecimal(mustPayText).multiply(new BigDecimal(s.toString())).doubleValue();
                    // The quotient is rounded up (ROUND_CEILING) to two places. Example:
                    // must pay 1000.00 at rate 80 gives m = 80000, real pay 800.00 and unpaid
                    // 200.00.
                    Double costsFromBank = new BigDecimal(m).divide(new BigDecimal(100), 2, BigDecimal.ROUND_CEILING).doubleValue();
                    realPayTxt.setText(geshi(costsFromBank + ""));
                    BigDecimal realPay = new BigDecimal(Double.toString(costsFromBank));
                    // Unpaid is must pay minus the rounded real pay, so the two shown amounts add
                    // back up to must pay.
                    BigDecimal mustPay = new BigDecimal(mustPayTxt.getText().toString().trim());
                    unPayTxt.setText(geshi(mustPay.subtract(realPay).doubleValue() + ""));
                    // 按比例重新计算每人实发
                    for (int i = 0; i < tempInfos.size(); i++) {

                        ChaldlistInfo info = list.get(i);
                        Double money = new BigDecimal(tempInfos.get(i).getMonthSalary().doubleValue()).multiply(new
                                BigDecimal(s.toString())).doubleValue();

                        // Each row is rounded up on its own: salary 333.33 at rate 75 gives
                        // 249.9975, stored as 250.00.
                        Double costs = new BigDecimal(money.toString()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_CEILING).doubleValue();
                        tempInfos.get(i).setMonthPaid(costs);
                    }
                    // Rows go back to the adapter with result's audit status, so result must
                    // already be loaded.
                    adapter.setData(tempInfos, result.getAuditStatus());
                }
            }
        });

        PullToRefreshListView list_layout = (PullToRefreshListView) findViewById(R.id.salary_detail_list);
        // Pull, scroll-load and refresh are all off, so the list only shows the loaded rows.
        // FOCUS_AFTER_DESCENDANTS lets views inside the rows take focus before the list does.
        list_layout.setPullLoadEnabled(false);
        list_layout.setScrollLoadEnabled(false);
        list_layout.setPullRefreshEnabled(false);
        list_layout.getRefreshableView().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        adapter = new SalaryDetailAdapter(SalaryConfirmDeailActivity.this, new ModifySalaryCallBack() {
            @Override
            public void modifySalaryCallback(int groupPosition, double money) {
            }
        });
        list_layout.getRefreshableView().setAdapter(adapter);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure_flag = false;
                // Any row whose monthPaid exceeds its monthSalary blocks the submit.
                for (int j = 0; j < tempInfos.size(); j++) {
                    if (tempInfos.get(j).getMonthPaid() - tempInfos.get(j).getMonthSalary() > 0) {
                        sure_flag = true;
                    }
                }

                // The rate's integer part must be from 60 to 100. For example, 59.9 truncates to
                // 59 and is refused, while 100.5 truncates to 100 and passes.
                if (rateTxt.getText().length() >= 1 && !(Double.valueOf(rateTxt.getText().toString()).intValue() <
                        60) && !(Double.valueOf(rateTxt.getText().toString()).intValue() > 100)) {

                    if (sure_flag) {
                        CommonUtilsKt.showShortToast(SalaryConfirmDeailActivity.this, "实发不能大于应发");
                    } else {

                        // params is cleared first so that repeated clicks do not resend earlier
                        // rows. Each worker becomes one map of id, paid, salary and work shifts.
                        params.clear();
                        for (int i = 0; i < tempInfos.size(); i++) {
                            HashMap map = new HashMap();
                            map.put("workerId", tempInfos.get(i).getWorkerId());
                            map.put("monthPaid", tempInfos.get(i).getMonthPaid());
                            map.put("monthSalary", tempInfos.get(i).getMonthSalary());
                            map.put("checkWorkShifts", tempInfos.get(i).getCheckWorkShifts());
                            params.add(map);
                        }


                        // reportId must parse as an integer or Integer.valueOf throws. The 504
                        // reply goes to handler, which closes the screen on success.
                        salaryDao.getSalaryConfirm(SalaryConfirmDeailActivity.this, Integer.valueOf(reportId),
                                Double.valueOf(rateTxt.getText().toString()), params,
                                handler, progress);
                    }
                } else {
                    CommonUtilsKt.showShortToast(SalaryConfirmDeailActivity.this, "实发工资比例请输入60到100之间的数字");
                }
            }
        });
    }

    //实发合计
    private Double monthyingfa = 0.0;

    /**
     * Stores one row's new paid amount, then rebuilds the real-pay total from every row's
     * monthPaid plus payMoney and shows unpaid as must pay minus that total. Example: rows paid
     * 500 and 300 with payMoney 0, and must pay 1000.00, show real 800.00 and unpaid 200.00.
     */
    public void GetChangeData(int position, Double monthPaid) {
        // Reset so that the sum starts fresh on each call.
        monthyingfa = 0.0;
        tempInfos.get(position).setMonthPaid(monthPaid);
        for (int i = 0; i < tempInfos.size(); i++) {
            monthyingfa = monthyingfa + tempInfos.get(i).getMonthPaid() + tempInfos.get(i).getPayMoney();
        }
        realPayTxt.setText(geshi(monthyingfa + ""));

        // Double.toString keeps BigDecimal from taking on the double's full binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(monthyingfa));
        BigDecimal b2 = new BigDecimal(mustPayTxt.getText().toString().trim());
        unPayTxt.setText(geshi(b2.subtract(b1).doubleValue() + ""));
    }

    //修改工数后重新计算应发合计
    public void GetChangeGongsu(int position, Double gongsu, String checkTimes) {
        // Stores the row's new salary and shift text, then sets must pay to the sum of every row's
        // salary. Real pay is left as shown, and unpaid is recomputed against it.
        tempInfos.get(position).setMonthSalary(gongsu);
        tempInfos.get(position).setCheckWorkShifts(checkTimes);
        BigDecimal totalFactoryUnit = new BigDecimal(Double.toString(0));
        for (int i = 0; i < tempInfos.size(); i++) {
            BigDecimal salary = new BigDecimal(Double.toString(tempInfos.get(i).getMonthSalary()));
            totalFactoryUnit = totalFactoryUnit.add(salary);
        }
        // This total is not passed through geshi, so it appears as String.valueOf prints the
        // double, e.g. 1500.0.
        mustPayTxt.setText(String.valueOf(totalFactoryUnit.doubleValue()));

        BigDecimal realPay = new BigDecimal(realPayTxt.getText().toString().trim());
        BigDecimal mustPay = new BigDecimal(mustPayTxt.getText().toString().trim());
        unPayTxt.setText(geshi(mustPay.subtract(realPay).doubleValue() + ""));
    }

    /**
     * @content 获取数据
     */
    private void initData() {
        // Without a network only a toast appears and no request is made, so progress is never
        // shown.
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        // Falls back to the group id stored in shared preferences when the caller sent none.
        if (workerGroupId == null)
            workerGroupId = SesSharedReferences.getWorkGroupId(this);
        // The reply is delivered to handler, whose 500 branch dismisses the progress dialog passed
        // here.
        labourDao.salaryDetail(this, workerGroupId, time, handler, progress);
    }

    /**
     * @content 更新view
     */
    private void updateView(YesHesuanChildlistIndo childInfo) {
        if (list.size() > 0)
            list.clear();

        // The title joins the formatted month, the group name and a report suffix.
        titleBarUtils.setMiddleTitleText(timeValue + childInfo.getGroupName() + "工资报表");
        String auditStatus = childInfo.getAuditStatus();
        // Same mapping as initView's status switch, except that 1 reads as unreviewed and 4 shows
        // the refusal reason from failedRemarks in red after a grey label.
        if ("1".equals(auditStatus)) {
            statusTxt.setText("未审核");
            statusTxt.setVisibility(View.GONE);
        } else if ("2".equals(auditStatus)) {
            statusTxt.setText("审核中");
            sure.setVisibility(View.GONE);
            rateTxt.setClickable(false);
            rateTxt.setFocusable(false);

        } else if ("3".equals(auditStatus)) {
            statusTxt.setText(Html.fromHtml("<font color='#ff3333'>审核通过</font>"));
            sure.setVisibility(View.GONE);
            rateTxt.setClickable(false);
            rateTxt.setFocusable(false);

        } else if ("4".equals(auditStatus)) {
            statusTxt.setText(Html.fromHtml("<font color='#333333'>拒绝理由：</font>" + "<font color='#ff3333'>" +
                    childInfo.getFailedRemarks() + "</font>"));
        } else if ("5".equals(auditStatus)) {
            statusTxt.setText("劳务公司已确认");
            sure.setVisibility(View.GONE);
            rateTxt.setClickable(false);
            rateTxt.setFocusable(false);

        }

        // A paid rate of 0 counts as unset, and the field shows 60.0, the lowest rate confirm
        // accepts. Otherwise the cursor moves to the end of the server's rate.
        double rate = childInfo.getPaidRate();
        if (rate != 0) {
            rateTxt.setText(rate + "");
            rateTxt.setSelection((rate + "").length());
        } else {
            rateTxt.setText(String.valueOf(60.0));
        }

        tvName.setText(childInfo.getGroupName());
        tvLwgs.setText(childInfo.getCompanyName());

        Double money = childInfo.getMonthSalary();
        Double costsFromBank = childInfo.getMonthPaid();
        Double unbilledFromBank = childInfo.getMonthUnbilled();

        mustPayTxt.setText(geshi(money + ""));
        realPayTxt.setText(geshi(costsFromBank + ""));
        unPayTxt.setText(geshi(unbilledFromBank + ""));

        // list takes the reply's list, and tempInfos gets the same row objects appended. Edits
        // made through tempInfos therefore change the rows the adapter shows.
        list = childInfo.getList();
        tempInfos.addAll(childInfo.getList());
        adapter.setData(list, childInfo.getAuditStatus());
    }

    /**
     * Working rows read by the rate watcher, the two change methods and the confirm click; only
     * updateView fills it.
     */
    ArrayList<ChaldlistInfo> tempInfos = new ArrayList<>();

    private String geshi(String s) {
        // Rounds half up to two places: 0.125 becomes 0.13 and 1234.5 becomes 1234.50. Exponent
        // forms such as 1.0E7, which Double prints for large values, parse to 10000000.00.
        return new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both cases parse msg.obj as a JSON string: 500 holds the detail reply and 504 the
            // confirm reply.
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    YesHesuanChild_Result childlistIndo = gson.fromJson((String) msg.obj, YesHesuanChild_Result.class);
                    if (childlistIndo != null) {
                        // When the code is ok but the result is null, the server message is
                        // toasted; a code that is not ok shows nothing.
                        if (childlistIndo.getRetCode().equals(ResultCode.retCode_ok)) {
                            result = childlistIndo.getResult();
                            if (result != null)
                                updateView(result);
                            else
                                CommonUtilsKt.showShortToast(SalaryConfirmDeailActivity.this, childlistIndo.getMessage
                                        ());
                        }
                    }
                    break;
                case 504:
                    YesHesuanChild_Result confirmResult = gson.fromJson((String) msg.obj, YesHesuanChild_Result.class);
                    if (confirmResult != null) {
                        if (confirmResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Only role id 100 is sent on to LabMoneyActivity, but every role then
                            // leaves this screen.
                            if ("100".equals(SesSharedReferences.getUserRoleId(SalaryConfirmDeailActivity.this))) {
                                startActivity(new Intent(SalaryConfirmDeailActivity.this, LabMoneyActivity.class));
                            }
                            finish();
                        } else
                            CommonUtilsKt.showShortToast(SalaryConfirmDeailActivity.this, confirmResult.getMessage());
                    }
                    break;
            }
            // Returning false lets the plain Handler's own handleMessage run too, and for a plain
            // Handler that does nothing.
            return false;
        }
    });

}
