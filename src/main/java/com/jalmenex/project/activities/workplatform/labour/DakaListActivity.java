/*
 * Loads a paged list of Daka_Persion records through AccountDao.getDayDetails and shows them in a
 * pull-to-refresh ListView, with the total count in the title. Every request goes through
 * initData, which checks the network, shows the progress dialog and passes currentPage and
 * myHandler. The reply comes back to myHandler as a JSON string. The handler parses it with Gson,
 * clears the list on page 1 or appends to it on later pages, then notifies the adapter that shares
 * the same list. The refresh listener moves currentPage and isMore forward or resets them, and the
 * handler rolls the page back on failure and clears isMore at the end.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.DakaAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.accountbean.DakaList_Result;
import com.jalmenex.project.bean.accountbean.Daka_Persion;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 劳务--今日打卡记录列表
 */
public class DakaListActivity extends BaseActivity {

    private TitleBarUtils titleBarUtils;

    private PullToRefreshListView pull_list;
    private ListView daka_list;
    private DakaAdapter adapter;
    /**
     * Backing list handed to DakaAdapter by reference; it is only cleared and appended in place,
     * so notifyDataSetChanged sees every change.
     */
    private List<Daka_Persion> list = new ArrayList<>();
    private Gson gson;
    private DialogProgress progress;
    private AccountDao accountDao;
    private DakaList_Result dakaListResult;

    /**
     * 1-based page sent with each request; it is raised before a pull-up request and lowered again
     * by the handler if that request fails.
     */
    private int currentPage = 1;
    /**
     * Cleared once the list holds at least the server's count; a pull-down refresh sets it back to
     * true.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka_list);
        initTitle();
        initView();
        initData();
        setEventClick();
    }

    private void initTitle() {
        titleBarUtils = new TitleBarUtils(this);
        // Shows 0 until the first successful reply writes the server count into the title.
        titleBarUtils.setMiddleTitleText("今日打卡记录(0)");
        titleBarUtils.setRightText("往日明细");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //往日明细界面
                Intent intent = new Intent(DakaListActivity.this, WangriDakaActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        gson = new Gson();
        if (this.progress == null) {
            this.progress = new DialogProgress(this, R.style.DialogTheme);
        }

        accountDao = new AccountDao();

        pull_list = (PullToRefreshListView) findViewById(R.id.kadajilu_list);
        daka_list = pull_list.getRefreshableView();

        daka_list.setVerticalScrollBarEnabled(false);//隐藏ListView的滚动条
        daka_list.setSelector(new ColorDrawable(0));//item点击背景透明
        // Both pulling up and scrolling to the end lead to onPullUpToRefresh, which loads the next
        // page.
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);

        adapter = new DakaAdapter(this, list);
        daka_list.setAdapter(adapter);
    }

    private void initData() {
        // Offline at start only shows a toast: no request is sent, the dialog stays hidden and the
        // list stays empty until a refresh.
        if (!Utils.getInstance().isNetworkAvailable(DakaListActivity.this)) {
            CommonUtilsKt.showShortToast(this,Constants.NET_ERROR);
        }else {
            progress.show();
            // The reply is expected on myHandler, which dismisses this dialog and closes the
            // refresh indicators.
            accountDao.getDayDetails(this,currentPage,null,myHandler,progress);
        }
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                if (!Utils.getInstance().isNetworkAvailable(DakaListActivity.this)) {
                    CommonUtilsKt.showShortToast(DakaListActivity.this,Constants.NET_ERROR);
                    // No request goes out here, so the indicator is closed at once; otherwise only
                    // the handler would close it.
                    pull_list.onPullDownRefreshComplete();
                }else {
                    isMore = true;
                    currentPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                if (!Utils.getInstance().isNetworkAvailable(DakaListActivity.this)) {
                    CommonUtilsKt.showShortToast(DakaListActivity.this,Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                }else {
                    if (isMore) {
                        // Advance first so initData asks for the next page, e.g. from 2 to 3; if
                        // the reply fails the handler puts it back to 2, so the next pull-up asks
                        // for 3 again.
                        currentPage++;
                        initData();
                    }else {
                        // Once isMore is false, no request is sent and only a toast is shown.
                        CommonUtilsKt.showShortToast(DakaListActivity.this,"暂无更多数据");
                        pull_list.onPullUpRefreshComplete();
                    }
                }
            }
        });
    }

    /**
     * Built without a Looper, so it delivers on the thread that constructs the activity, the UI
     * thread, and can touch views directly.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 500 is handled; any other message leaves the dialog and refresh indicators
            // as they are.
            if (msg.what == 500) {
                progress.dismiss();
                // Both indicators are closed because the handler cannot tell which gesture started
                // the request.
                pull_list.onPullDownRefreshComplete();
                pull_list.onPullUpRefreshComplete();

                dakaListResult = gson.fromJson((String) msg.obj,DakaList_Result.class);
                if (dakaListResult != null && dakaListResult.getRetCode().equals(ResultCode.retCode_ok)) {
                    // Page 1 replaces the list, so a pull-down refresh does not stack new rows on
                    // top of the old ones.
                    if (currentPage == 1 && list.size() > 0) {
                        list.clear();
                    }
                    ArrayList<Daka_Persion> daka_persion = dakaListResult.getResult().getList();
                    int count = dakaListResult.getResult().getCount();
                    titleBarUtils.setMiddleTitleText("今日打卡记录("+count+")");

                    if (daka_persion.size() > 0) {
                        list.addAll(daka_persion);
                    }
                    // Example: with count 25, pages bringing 10, 10 and 5 rows give sizes 10, 20
                    // and 25; at 25 isMore turns false and further pull-ups only show a toast.
                    if (list.size() >= dakaListResult.getResult().getCount()) {
                        isMore = false;
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    // Undoes the increment from onPullUpToRefresh so the failed page is requested
                    // again; page 1 is left as it is.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    // A null parse result carries no message, so nothing is shown in that case.
                    if (dakaListResult != null) {
                        CommonUtilsKt.showShortToast(DakaListActivity.this,dakaListResult.getMessage());
                    }
                }
            }
        }
    };
}
