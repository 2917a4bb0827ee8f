package com.jalmenex.project.activities.workplatform.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.IM.ProjNewsListActivity;
import com.jalmenex.project.adapter.NewsAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ProjectListInfoBean;
import com.jalmenex.project.bean.ProjectListResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

public class NewsActivity extends BaseActivity {

    private PullToRefreshListView newsListView;
    private NewsAdapter adapter;
    private DialogProgress progress;
    private ProjectDao projectDao;//项目接口数据
    private TitleBarUtils titleBarUtils;
    private XRoundAngleImageView systemHead;
    private TextView systemTitle;
    private TextView mesgN, proj_msg_date;
    private int mesgNumb;

    private int currentPage = 1;
    private ProjectListResultBean projectListResultBean;
    private Gson gson = new Gson();
    private ArrayList<ProjectListInfoBean> list = null;
    private boolean isMore = true;       //是否还有跟多数据
    private LinearLayout xm_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Order matters: init creates the list, dao and title helper, and initView creates the
        // dialog that initData shows.
        init();
        initTitle();
        initView();
        initData();
        setEventClick();
        // Registered here and unregistered in onDestroy; the two must stay paired, or
        // unregisterReceiver throws IllegalArgumentException.
        registerBoradcastReceiver();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refresh_messg");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }


    private void init() {
        // Read before initView, which uses it to set the badge.
        mesgNumb = getIntent().getIntExtra("mesgNumb",0);
        titleBarUtils = new TitleBarUtils(this);
        list = new ArrayList<>();
        projectDao = ProjectDao.getInstance();

    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("消息中心");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        // Requests the project list for currentPage, sent as a string; progress must already exist
        // here.
        projectDao.allProject(this,"1", currentPage + "", "1", "", handler);
    }


    // 初始化控件
    private void initView() {
        if (progress == null)
            progress = new DialogProgress(this, R.style.DialogTheme);

        newsListView = (PullToRefreshListView) findViewById(R.id.news_listview);
        View headView = LayoutInflater.from(this).inflate(R.layout.head_news, null);
        // The header is added before the adapter is set, as older ListView versions require. It
        // takes row position 0.
        newsListView.getRefreshableView().addHeaderView(headView);
        xm_layout = (LinearLayout) headView.findViewById(R.id.xm_layout);//项目消息
        proj_msg_date = (TextView) headView.findViewById(R.id.proj_msg_date);
        proj_msg_date.setVisibility(View.GONE);
        systemHead = (XRoundAngleImageView) headView.findViewById(R.id.head_news_icon);
        mesgN = (TextView) headView.findViewById(R.id.proj_new_number);
        systemTitle = (TextView) headView.findViewById(R.id.head_new_title);
        systemHead.setBackgroundResource(R.mipmap.system_news);
        systemTitle.setText("系统消息");
        if (mesgNumb>0){
            mesgN.setVisibility(View.VISIBLE);
            // The badge caps at "99+" for counts above 99 and is hidden for zero or less.
            if (mesgNumb>99){
                mesgN.setText("99+");
            }else{
                mesgN.setText(mesgNumb+"");
            }
        }else{
            mesgN.setVisibility(View.GONE);
        }
        // Only pull-up loading is enabled; a pull-down gesture does not reach the refresh
        // listener.
        newsListView.setPullRefreshEnabled(false);
        newsListView.setPullLoadEnabled(true);
        adapter = new NewsAdapter(this);
        newsListView.getRefreshableView().setAdapter(adapter);

        xm_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewsActivity.this, ProjNewsListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setEventClick() {
        newsListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row, so data rows are offset by one and list index is
                // position - 1.
                if (position == 0) {           //系统消息
                    Intent intent = new Intent(NewsActivity.this, NewsTypeListActivity.class);
                    intent.putExtra("type", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewsActivity.this, NewsTypeListActivity.class);
                    intent.putExtra("projId", list.get(position - 1).getProjId());
                    intent.putExtra("type", false);
                    startActivity(intent);
                }
            }
        });

        // 设置上拉下拉刷新事件
        newsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(NewsActivity.this)) {
                    CommonUtilsKt.showShortToast(NewsActivity.this, Constants.NET_ERROR);
                    newsListView.onPullUpRefreshComplete();
                    return;
                }
                currentPage = 1;
                isMore = true;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(NewsActivity.this)) {
                    CommonUtilsKt.showShortToast(NewsActivity.this, Constants.NET_ERROR);
                    newsListView.onPullUpRefreshComplete();
                    return;
                }
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(NewsActivity.this, "暂无更多数据");
                    newsListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * 获取项目列表返回值
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    newsListView.onPullDownRefreshComplete();
                    newsListView.onPullUpRefreshComplete();
                    projectListResultBean = gson.fromJson((String) msg.obj, ProjectListResultBean.class);
                    if (projectListResultBean != null && projectListResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // An empty result clears the held rows whatever page was asked for.
                        if (projectListResultBean.getResult().getList().size() == 0) {//判断数量
                            CommonUtilsKt.showShortToast(NewsActivity.this, "暂无数据");
                            if (list.size() > 0) {
                                list.clear();
                            }
                        } else {

                            // Page 1 replaces the held rows; later pages append.
                            if (1 == currentPage && list.size() > 0) {
                                list.clear();
                            }
                            ArrayList<ProjectListInfoBean> lists = projectListResultBean.getResult().getList();
                            list.addAll(lists);
                            LogUtils.e("拉取的数据："+list.size());
                            // Paging stops only when the accumulated rows exceed the reported
                            // count; with a count of 20 and 20 rows loaded, another page may still
                            // be requested.
                            if (list.size() > projectListResultBean.getResult().getCount()) {
                                isMore = false;
                            }

                            adapter.setData(list);
                        }
                    } else if (projectListResultBean != null) {
                        CommonUtilsKt.showShortToast(NewsActivity.this, projectListResultBean.getMessage());
                    }
                    break;

                // 502 marks a failed request; only the progress dialog is closed.
                case 502://异常
                    progress.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired with resume and pause, keyed by the canonical class name.
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }


    /**
     * 刷新项目消息
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The intent carries the new count as mesgCount; a missing extra reads as 0 and hides
            // the badge.
            if ("refresh_messg".equals(action)) {
                int mesgCount = intent.getIntExtra("mesgCount", 0);
                if (mesgCount > 0) {
                    mesgN.setVisibility(View.VISIBLE);
                    if (mesgCount > 99) {
                        mesgN.setText("99+");
                    } else {
                        mesgN.setText(mesgCount + "");
                    }
                } else {
                    mesgN.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }

}
