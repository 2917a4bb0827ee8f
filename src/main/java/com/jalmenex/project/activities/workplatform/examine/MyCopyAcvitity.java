/*
 * Shows the purchase approvals copied to the current user, loaded page by page through ExamineDao
 * into a pull-to-refresh list. onCreate builds the title bar, views and listeners, then asks for
 * page 1. The handler receives each reply as a JSON string, replaces or appends rows in allList
 * and gives them to the adapter. The pull listeners, the search button, the result callback and
 * the handler all share the paging state currentPage and isMore. Tapping a row opens the detail
 * screen, and an OK result from it reloads from page 1.
 */
package com.jalmenex.project.activities.workplatform.examine;

import android.app.Activity;
import android.content.Intent;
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
import com.jalmenex.project.adapter.MyCopyExamineAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.PurchaseListResultBean;
import com.jalmenex.project.bean.PurchaseListResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ExamineDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.KeyBoradHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description:我的抄送
 */
public class MyCopyAcvitity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private PullToRefreshListView lauchListview;
    private MyCopyExamineAdapter adapter;
    /**
     * Rows loaded so far across pages; adapter.setData is given this same list, so item clicks can
     * index into it by list position.
     */
    private List<PurchaseListResultInfo> allList;
    private Gson gson = new Gson();
    private DialogProgress progress;
    private ExamineDao examineDao;
    /**
     * One-based page number sent with each request; reset to 1 for a fresh load and raised by one
     * on each pull-up.
     */
    private int currentPage = 1;
    /**
     * The handler sets this to false once the loaded rows reach the server's total count; pull-up
     * stops requesting pages while it is false.
     */
    private boolean isMore = true;
    /**
     * Request code for the detail screen; onActivityResult reloads only for this code.
     */
    private static final int CODE = 5;
    private XClearEditText search;
    private TextView searchTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_copy_acvitity);
        // Order matters: initTitle uses the title bar made in init, and getData shows the progress
        // dialog made in initView, so the first request has to come last.
        init();
        initTitle();
        initView();
        setEventClick();
        getData();
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        examineDao = ExamineDao.getInstance();

        allList = new ArrayList<>();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("抄送我的");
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
        search = (XClearEditText) findViewById(R.id.search);
        searchTxt = (TextView) findViewById(R.id.search_txt);
        searchTxt.setOnClickListener(this);
        lauchListview = (PullToRefreshListView) findViewById(R.id.my_copy_listview);
        // Dividers are cleared both on the inner ListView and on the wrapper.
        lauchListview.getRefreshableView().setDivider(null);
        lauchListview.setDividerDrawable(null);
        lauchListview.setPullRefreshEnabled(true);
        lauchListview.setPullLoadEnabled(true);
        adapter = new MyCopyExamineAdapter(MyCopyAcvitity.this);
        lauchListview.getRefreshableView().setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_txt:
                // Search only resets paging state and hides the keyboard; an empty keyword just
                // gets a prompt toast.
                currentPage = 1;
                isMore = true;
                KeyBoradHelper keyBoradHelper = new KeyBoradHelper(MyCopyAcvitity.this);
                keyBoradHelper.hideKeyBoard(search);
                if (TextUtils.isEmpty(search.getText().toString().trim())) {
                    CommonUtilsKt.showShortToast(this, "请输入关键字");
                }
                break;
        }

    }

    private void setEventClick() {
        lauchListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network connection only a toast is shown.
                if (!Utils.getInstance().isNetworkAvailable(MyCopyAcvitity.this)) {
                    CommonUtilsKt.showShortToast(MyCopyAcvitity.this, Constants.NET_ERROR);
                    return;
                }
                // A keyword in the search box blocks reloading; the indicator is closed at once so
                // it does not keep spinning.
                if (TextUtils.isEmpty(search.getText().toString().trim())) {
                    currentPage = 1;
                    isMore = true;
                    getData();
                } else {
                    lauchListview.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(MyCopyAcvitity.this)) {
                    CommonUtilsKt.showShortToast(MyCopyAcvitity.this, Constants.NET_ERROR);
                    return;
                }
                // With more rows left and no keyword, the next page is requested; since
                // currentPage is then above 1, the handler appends its rows.
                if (isMore) {
                    if (TextUtils.isEmpty(search.getText().toString().trim())) {
                        currentPage = currentPage + 1;
                        getData();
                    } else {
                        lauchListview.onPullUpRefreshComplete();
                    }
                } else {
                    // Once every row is loaded, both indicators are closed and the user is told
                    // there is no more data.
                    lauchListview.onPullUpRefreshComplete();
                    lauchListview.onPullDownRefreshComplete();
                    CommonUtilsKt.showShortToast(MyCopyAcvitity.this, "暂无更多数据");
                }
            }
        });
        lauchListview.getRefreshableView().setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCopyAcvitity.this, ExamineDetailActivity.class);
                // Type 3 sets this list apart from the 1 and 4 that the approval list screen
                // passes.
                intent.putExtra("type", 3);
                // The row goes as a Serializable extra, so the cast throws ClassCastException
                // unless PurchaseListResultInfo implements Serializable.
                intent.putExtra("info", (Serializable) allList.get(position));
                startActivityForResult(intent, CODE);
            }
        });
    }

    private void getData() {
        // No network means no request and no progress dialog.
        if (!Utils.getInstance().isNetworkAvailable(MyCopyAcvitity.this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        //  "4" 抄送给我的
        examineDao.getPurchaseList(MyCopyAcvitity.this, "4", SesSharedReferences.getPid(MyCopyAcvitity.this) + "", currentPage + "", handler, progress);
    }

    /**
     * Built on the thread that creates the activity, so its looper is the UI thread's and list
     * updates here happen on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    // Both indicators are closed before parsing, so they stop whether or not the
                    // reply is usable.
                    lauchListview.onPullUpRefreshComplete();
                    lauchListview.onPullDownRefreshComplete();
                    PurchaseListResultBean bean = gson.fromJson((String) msg.obj, PurchaseListResultBean.class);
                    // Rows change only when the reply is OK and the total count is non-zero; any
                    // other reply leaves the list and adapter as they were.
                    if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok) && bean.getResult().getCount() != 0) {
                        // Page 1 replaces the rows and later pages append to them.
                        if (1 == currentPage) {
                            if (allList.size() > 0) {
                                allList.clear();
                            }
                        }
                        allList.addAll(bean.getResult().getList());
                        LogUtils.e("拉取的数据：" + allList.size());
                        // Example: with a count of 25 and 10 rows per page, sizes go 10, 20, 25;
                        // only after the third page is 25 >= 25, so isMore becomes false.
                        if (allList.size() >= bean.getResult().getCount()) {
                            isMore = false;
                        }
                        adapter.setData(allList);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for CODE reloads from page 1, so changes made on the detail screen
        // show up in the list.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case CODE:
                        isMore = true;
                        currentPage = 1;
                        getData();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the loaded rows when the screen is destroyed.
        if (allList != null && allList.size() > 0) {
            allList.clear();
        }
    }
}
