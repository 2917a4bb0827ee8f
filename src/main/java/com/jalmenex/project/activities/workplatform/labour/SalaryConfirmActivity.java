/*
 * Shows a paged salary report, made of due, paid and unpaid totals above a list of group salary
 * rows; tapping a row opens SalaryConfirmDeailActivity. LabourDao loads each page and posts the
 * JSON reply to the handler as message 500, where Gson parses it into a GroupSalaryBean. Role ids
 * "9" and "200" query by work group id, and every other role queries by pcode. currentPage and
 * isMore are shared by the refresh listeners, the handler and updateView: pull-down resets to page
 * 1, pull-up moves to the next page, page 1 replaces the list and later pages append to it.
 * onResume reloads page 1 on every return unless the fbjr extra equals "fbjr".
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.PayAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.GroupSalaryBean;
import com.jalmenex.project.bean.GroupSalaryInfo;
import com.jalmenex.project.bean.GroupSalaryResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 工资报表
 */
public class SalaryConfirmActivity extends BaseActivity {

    private TitleBarUtils titleBarUtils;
    private TextView topTxt, mustPayTxt, realPayTxt, unPayTxt;
    private PullToRefreshListView payListView;
    private Gson gson = new Gson();
    private PayAdapter adapter;
    /**
     * Holds the latest response. Row clicks read the group name from it, so that name always comes
     * from the most recent page.
     */
    private GroupSalaryResult result;
    private LabourDao labourDao;
    /**
     * Accumulates rows across pages, and the same instance is handed to the adapter.
     */
    private ArrayList<GroupSalaryInfo> list;
    private String progItem, fbjr, projName, userRoleId;

