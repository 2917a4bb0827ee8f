/*
 * Shows the project's plans as a pull-to-refresh list loaded page by page, lets the project
 * manager add a plan, and opens a plan's detail. getPlanList asks PlanDao for the current page and
 * hands it the handler and progress dialog. The handler parses the JSON reply, replaces the list
 * on page 1 or appends on later pages, and decides from the reported total whether more pages
 * remain. currentPage and isMore are the shared paging state: refresh resets both, pull-up
 * advances the page only while isMore holds, and a failed network check takes the page back.
 */
package com.jalmenex.project.activities.workplatform.plan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.PlanDetailResult;
import com.jalmenex.project.bean.PlanListResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.PlanDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;

/**
 * @des 进度计划: the project's plans, page by page. The manager adds plans here; a plan opens its
 * detail, where it is started, ended, delayed or changed. AddPlanActivity broadcasts "update" after
 * adding; the detail returns no result, so the list reloads from the first page whenever it comes back.
 */
public class PlanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which screen returned: a return from DETAIL
     * refreshes whatever its result, and any RESULT_OK (as from ADD) refreshes too.
     */
    private static final int ADD = 1, DETAIL = 2;

    private TitleBarUtils titleBarUtils;
    private PullToRefreshListView planListView;
    private View empty;
    private DialogProgress progress;
    private PlanDao planDao;
    private CommonAdapter<PlanDetailResult> adapter;
    /**
     * Backing list shared by reference with the adapter and the item click handler, so a clicked
     * position indexes straight into it.
     */
    private ArrayList<PlanDetailResult> list = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * 1-based page sent to the server; on page 1 the reply replaces the list instead of extending
     * it.
     */
    private int currentPage = 1;
    /**
     * True while the server reports more plans than the list holds; pull-up fetches another page
     * only while it is true.
     */
    private boolean isMore = true;
    /**
     * Whose plans these are: the intent's managerId, else the stored one. Comparing it with the
     * signed-in user id decides who may add plans and what the detail allows.
     */
    private String managerId;

    /**
     * Reloads from page 1 when AddPlanActivity broadcasts "update". It is registered in onCreate
     * and unregistered in onDestroy, and that pairing must stay or the receiver outlives the
     * activity.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only messages with what 500 are handled; returning false passes every message on to
            // the Handler's own handleMessage.
            if (msg.what == 500) {
                // Loading UI is closed first, so both refresh indicators stop whether the reply is
                // a success, an error or null.
                progress.dismiss();
                planListView.onPullDownRefreshComplete();
                planListView.onPullUpRefreshComplete();
                PlanListResultBean bean = gson.fromJson((String) msg.obj, PlanListResultBean.class);
                if (bean != null && ResultCode.retCode_ok.equals(bean.getRetCode())) {
                    if (currentPage == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getResult().getList());
                    // More pages remain while fewer rows are held than the server's total. With a
                    // total of 25 and 10 plans per page, after page 1 the list holds 10 (true);
                    // after page 3 it holds 25 (false).
                    isMore = list.size() < bean.getResult().getCount();
                    adapter.setData(list);
                    empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (bean != null) {
                    CommonUtilsKt.showShortToast(PlanActivity.this, bean.getMessage());
                }
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        managerId = getIntent().getStringExtra("managerId");
        if (TextUtils.isEmpty(managerId)) {
            managerId = SesSharedReferences.getManagerId(this);
        }
        planDao = PlanDao.getInstance();
        progress = new DialogProgress(this, R.style.DialogTheme);
        initTitle();
        initView();
        registerReceiver(updateReceiver, new IntentFilter("update"));
        // The first page is fetched only after initView, because the handler updates the list
        // view, adapter and empty view it creates.
        getPlanList();
    }

    private void initTitle() {
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("进度计划");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        empty = findViewById(R.id.empty);
        TextView addPlan = findViewById(R.id.add_plan);
        addPlan.setOnClickListener(this);
        // Only the project manager adds plans.
        addPlan.setVisibility(SesSharedReferences.getUserId(this).equals(managerId) ? View.VISIBLE : View.GONE);
        planListView = findViewById(R.id.plan_listview);
        planListView.setPullRefreshEnabled(true);
        planListView.setPullLoadEnabled(true);
        adapter = new CommonAdapter<PlanDetailResult>(this, list, R.layout.item_plan) {
            @Override
            public void convert(ViewHolder holder, PlanDetailResult item, int position) {
                holder.setText(R.id.plan_title, item.getTitle());
                holder.setText(R.id.plan_date, item.getStartDate() + " ~ " + item.getEndDate());
                holder.setText(R.id.plan_status, statusText(item.getStatus()));
            }
        };
        planListView.getRefreshableView().setAdapter(adapter);
        planListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PlanActivity.this, DetailActivity.class);
                // The plan id arrives as text and is passed on as an int; "status" tells the
                // detail whether the current user is the manager.
                intent.putExtra("id", Integer.parseInt(list.get(position).getId()));
                intent.putExtra("managerId", managerId);
                intent.putExtra("status", SesSharedReferences.getUserId(PlanActivity.this).equals(managerId));
                startActivityForResult(intent, DETAIL);
            }
        });
        planListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When no pages remain, no request is sent, so the pull-up indicator is stopped
                // here directly after the toast.
                if (isMore) {
                    currentPage++;
                    getPlanList();
                } else {
                    CommonUtilsKt.showShortToast(PlanActivity.this, "暂无更多数据");
                    planListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /** Plan status "1" not started, "3" started, "2" finished. */
    static String statusText(String status) {
        if ("3".equals(status)) {
            return "已开工";
        } else if ("2".equals(status)) {
            return "已完工";
        }
        // Any other value, null included, falls through to 未开工.
        return "未开工";
    }

    private void refresh() {
        // Both paging fields reset together; otherwise an isMore left false at the end of the list
        // would keep blocking pull-up after a refresh.
        currentPage = 1;
        isMore = true;
        getPlanList();
    }

    private void getPlanList() {
        // With no network nothing is sent, so the indicators are stopped here and a page advanced
        // by pull-up is taken back: going from page 2 to 3 offline leaves currentPage at 2, and
        // the next pull-up asks for 3 again.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            planListView.onPullDownRefreshComplete();
            planListView.onPullUpRefreshComplete();
            if (currentPage > 1) {
                currentPage--;
            }
            return;
        }
        progress.show();
        planDao.planList(this, SesSharedReferences.getPid(this) + "", "", currentPage + "", false, handler, progress);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_plan) {
            // A project whose stored status is "2" cannot take new plans, so the add screen is not
            // opened.
            if ("2".equals(SesSharedReferences.getStatus(this))) {
                CommonUtilsKt.showShortToast(this, "项目组已经关闭，无法添加计划");
            } else {
                startActivityForResult(new Intent(this, AddPlanActivity.class), ADD);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || requestCode == DETAIL) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }
}
