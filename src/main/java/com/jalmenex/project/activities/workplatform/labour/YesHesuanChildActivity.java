/*
 * Shows one worker group's salary report for a month and lets the reviewer confirm it or reject it
 * with a reason. onCreate reads the launch extras, binds the views, requests the team salary list
 * through SalaryDao and builds the list adapter. The reply comes back on myhandler, which parses
 * it with Gson, fills the header totals and audit status, and hands the rows to the adapter. In
 * pending mode (extra "hesuan" equal to "no"), group-leader rows expose an other-fee field whose
 * edits are collected into tijiaoinfo and sent with a confirmation. The flags isDetail,
 * currentPage and isMore link the request methods to the handler.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ChaldlistInfo;
import com.jalmenex.project.bean.YesHesuanChild_Result;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.SalaryDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YesHesuanChildActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private ImageView leaderview;
    private EditText other_money, refuse_edit, heding_gong;
    private String workerGroupId;
    private Gson gson = new Gson();
    private DialogProgress progress;
    private SalaryDao salaryDao;
    private PullToRefreshListView pull_list;
    private TextView shenhe_staus, group_name, conpnary_name, salary_sacle, yingfa, shifa, weifa, day_time, day_gongzi, confirm_text, refuse_text, ok_btn, refuse_btn, gongshu;
    private List<ChaldlistInfo> listInfo;
    /**
     * no_or_yes holds the "hesuan" extra. The value "no" turns on pending-review behaviour in
     * initView and in the adapter's row binding.
     */
    private String year, month, groupname, no_or_yes;
    private ListView gridMain;
    private CommonAdapter<ChaldlistInfo> salaryAdapter;

    /**
     * Salary report id sent with both confirm and reject. Bundle.getInt returns 0 when the extra
     * is absent.
     */
    private int reportid;
    private AlertDialog refuse_dialog;
    /**
     * Starts at 1. Pull-down resets it and pull-up increments it. The handler only reads it to
     * decide whether to clear the accumulated rows before appending.
     */
    private int currentPage = 1;
    /**
     * Gates pull-up loading. When it is false, a pull-up shows a "no more data" toast instead of
     * sending a request.
     */
    private boolean isMore = true;
    /**
     * Set by initData just before a request and cleared by the handler on the next 1002 reply.
     * Replies that arrive while it is false are not parsed; they only dismiss the progress dialog
     * and close the refresh indicators.
     */
    private boolean isDetail = false;
    private YesHesuanChild_Result yesHesuanChild_result;
    private LinearLayout tijiaoLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. init supplies no_or_yes and the ids that initView and initData read,
        // and initData uses the progress dialog created in initView. The adapter is built last,
        // and rows only reach it through the handler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yeshesuanchild);
        init();
        initView();
        initTitle();
        initData();
        setEventClick();
        initmySafeAdapter();
    }

    private void init() {
        if (listInfo == null) {
            listInfo = new ArrayList<>();
        }
        salaryDao = SalaryDao.getInstance();
        Bundle bundle = getIntent().getExtras();
        year = bundle.getString("year");
        month = bundle.getString("month");
        groupname = bundle.getString("gongzhong");
        workerGroupId = bundle.getString("workerGroupId");
        no_or_yes = bundle.getString("hesuan");
        reportid = bundle.getInt("reportid");
        titleBarUtils = new TitleBarUtils(this);
    }

    private void initView() {
        shenhe_staus = (TextView) findViewById(R.id.shenhechaild_staus);
        tijiaoLayout = (LinearLayout)findViewById(R.id.no_or_yes);
        // In pending mode the status text is hidden and the confirm/reject bar is shown; otherwise
        // the layout's default visibility stays.
        if(no_or_yes.equals("no")){
            shenhe_staus.setVisibility(View.GONE);
            tijiaoLayout.setVisibility(View.VISIBLE);
        }
        day_gongzi = (TextView) findViewById(R.id.gongzi);
        day_time = (TextView) findViewById(R.id.gongshi);
        gongshu = (TextView) findViewById(R.id.gongshu);
        heding_gong = (EditText) findViewById(R.id.gong_num);

        confirm_text = (TextView) findViewById(R.id.yes);
        refuse_text = (TextView) findViewById(R.id.no);

        confirm_text.setOnClickListener(this);

        refuse_text.setOnClickListener(this);

        group_name = (TextView) findViewById(R.id.childgroup_name);

        conpnary_name = (TextView) findViewById(R.id.conpory_name);

        salary_sacle = (TextView) findViewById(R.id.salary_scale);

        yingfa = (TextView) findViewById(R.id.yingfa);

        shifa = (TextView) findViewById(R.id.shifa);

        weifa = (TextView) findViewById(R.id.weifa);
        if (progress == null) {
            progress = new DialogProgress(YesHesuanChildActivity.this, R.style.DialogTheme);
        }
        pull_list = (PullToRefreshListView) findViewById(R.id.salary_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        // ColorDrawable(0) is fully transparent, so tapping a row shows no highlight.
        gridMain.setSelector(new ColorDrawable(0));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
    }

    private void initTitle() {
        // The title is built directly from the extras: year, 年, month, 月, the trade name, then
        // 工资报表.
        titleBarUtils.setMiddleTitleText(year+ "年" + month + "月" + groupname + "工资报表");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        // When offline, only a toast is shown. No request is made, isDetail stays unchanged and
        // the progress dialog is never shown.
        if(!Utils.getInstance().isNetworkAvailable(getApplicationContext())){
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        isDetail = true;
        progress.show();
        // workerGroupId goes through Integer.valueOf, so a non-numeric extra throws
        // NumberFormatException. The period argument is the year and month strings joined with no
        // separator.
        salaryDao.getTeamSalaryList(this,Integer.valueOf(workerGroupId),year+month,myhandler,progress);
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // An offline pull must close its own refresh indicator, because no reply will
                // reach the handler to do it.
                if(!Utils.getInstance().isNetworkAvailable(getApplicationContext())){
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // Resetting to page 1 makes the handler replace the list instead of appending to
                // it.
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!Utils.getInstance().isNetworkAvailable(getApplicationContext())){
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                if(isMore){
                    currentPage ++;
                    initData();
                }else{
                    CommonUtilsKt.showShortToast(getApplicationContext(), "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
    }

    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1002 is handled. Both refresh indicators are closed whichever pull
            // started the request.
            if (msg.what == 1002){
                progress.dismiss();
                pull_list.onPullDownRefreshComplete();
                pull_list.onPullUpRefreshComplete();
                if(isDetail) {
                    isDetail = false;
                    yesHesuanChild_result = gson.fromJson((String) msg.obj, YesHesuanChild_Result.class);
                    if(yesHesuanChild_result != null && yesHesuanChild_result.getResult()!=null){
                        // The audit status string is parsed to an int. Codes 1 to 4 get their own
                        // labels and any other value shows 劳务公司已确认. A non-numeric status throws
                        // NumberFormatException.
                        int staus = Integer.valueOf(yesHesuanChild_result.getResult().getAuditStatus());
                        switch (staus) {
                            case 1:
                                shenhe_staus.setText("未确认");

                                break;
                            case 2:
                                shenhe_staus.setText("审核中");
                                break;
                            case 3:
                                shenhe_staus.setText("审核通过");
                                break;
                            case 4:
                                shenhe_staus.setText("审核被拒");
                                break;
                            default:
                                shenhe_staus.setText("劳务公司已确认");

                        }
                        group_name.setText(yesHesuanChild_result.getResult().getGroupName());
                        conpnary_name.setText(yesHesuanChild_result.getResult().getCompanyName());
                        // The paid rate is shown as returned, with a percent sign appended.
                        salary_sacle.setText(yesHesuanChild_result.getResult().getPaidRate() + "%");
                        // Each header amount goes through geshi, so it always shows two decimals,
                        // for example 1500 shows as 1500.00.
                        yingfa.setText(geshi(yesHesuanChild_result.getResult().getMonthSalary().toString()));
                        shifa.setText(geshi(yesHesuanChild_result.getResult().getMonthPaid().toString()));
                        weifa.setText(geshi(yesHesuanChild_result.getResult().getMonthUnbilled().toString()));

                    }
                    // Rows are merged only when retCode equals ResultCode.retCode_ok. Otherwise
                    // the server message is toasted. If parsing yields null, nothing further
                    // happens.
                    if(yesHesuanChild_result !=null && yesHesuanChild_result.getRetCode().equals(ResultCode.retCode_ok)){
                        // Page 1 starts from an empty list, so a pull-down refresh replaces the
                        // old rows instead of duplicating them.
                        if(1 == currentPage){
                            if(listInfo.size() > 0){
                                listInfo.clear();
                            }
                        }
                        ArrayList<ChaldlistInfo> result = yesHesuanChild_result.getResult() != null ? yesHesuanChild_result.getResult().getList() : null;
                        if(result!= null && result.size() > 0){
                            listInfo.addAll(result);
                        }
                        LogUtils.e("拉取的数据："+listInfo.size());
                        // Traced: on page 1 with 10 rows returned, listInfo holds 10, 10 >= 10, so
                        // isMore becomes false. On later pages listInfo already holds earlier
                        // rows, so its size is also at least the batch size. A null or empty batch
                        // sets it false as well.
                        if(result == null || listInfo.size()>=result.size()){
                            isMore = false;
                        }
                        // setData pushes the accumulated list to the adapter so the ListView
                        // redraws with every row loaded so far.
                        salaryAdapter.setData(listInfo);
                    }else if(yesHesuanChild_result != null){
                        CommonUtilsKt.showShortToast(getApplicationContext(), yesHesuanChild_result.getMessage());
                    }

                }

            }

        }
    };

    /**
     * Fee entries sent with a confirmation, one per worker, in the order each worker's row was
     * first bound in pending mode.
     */
    private List<SuccessforInfo> tijiaoinfo = new ArrayList<>();
    /**
     * Indexes the same SuccessforInfo objects by worker id string. Rebinding a row reuses its
     * entry instead of adding a second one to tijiaoinfo.
     */
    private Map<String, SuccessforInfo> feeInfos = new HashMap<>();

    private void initmySafeAdapter() {
        // Runs once, when the adapter is created in onCreate.
        tijiaoinfo.clear();
        salaryAdapter = new CommonAdapter<ChaldlistInfo>(YesHesuanChildActivity.this, listInfo, R.layout.chaldsalaryitem) {
            @Override
            public void convert(final ViewHolder holder, final ChaldlistInfo item, int position) {
                // The shift-count field in each row is display-only: no background and not
                // editable.
                holder.getView(R.id.gong_num).setBackground(null);
                holder.getView(R.id.gong_num).setEnabled(false);
                // Only rows with leader flag "1" show the leader tag. The other-fee name and input
                // are also shown only in pending mode.
                if (item.getLeaderFlag().equals("1")) {
                    if(no_or_yes.equals("no")){
                        holder.getView(R.id.groupleader_tag).setVisibility(View.VISIBLE);
                        holder.getView(R.id.other_name).setVisibility(View.VISIBLE);
                        holder.getView(R.id.other_money).setVisibility(View.VISIBLE);
                    }else{
                        holder.getView(R.id.groupleader_tag).setVisibility(View.VISIBLE);
                        holder.getView(R.id.other_name).setVisibility(View.GONE);
                        holder.getView(R.id.other_money).setVisibility(View.GONE);
                    }

                } else {
                    holder.getView(R.id.groupleader_tag).setVisibility(View.GONE);
                    holder.getView(R.id.other_name).setVisibility(View.GONE);
                    holder.getView(R.id.other_money).setVisibility(View.GONE);
                }
                // Going through Double.toString keeps the short decimal form, so 0.1 becomes
                // exactly 0.1 rather than the binary expansion new BigDecimal(double) would give.
                // That keeps the subtractions below exact.
                BigDecimal totalPaid = new BigDecimal(Double.toString(item.getTotalPaid()));
                BigDecimal totalSalary = new BigDecimal(Double.toString(item.getTotalSalary()));
                BigDecimal monthPaid = new BigDecimal(Double.toString(item.getMonthPaid()));
                BigDecimal monthSalary = new BigDecimal(Double.toString(item.getMonthSalary()));
                holder.setText(R.id.persion_name, item.getWorkerName());
                holder.setText(R.id.leiji_yingfa, geshi(item.getTotalSalary().toString()));
                holder.setText(R.id.benyue_yingfa, geshi(item.getMonthSalary().toString()));
                holder.setText(R.id.leiji_shifa, geshi(item.getTotalPaid().toString()));
                holder.setText(R.id.benyue_shifa, geshi(item.getMonthPaid().toString()));
                // A missing checked shift count shows as 0.0 instead of throwing on toString.
                if (item.getCheckWorkShifts() != null) {
                    holder.setText(R.id.gong_num, item.getCheckWorkShifts().toString());
                } else {
                    holder.setText(R.id.gong_num, "0.0");
                }
                //日薪
                TextView gongzi = (TextView) holder.getView(R.id.gongzi);
                // Html.fromHtml shows the number in dark grey and the unit in lighter grey within
                // one TextView.
                gongzi.setText(Html.fromHtml("<font color='#333333'>" + geshi(item.getUnitSalary().toString()) + "</font><font color='#888888'>元/天</font>"));
                //工时
                TextView gongshi = (TextView) holder.getView(R.id.gongshi);
                gongshi.setText(Html.fromHtml("<font color='#333333'>" + item.getWorkHour().toString() + "</font><font color='#888888'>小时/天</font>"));
                //工数
                TextView gongshu = (TextView) holder.getView(R.id.gongshu);
                gongshu.setText(Html.fromHtml("<font color='#333333'>" + item.getWorkShifts().toString() + "</font><font color='#888888'>个工</font>"));
                // Unpaid is salary minus paid, clamped at zero. For example, salary 300 and paid
                // 350 give -50, which shows as 0.00, while paid 250 gives 50.00.
                if (Double.parseDouble(totalSalary.subtract(totalPaid).toString()) > 0) {
                    holder.setText(R.id.leiji_weifa, geshi(totalSalary.subtract(totalPaid).toString()));
                } else {
                    holder.setText(R.id.leiji_weifa, "0.00");
                }
                if (Double.parseDouble(monthSalary.subtract(monthPaid).toString()) > 0) {
                    holder.setText(R.id.benyue_weifa, geshi(monthSalary.subtract(monthPaid).toString()));
                } else {
                    holder.setText(R.id.benyue_weifa, "0.00");
                }

                // Each worker bound in pending mode has one SuccessforInfo in tijiaoinfo. Its fee and
                // worker id are filled only once the fee text changes, so an untouched row's entry
                // carries neither.
                if(no_or_yes.equals("no")){//待审核
                    // Workers are keyed by their id turned into a string, so rows for the same
                    // worker share one entry.
                    String workerKey = item.getWorkerId() + "";
                    SuccessforInfo existingInfo = feeInfos.get(workerKey);
                    if (existingInfo == null) {
                        existingInfo = new SuccessforInfo();
                        feeInfos.put(workerKey, existingInfo);
                        tijiaoinfo.add(existingInfo);
                    }
                    final SuccessforInfo successforInfo = existingInfo;
                    EditText otherfee = (EditText) holder.getView(R.id.other_money);
                    // List rows are recycled, so the EditText may still carry the watcher of a
                    // previously bound worker. Without removing it, typing would also overwrite
                    // that earlier worker's entry.
                    Object oldWatcher = otherfee.getTag(R.id.other_money);
                    if (oldWatcher instanceof TextWatcher) {
                        otherfee.removeTextChangedListener((TextWatcher) oldWatcher);
                    }

                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The fee is stored as raw text, empty if the field is cleared. The
                            // worker id is set at the same moment, so only edited entries carry
                            // one.
                            successforInfo.setOtherFee(s.toString());
                            successforInfo.setWorkerId(item.getWorkerId() + "");
                        }
                    };
                    otherfee.addTextChangedListener(watcher);
                    // The watcher is stored under the other_money tag key so the next bind of this
                    // recycled view can find and remove it.
                    otherfee.setTag(R.id.other_money, watcher);
                }

            }
        };
        gridMain.setAdapter(salaryAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                //提交	上传数据 需要：上传数据的格式  （其他费用和工资表id）
                // 工资表id（reportid）
                salaryDao.getSalaryManager(this, reportid, "success", tijiaoinfo, null, myhandler);
                finish();
                break;
            case R.id.no:
                // The reject dialog's two buttons use this same onClick, handled by the ok and
                // refuse cases below.
                View view1 = LayoutInflater.from(YesHesuanChildActivity.this).inflate(R.layout.refuse_dialog, null);
                refuse_edit = (EditText) view1.findViewById(R.id.refuse_edit);

                ok_btn = (TextView) view1.findViewById(R.id.ok);
                refuse_btn = (TextView) view1.findViewById(R.id.refuse);
                ok_btn.setOnClickListener(this);
                refuse_btn.setOnClickListener(this);
                refuse_dialog = new AlertDialog.Builder(YesHesuanChildActivity.this).create();
                // Touching outside the dialog does not close it, so it only closes through its
                // buttons.
                refuse_dialog.setCanceledOnTouchOutside(false);
                refuse_dialog.setView(view1);
                refuse_dialog.show();
                break;
            case R.id.ok:
                //提交原因 需要提交的数据格式 拒绝原因和ID
                String str = refuse_edit.getText().toString().trim();
                // The trimmed reason must be 1 to 100 characters. Empty input and longer input
                // each get a toast and leave the dialog open.
                if (str.length() > 0) {
                    if (str.length() <= 100) {
                        refuse_dialog.dismiss();
                        // Rejection sends "failed" with no fee list and the trimmed reason, then
                        // closes the screen without waiting for the reply.
                        salaryDao.getSalaryManager(this, reportid, "failed", null, refuse_edit.getText().toString().trim(), myhandler);
                        finish();
                    } else {
                        CommonUtilsKt.showShortToast(this, "您输入的原因过长，请重新输入。");
                    }

                } else {
                    CommonUtilsKt.showShortToast(this,"请备注原因");
                }

                break;
            case R.id.refuse:
                // Cancelling only closes the dialog. Nothing is sent and the screen stays open.
                refuse_dialog.dismiss();
                break;

        }
    }

    /**
     * Rounds a decimal string half-up to two places, for example "12.345" to "12.35" and "7" to
     * "7.00". A non-numeric string throws NumberFormatException.
     */
    private String geshi(String params) {
        BigDecimal b1 = new BigDecimal(params);
        return b1.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
