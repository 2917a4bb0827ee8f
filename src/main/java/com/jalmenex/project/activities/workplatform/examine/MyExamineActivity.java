/*
 * Shows the user's purchase approvals in two tabs, pending (clickType 1) and done (clickType 4),
 * loaded page by page through ExamineDao into a pull-to-refresh list. Several events reset or
 * advance currentPage and isMore and then call getData for the current tab: tab clicks, pulls,
 * detail-screen results and an "examine_update" broadcast. Each reply reaches the shared handler
 * as a JSON string. The handler replaces rows on page 1, appends them on later pages, and turns
 * paging off once the total count is reached. The broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.jalmenex.project.activities.workplatform.examine;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.MyExamineAdapter;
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

public class MyExamineActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private LinearLayout layoutunExamine, layoutExamined;
    private TextView unExamineText, examinedText;
    private View unExamineView, examinedView;
    private PullToRefreshListView examineListview;
    private MyExamineAdapter adapter;
    /**
     * Rows loaded so far for the current tab; the adapter is given this same list, and item clicks
     * index into it by position.
     */
    private List<PurchaseListResultInfo> allList;
    private Gson gson = new Gson();
    private DialogProgress progress;
    private int currentPage = 1;
    /**
     * Set to false by the handler once the rows reach the server's count; pull-up requests nothing
     * while it is false.
     */
    private boolean isMore = true;
    private ExamineDao examineDao;
    /**
     * Current tab, only ever 1 (pending) or 4 (done) here; it is sent as the detail screen's type
     * and mapped to a request flag in getData.
     */
    private int clickType = 1;
    /**
     * Request code for the detail screen; only this code triggers a reload.
     */
    private static final int CODE = 5;
    private XClearEditText search;
    private TextView searchTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_examine);
        init();
        initTitle();
        initView();
        setEventClick();
        getData(clickType + "");
        // Registered after the first request; it must stay paired with unregisterReceiver in
        // onDestroy, which throws IllegalArgumentException for a receiver that is not registered.
        registerBoradcastReceiver();
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        examineDao = ExamineDao.getInstance();

        allList = new ArrayList<>();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("我的审批");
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
        layoutunExamine = (LinearLayout) findViewById(R.id.layout_left);
        layoutExamined = (LinearLayout) findViewById(R.id.layout_right);
        layoutunExamine.setOnClickListener(this);
        layoutExamined.setOnClickListener(this);
        unExamineText = (TextView) findViewById(R.id.left_txt);
        unExamineText.setText("待我审批");
        // The pending tab is shown as selected at start, matching the initial clickType of 1.
        unExamineText.setTextColor(getResources().getColor(R.color.red));
        unExamineView = findViewById(R.id.left_view);

        examinedText = (TextView) findViewById(R.id.right_txt);
        examinedText.setText("我已审批");
        examinedView = findViewById(R.id.right_view);

        examineListview = (PullToRefreshListView) findViewById(R.id.my_examine_listview);
        examineListview.getRefreshableView().setDivider(null);
        adapter = new MyExamineAdapter(MyExamineActivity.this);
        examineListview.setPullRefreshEnabled(true);
        examineListview.setPullLoadEnabled(true);
        examineListview.getRefreshableView().setAdapter(adapter);
    }

    private void setEventClick() {
        examineListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(MyExamineActivity.this)) {
                    CommonUtilsKt.showShortToast(MyExamineActivity.this, Constants.NET_ERROR);
                    return;
                }
                // Here the page is reset before the keyword check, so even a blocked refresh
                // leaves paging at page 1.
                currentPage = 1;
                isMore = true;
                if (TextUtils.isEmpty(search.getText().toString().trim())) {
                    getData(clickType + "");
                } else {
                    examineListview.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(MyExamineActivity.this)) {
                    CommonUtilsKt.showShortToast(MyExamineActivity.this, Constants.NET_ERROR);
                    return;
                }
                // The next page is fetched only while more rows remain and the search box is
                // empty; otherwise the indicator is just closed.
                if (isMore) {
                    if (TextUtils.isEmpty(search.getText().toString().trim())) {
                        currentPage = currentPage + 1;
                        getData(clickType + "");
                    } else {
                        examineListview.onPullUpRefreshComplete();
                    }
                } else {
                    examineListview.onPullUpRefreshComplete();
                    examineListview.onPullDownRefreshComplete();
                    CommonUtilsKt.showShortToast(MyExamineActivity.this, "暂无更多数据");
                }
            }
        });
        examineListview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyExamineActivity.this, ExamineDetailActivity.class);
                // Passes the current tab, so the detail screen receives 1 or 4.
                intent.putExtra("type", clickType);
                intent.putExtra("info", (Serializable) allList.get(position));
                startActivityForResult(intent, CODE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                // Switching tabs resets paging so the handler replaces rather than appends. It
                // also pushes an empty list to the adapter, so the previous tab's rows vanish
                // while the new ones load.
                clickType = 1;
                updateTitle(0);
                currentPage = 1;
                isMore = true;
                if (allList.size() > 0) {
                    allList.clear();
                    adapter.setData(allList);
                }
                getData(clickType + "");
                break;
            case R.id.layout_right:
                clickType = 4;
                updateTitle(1);
                currentPage = 1;
                isMore = true;
                if (allList.size() > 0) {
                    allList.clear();
                    adapter.setData(allList);
                }
                getData(clickType + "");
                break;
            case R.id.search_txt:
                // Search only resets paging and hides the keyboard; an empty keyword gets a prompt
                // toast.
                currentPage = 1;
                isMore = true;
                KeyBoradHelper keyBoradHelper = new KeyBoradHelper(MyExamineActivity.this);
                keyBoradHelper.hideKeyBoard(search);
                if (TextUtils.isEmpty(search.getText().toString().trim())) {
                    CommonUtilsKt.showShortToast(this, "请输入关键字");
                }
                break;
        }

    }

    /**
     * Tab 0 highlights pending and tab 1 highlights done, each by colouring one label red and
     * showing only its underline; any other value changes nothing.
     */
    private void updateTitle(int currentTab) {
        switch (currentTab) {
            case 0:
                unExamineText.setTextColor(getResources().getColor(R.color.red));
                unExamineView.setVisibility(View.VISIBLE);
                examinedText.setTextColor(getResources().getColor(R.color.color_8));
                examinedView.setVisibility(View.GONE);
                break;
            case 1:
                unExamineText.setTextColor(getResources().getColor(R.color.color_8));
                unExamineView.setVisibility(View.GONE);
                examinedText.setTextColor(getResources().getColor(R.color.red));
                examinedView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void getData(String type) {
        // Without a network connection there is no request and no progress dialog.
        if (!Utils.getInstance().isNetworkAvailable(MyExamineActivity.this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        // tab type "1" is requested as "1", tab type "4" as "2"
        String flag = null;
        if ("1".equals(type)) {
            flag = "1";
        } else if ("4".equals(type)) {
            flag = "2";
        }
        examineDao.getPurchaseList(MyExamineActivity.this, flag, SesSharedReferences.getPid(MyExamineActivity.this) + "", currentPage + "", handler, progress);
    }

    /**
     * The callback returns false, so Handler's own handleMessage also runs; the default one does
     * nothing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    // Both indicators are closed before parsing, so they stop whether or not the
                    // reply is usable.
                    examineListview.onPullUpRefreshComplete();
                    examineListview.onPullDownRefreshComplete();
                    PurchaseListResultBean bean = gson.fromJson((String) msg.obj, PurchaseListResultBean.class);
                    // An OK reply with a count of 0 is still handled, unlike on the copy screen.
                    // On page 1 the list is cleared and the adapter refreshed, so an empty tab
                    // shows no rows.
                    if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // Page 1 replaces the rows; later pages append to them.
                        if (1 == currentPage) {
                            if (allList.size() > 0) {
                                allList.clear();
                            }
                        }
                        if (bean.getResult().getCount() == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            allList.addAll(bean.getResult().getList());
                            LogUtils.e("拉取的数据：" + allList.size());
                            // Example: with a count of 12 and 10 rows per page, page 1 gives 10 <
                            // 12 so more remain, and page 2 gives 12 >= 12 so isMore becomes
                            // false.
                            if (allList.size() >= bean.getResult().getCount()) {
                                isMore = false;
                            }
                            adapter.setData(allList);
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for CODE reloads the current tab from page 1, so approvals made on the
        // detail screen are reflected.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case CODE:
                        isMore = true;
                        currentPage = 1;
                        getData(clickType + "");
                        break;
                }
                break;
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An "examine_update" broadcast from elsewhere in the app reloads the current tab from
            // page 1.
            if (intent.getAction().equals("examine_update")) {
                isMore = true;
                currentPage = 1;
                getData(clickType + "");
            }
        }
    };

    public void registerBoradcastReceiver() {
        LogUtils.e("广播接收");
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("examine_update");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate so no broadcast reaches this destroyed activity.
        unregisterReceiver(mBroadcastReceiver);
        if (allList != null && allList.size() > 0) {
            allList.clear();
        }
    }
}