    /**
     * Pages are numbered from 1.
     */
    private int currentPage = 1;
    private boolean isMore = true;
    private DialogProgress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_confirm);
        init();
        initTitle();
        initView();
        setEventClick();
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        labourDao = LabourDao.getInstance();
        list = new ArrayList<>();
        progItem = getIntent().getStringExtra("progItem");
        fbjr = getIntent().getStringExtra("fbjr");
        projName = SesSharedReferences.getprojName(this);
        userRoleId = SesSharedReferences.getUserRoleId(this);
    }

    private void initTitle() {
        // progItem "1" selects one title; any other value, null included, selects the other.
        if ("1".equals(progItem)) {
            titleBarUtils.setMiddleTitleText("劳工工资");
        } else {
            titleBarUtils.setMiddleTitleText("工资确认");
        }
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        topTxt = findViewById(R.id.top_txt);
        mustPayTxt = findViewById(R.id.must_pay);
        realPayTxt = findViewById(R.id.real_pay);
        unPayTxt = findViewById(R.id.un_pay);
        payListView = findViewById(R.id.pay_list);
        // Both pull directions are enabled. Pull-down reloads the list and pull-up fetches the
        // next page.
        payListView.setPullLoadEnabled(true);
        payListView.setPullRefreshEnabled(true);
        adapter = new PayAdapter(this);
        payListView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * Without a network it returns before the progress dialog is shown, so there is nothing to
     * dismiss. Otherwise the dialog is dismissed when message 500 arrives.
     */
    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        if ("9".equals(userRoleId) || "200".equals(userRoleId)) {
            labourDao.getBzBJobSalary(this, SesSharedReferences.getWorkGroupId(this), currentPage, handler, progress);
        } else {
            labourDao.leaderTotalSalary(this, SesSharedReferences.getPcode(this), currentPage, handler, progress);
        }
    }

    private void setEventClick() {
        payListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(SalaryConfirmActivity.this)) {
                    CommonUtilsKt.showShortToast(SalaryConfirmActivity.this, Constants.NET_ERROR);
                    payListView.onPullDownRefreshComplete();
                    return;
                }

                // Resetting isMore here lets paging resume after an earlier empty page had stopped
                // it.
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(SalaryConfirmActivity.this)) {
                    CommonUtilsKt.showShortToast(SalaryConfirmActivity.this, Constants.NET_ERROR);
                    payListView.onPullUpRefreshComplete();
                    return;
                }
                // Once a later page has come back empty, further pull-ups only show a toast and
                // make no request.
                if (isMore == true) {
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(SalaryConfirmActivity.this, "暂无更多数据");
                    payListView.onPullUpRefreshComplete();
                }
            }
        });
        payListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SalaryConfirmActivity.this, SalaryConfirmDeailActivity.class);
                // Each row's values come from the list entry at the clicked position.
                intent.putExtra("report_id", list.get(position).getReportId());
                intent.putExtra("time", list.get(position).getSalaryMonth());
                intent.putExtra("workerGroupId", list.get(position).getGroupId());
                intent.putExtra("type", result.getGroupName());
                intent.putExtra("status", list.get(position).getAuditStatus());
                startActivity(intent);
            }
        });
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    // Both refresh indicators are completed whichever one started the load.
                    progress.dismiss();
                    payListView.onPullDownRefreshComplete();
                    payListView.onPullUpRefreshComplete();
                    GroupSalaryBean bean = gson.fromJson((String) msg.obj, GroupSalaryBean.class);
                    if (bean != null) {
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            result = bean.getResult();
                            payListView.setVisibility(View.VISIBLE);
                            // Only an empty page after the first sets isMore to false; an empty
                            // first page does not. currentPage keeps the empty page's number. For
                            // example, if page 3 is empty, the next pull-up makes no request until
                            // a pull-down resets to page 1.
                            if (currentPage > 1 && result != null) {
                                if (result.getList().size() == 0) {
                                    isMore = false;
                                    CommonUtilsKt.showShortToast(SalaryConfirmActivity.this, "暂无更多数据");
                                    payListView.onPullUpRefreshComplete();
                                }
                            }
                            //更新页面
                            updateView(result);

                        } else {
                            CommonUtilsKt.showShortToast(SalaryConfirmActivity.this, bean.getMessage());
                        }
                    }
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    private void updateView(GroupSalaryResult result) {
        // The clear happens before the null check, so an empty first-page response leaves the list
        // cleared but the adapter not refreshed.
        if (currentPage == 1 && list.size() > 0) {
            list.clear();
        }
        if (result != null) {
            // Only role "9" puts the group name in the heading, although role "200" also reads the
            // group-level totals below.
            if ("9".equals(userRoleId)) {
                topTxt.setText(String.format("%s_%s工资报表", projName, result.getGroupName()));
            } else {
                topTxt.setText(String.format("%s工资报表", projName));
            }
            double must, pay, unPay;
            // Roles "9" and "200" read the total* fields, and all other roles read the allMonth*
            // fields. All three amounts are formatted with geshi and shown with a 元 suffix.
            if ("9".equals(userRoleId) || "200".equals(userRoleId)) {
                must = result.getTotalSalary();
                pay = result.getTotalPaid();
                unPay = result.getTotalMonthUnbilled();
                //应发数据
                mustPayTxt.setText(String.format("%s元", geshi(String.valueOf(must))));
                //实发数据
                realPayTxt.setText(String.format("%s元", geshi(String.valueOf(pay))));
                //未发数据
                unPayTxt.setText(String.format("%s元", geshi(String.valueOf(unPay))));
            } else {
                must = result.getAllMonthSalary();
                pay = result.getAllMonthPaid();
                unPay = result.getAllMonthUnbilled();
                //应发数据
                mustPayTxt.setText(String.format("%s元", geshi(String.valueOf(must))));
                //实发数据
                realPayTxt.setText(String.format("%s元", geshi(String.valueOf(pay))));
                //未发数据
                unPayTxt.setText(String.format("%s元", geshi(String.valueOf(unPay))));
            }
            // Appends the page's rows and passes the whole accumulated list back to the adapter.
            list.addAll(result.getList());
            adapter.setData(list);
        }
    }

    /**
     * Parses the double's String.valueOf form and rounds it half up to two decimals. For example,
     * 1234.5 gives "1234.50" and 0.125 gives "0.13". A value printed as "1.0E7" is still parsed
     * and comes out as "10000000.00".
     */
    private String geshi(String pay) {
        return new BigDecimal(pay).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In fbjr mode only the heading is set and no data is loaded. In every other mode each
        // return to this screen reloads from page 1.
        if ("fbjr".equals(fbjr)) {
            topTxt.setText(String.format("%s工资报表", projName));
        } else {
            isMore = true;
            currentPage = 1;
            initData();
        }
    }
}
