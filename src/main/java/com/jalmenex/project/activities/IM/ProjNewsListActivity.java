package com.jalmenex.project.activities.IM;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.ProjNewsListAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ProjNews;
import com.jalmenex.project.bean.ProjNewsListResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目消息列表
 */
public class ProjNewsListActivity extends BaseActivity {

    private PullToRefreshListView news_list;
    private ProjNewsListAdapter adapter;
    private View empty;
    private List<ProjNews> list = new ArrayList<>();
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proj_news_list);

        TitleBarUtils titleBarUtils = new TitleBarUtils(ProjNewsListActivity.this);
        titleBarUtils.setMiddleTitleText("项目消息");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjNewsListActivity.this.finish();
            }
        });
        adapter = new ProjNewsListAdapter(this);
        news_list = (PullToRefreshListView) findViewById(R.id.xm_news_list);
        news_list.getRefreshableView().setSelector(new ColorDrawable(0));
        news_list.getRefreshableView().setAdapter(adapter);
        news_list.setPullLoadEnabled(false);
        empty = findViewById(R.id.empty);
        news_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    news_list.onPullDownRefreshComplete();
                    return;
                }
                initDate();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        news_list.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProjNewsListActivity.this,ProjNewsInfoActivity.class);
                intent.putExtra("type",list.get(position).getMsgTemplet());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }

    private void initDate() {
        OrganDao organDao = OrganDao.getInstance();
        gson = new Gson();
        organDao.getNewestMessageList(this, handler);

    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 507://获取消息列表
                    list.clear();
                    news_list.onPullDownRefreshComplete();
                    news_list.onPullUpRefreshComplete();
                    ProjNewsListResult result = gson.fromJson((String) msg.obj, ProjNewsListResult.class);
                    if (result != null && result.getResult() != null) {
                        if (empty.getVisibility() == View.VISIBLE) {
                            empty.setVisibility(View.GONE);
                            news_list.setVisibility(View.VISIBLE);
                        }
                        list.addAll(result.getResult());
                        adapter.setDate(list);
                        int mesgCount = 0;
                        for (int i = 0; i < result.getResult().size(); i++) {
                            String mesgNum = result.getResult().get(i).getMsgNum();
                            if (!StringUtils.isEmpty(mesgNum)) {
                                mesgCount = mesgCount + Integer.parseInt(mesgNum);
                            }
                        }
                        Intent intent = new Intent();
                        intent.setAction("refresh_messg");
                        intent.putExtra("mesgCount", mesgCount);
                        sendBroadcast(intent);
                    } else {
                        adapter.setDate(null);
                        news_list.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        Intent intent = new Intent();
                        intent.setAction("refresh_messg");
                        intent.putExtra("mesgCount", 0);
                        sendBroadcast(intent);
                    }
                    break;
            }
            return false;
        }
    });
}
