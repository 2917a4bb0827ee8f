package com.jalmenex.project.activities.IM;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.ProjNewsInfoAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.BaseResult;
import com.jalmenex.project.bean.ProjNewsInfoItem;
import com.jalmenex.project.bean.ProjNewsInfoResult;
import com.jalmenex.project.bean.SubProjAddCkeckBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

public class ProjNewsInfoActivity extends BaseActivity {
    private TitleBarUtils titleBarUtils;
    private PullToRefreshListView pull_list;
    private ProjNewsInfoAdapter adapter;
    private OrganDao organDao;
    private Gson gson;
    private PullToRefreshListView listView;
    private DialogProgress progress;
    // 消息模板类型，大于4为项目管理员变更
    private String type;
    private List<ProjNewsInfoItem> list = new ArrayList<ProjNewsInfoItem>();
    private Boolean isMore = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proj_news_info);
        if (progress == null) {
            progress = new DialogProgress(ProjNewsInfoActivity.this, R.style.DialogTheme);
        }
        type = getIntent().getStringExtra("type");
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        if (Integer.valueOf(type)>4){
            titleBarUtils.setMiddleTitleText("项目管理员变更");
        }else{
            titleBarUtils.setMiddleTitleText("项目添加反馈");
        }
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjNewsInfoActivity.this.finish();
            }
        });

        adapter = new ProjNewsInfoAdapter(this);
        pull_list = findViewById(R.id.list);
        ListView refreshableView = pull_list.getRefreshableView();
        refreshableView.setAdapter(adapter);

        // 设置driver
        pull_list.setDriver();
        // 设置下拉刷新和上拉加载更多模式
        pull_list.setPullRefreshEnabled(true);
        pull_list.setPullLoadEnabled(true);
        initDate();
        setEventClick();
    }

    private void initDate() {
        gson = new Gson();
        organDao = OrganDao.getInstance();
        if (Integer.valueOf(type)>4){
            organDao.getTypeMessageList(this, 1, handler);
        }else{
            organDao.getTypeMessageList(this, 2, handler);
        }

    }
    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(ProjNewsInfoActivity.this)) {
                    CommonUtilsKt.showShortToast(ProjNewsInfoActivity.this, Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                isMore = true;
                initDate();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(ProjNewsInfoActivity.this)) {
                    CommonUtilsKt.showShortToast(ProjNewsInfoActivity.this, Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                if (isMore) {
                    initDate();
                } else {
                    CommonUtilsKt.showShortToast(ProjNewsInfoActivity.this, "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
    }


    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    SubProjAddCkeckBean subProjAddCkeckBean = gson.fromJson((String) msg.obj, SubProjAddCkeckBean.class);
                    if (subProjAddCkeckBean != null) {
                        if (subProjAddCkeckBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            initDate();
                            adapter.notifyDataSetChanged();
                        } else {
                            CommonUtilsKt.showShortToast(ProjNewsInfoActivity.this, subProjAddCkeckBean.getMessage());
                        }
                    }
                    break;
                case 507://获取消息列表
                    list.clear();
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    ProjNewsInfoResult newestList = gson.fromJson((String) msg.obj, ProjNewsInfoResult.class);
                    if (newestList != null){
                        if (newestList.getRetCode().equals(ResultCode.retCode_ok)){
                            if (newestList.getResult() != null) {
                                list.addAll(newestList.getResult());
                                adapter.setDate(list,handler,progress);
                            }else{
                                adapter.setDate(null,handler,progress);
                            }
                        }
                    }
                    break;
                case 1007:
                    //删除
                    progress.dismiss();
                    BaseResult baseResult = gson.fromJson((String) msg.obj, BaseResult.class);
                    if (baseResult != null) {
                        if (baseResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            initDate();
                            adapter.notifyDataSetChanged();
                            CommonUtilsKt.showShortToast(ProjNewsInfoActivity.this, "删除成功！");
                        } else {
                            CommonUtilsKt.showShortToast(ProjNewsInfoActivity.this, baseResult.getMessage());
                        }
                    }
                    break;
            }
        }

        ;
    };
}
