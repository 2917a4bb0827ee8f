/*
 * Shows the current user's own launched approval requests as a paged, pull-to-refresh list.
 * getData asks ExamineDao for page currentPage, and the handler acts on a message with what 500:
 * it parses the JSON, adds the page to allList and turns off paging once the server's total is
 * reached. The pull listeners, the search button, the detail screen's result and the
 * "examine_update" broadcast all share currentPage and isMore. Each of them either resets to page
 * 1 or moves forward one page before asking for data again.
 */
package com.jalmenex.project.activities.workplatform.examine;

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
import com.jalmenex.project.adapter.MyLauchExamineAdapter;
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

public class MyLauchExamineActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private ExamineDao examineDao;
    private PullToRefreshListView lauchListview;
    private MyLauchExamineAdapter adapter;
    /**
     * Holds every item loaded so far across pages and is passed whole to the adapter, so a row
     * position is also an index into this list for item clicks.
     */
    private List<PurchaseListResultInfo> allList;
    /**
     * One-based page number, sent as a string. It is raised before a pull-up request and lowered
     * again by the handler when a later page comes back with a non-ok code.
     */
    private int currentPage = 1;
    /**
     * Turned off once the loaded count reaches the server's total count; pull-up only asks for
     * more while this is true.
     */
    private boolean isMore = true;
    private Gson gson = new Gson();
    private DialogProgress progress;
    private XClearEditText search;
    private TextView searchTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lauch_examine);
        // The order matters: init creates examineDao and allList, and initView creates progress
        // and the adapter, all of which getData and the handler use.
        init();
        initTitle();
        initView();
        getData();
        setEventClick();
        registerBoradcastReceiver();
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        examineDao = ExamineDao.getInstance();
        allList = new ArrayList<>();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("我发起的");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // The null check lets initView run again without creating a second dialog.
        if(progress==null){
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        search = findViewById(R.id.search);
        searchTxt = findViewById(R.id.search_txt);
        searchTxt.setOnClickListener(this);
        lauchListview = findViewById(R.id.my_launch_listview);
        lauchListview.getRefreshableView().setDivider(null);
        lauchListview.setDividerDrawable(null);
        lauchListview.setPullRefreshEnabled(true);
        lauchListview.setPullLoadEnabled(true);
        adapter = new MyLauchExamineAdapter(this);
        lauchListview.getRefreshableView().setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping search resets paging and hides the keyboard, and shows a prompt if the
            // keyword is blank.
            case R.id.search_txt:
                currentPage = 1;
                isMore = true;
                KeyBoradHelper helper = new KeyBoradHelper(MyLauchExamineActivity.this);
                helper.hideKeyBoard(search);
                if(TextUtils.isEmpty(search.getText().toString().trim())){
                    CommonUtilsKt.showShortToast(this,"请输入关键字");
                }
                break;
        }
    }

    private void setEventClick() {
        lauchListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The network check comes before the reset, so going offline leaves the paging
                // state as it was.
                if (!Utils.getInstance().isNetworkAvailable(MyLauchExamineActivity.this)) {
                    CommonUtilsKt.showShortToast(MyLauchExamineActivity.this,Constants.NET_ERROR);
                    return;
                }
                currentPage = 1;
                isMore = true;
                // Data reloads only while the search box is blank; otherwise only the refresh
                // indicator is closed.
                if(TextUtils.isEmpty(search.getText().toString().trim())){
                    getData();
                }else {
                    lauchListview.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(MyLauchExamineActivity.this)) {
                    CommonUtilsKt.showShortToast(MyLauchExamineActivity.this,Constants.NET_ERROR);
                    return;
                }
                if (isMore) {
                    if(TextUtils.isEmpty(search.getText().toString().trim())){
                        // The page is raised before the request; if the server rejects it, the
                        // handler steps it back so the next pull asks for the same page.
                        ++currentPage;
                        getData();
                    }else {
                        lauchListview.onPullUpRefreshComplete();
                    }
                }else {
                    // With no more pages, both indicators are closed so neither stays spinning,
                    // and the user is told there is nothing more.
                    lauchListview.onPullUpRefreshComplete();
                    lauchListview.onPullDownRefreshComplete();
                    CommonUtilsKt.showShortToast(MyLauchExamineActivity.this, "暂无更多数据");
                }
            }
        });
        lauchListview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyLauchExamineActivity.this,ExamineDetailActivity.class);
                // Type 2 and the tapped item are passed to the detail screen; request code 5
                // matches CODE, which onActivityResult checks.
                intent.putExtra("type",2);
                intent.putExtra("info", (Serializable) allList.get(position));
                startActivityForResult(intent,5);
            }
        });
    }

    private static final int CODE = 5;

    private void getData() {
        if (!Utils.getInstance().isNetworkAvailable(MyLauchExamineActivity.this)) {
            CommonUtilsKt.showShortToast(MyLauchExamineActivity.this,Constants.NET_ERROR);
            return;
        }
        // Shown here and dismissed by the handler when message 500 arrives; the dialog is also
        // passed to the DAO.
        progress.show();
        // The page and pid are turned into strings for the request, together with the constant
        // "3".
        examineDao.getPurchaseList(this, "3", SesSharedReferences.getPid(this) + "", currentPage + "", handler,progress);
    }

    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 500) {
                progress.dismiss();
                lauchListview.onPullUpRefreshComplete();
                lauchListview.onPullDownRefreshComplete();
                String jsonString = (String) msg.obj;
                PurchaseListResultBean listBean = gson.fromJson(jsonString, PurchaseListResultBean.class);
                if (listBean != null) {
                    if (listBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // On page 1 the old items are cleared and the adapter is refreshed first,
                        // so a refresh replaces the list. If the server then reports a count of 0,
                        // the screen ends up empty.
                        if(1==currentPage&&allList.size()>0){
                            allList.clear();
                            adapter.setData(allList);
                        }
                        if(listBean.getResult().getCount()!=0){
                            if(1==currentPage&&allList.size()>0){
                                allList.clear();
                            }
                            ArrayList<PurchaseListResultInfo> list = listBean.getResult().getList();
                            allList.addAll(list);
                            LogUtils.e("拉取的数据："+allList.size());
                            // For example, with a server count of 25, once the loaded pages bring
                            // allList to 25 or more, isMore turns off and later pull-ups only show
                            // a toast.
                            if (allList.size() >= listBean.getResult().getCount()) {
                                isMore = false;
                            }
                            adapter.setData(allList);
                        }
                    } else if (currentPage > 1) {
                        --currentPage;
                    }
                }
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the detail screen, under request code CODE, reloads the list from
        // page 1.
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    case CODE:
                        currentPage = 1;
                        isMore = true;
                        getData();
                        break;
                }
                break;
        }
    }

    //广播接收
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Another screen can send this action to force a reload from page 1 with paging turned
            // back on.
            if (intent.getAction().equals("examine_update")) {
                isMore = true;
                currentPage = 1;
                getData();
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("examine_update");
        // Registered in onCreate and unregistered in onDestroy; these two calls must stay paired.
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        if(allList!=null&&allList.size()>0){
            allList.clear();
        }
    }
}
