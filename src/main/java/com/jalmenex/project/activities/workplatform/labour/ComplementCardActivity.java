/*
 * Lists workers in pages of 30 fetched through SalaryDao, with a search box, pull-down refresh and
 * pull-up loading, and opens a salary detail screen for the tapped worker. Every fetch goes
 * through initData, which checks the network, shows the progress dialog and passes currentPage,
 * the search text and, for role id "9", the stored work group id. The reply arrives as message 504
 * on myHandler, which parses the JSON, replaces or appends rows in the shared list depending on
 * whether currentPage is 1, updates isMore and switches between the list and the empty-data
 * layout.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.ComplementCardAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ComplementCard_Result;
import com.jalmenex.project.bean.PersionInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.SalaryDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

public class ComplementCardActivity extends BaseActivity {
    /**
     * Shown by initData, handed to the DAO with each request and dismissed by the handler when a
     * 504 reply arrives.
     */
    private DialogProgress progress;    // 对话框

    // 检索
    private EditText search;

    private SalaryDao salaryDao;

    private LinearLayout havedata;      // 没有数据的时候内容

    private PullToRefreshListView pull_list;
    private ComplementCardAdapter adapter;

    /**
     * One-based page number: search and pull-down reset it to 1, pull-up increments it, and it is
     * not rolled back when a page comes back empty.
     */
    private int currentPage = 1;
    /**
     * Gates pull-up loading; the handler sets it true on every reply and false only when a page
     * after the first returns no rows.
     */
    private boolean isMore = true;

    private Gson gson = new Gson();

    /**
     * Null until the first text change, then the typed text, which becomes "" after clearing.
     */
    private String workname = null;

    /**
     * The same list instance backs the adapter and the item-click lookup, so a tapped position
     * indexes straight into it.
     */
    private List<PersionInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complement_card);
        initTitle();
        // Must follow initView, which creates progress, salaryDao and the views the reply handler
        // updates.
        initView();
        initData();
        setEventClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 初始化标题栏
    private void initTitle() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("离场结算");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    // 初始化控件
    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        havedata = (LinearLayout) findViewById(R.id.ishavedata);
        salaryDao = SalaryDao.getInstance();
        search = (EditText) findViewById(R.id.lic_search_ed);
        ImageView qingchu = (ImageView) findViewById(R.id.lic_qingchu);
        pull_list = (PullToRefreshListView) findViewById(R.id.pull_list);
        ListView listView = pull_list.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        // A transparent selector removes the press highlight on rows.
        listView.setSelector(new ColorDrawable(0));
        listView.setDivider(null);
        // Loading more is triggered both by pulling up and by scrolling to the bottom.
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
        adapter = new ComplementCardAdapter(this,list);
        listView.setAdapter(adapter);
        // 检索 文本改变监听
            search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // 检索内容的响应监听方法
                 workname = editable.toString();
                // Every keystroke restarts at page 1, so the reply replaces the rows instead of
                // appending them.
                currentPage = 1;
                initData();
            }
        });

        // 清除查询内容
        qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which reloads page 1 with an empty search.
                search.setText("");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ComplementCardActivity.this, LabourSalaryAndDetailActivity.class);
                // The detail screen gets the worker's id, group id, status, the salary turned into
                // a string, and the tag "lc".
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("workGroupId",list.get(position).getGroupId());
                intent.putExtra("status",list.get(position).getStatus());
                intent.putExtra("salary",""+list.get(position).getSalary());
                intent.putExtra("tag","lc");
                startActivity(intent);
            }
        });

    }

    // 初始化数据
    private void initData() {
        // Returns before showing progress; the pull handlers check the network themselves so they
        // can end their refresh animation.
        if (!Utils.getInstance().isNetworkAvailable(this)) { // 无网络
            CommonUtilsKt.showShortToast(ComplementCardActivity.this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        // Role "9" is limited to the work group stored in preferences; other roles send null for
        // the group.
        if ("9".equals(SesSharedReferences.getUserRoleId(this))) {
            salaryDao.getWorkerList(this, "" + currentPage, "" + 30,
                    SesSharedReferences.getWorkGroupId(this),workname,myHandler,progress);
        }else {
            salaryDao.getWorkerList(this, "" + currentPage, "" + 30,
                    null,workname, myHandler, progress);
        }
    }

    // 事件点击
    private void setEventClick() {
        // 上下拉刷新
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(ComplementCardActivity.this)) { // 无网络
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // Resetting isMore lets pull-up loading work again after an earlier empty page.
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(ComplementCardActivity.this)) { // 无网络
                    CommonUtilsKt.showShortToast(ComplementCardActivity.this, Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                // Example: if page 2 came back empty, isMore is false and currentPage stays 2, so
                // further pull-ups only show the no-more-data toast until a pull-down or search.
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(ComplementCardActivity.this, "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });

    }

    /**
     * Only what 504 is handled; returning false leaves other messages to the Handler's own
     * handleMessage.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 504: {
                    if (progress != null) {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                    // Both refresh indicators are completed on every reply, whichever gesture
                    // started the request.
                    isMore = true;
                    pull_list.onPullUpRefreshComplete();
                    pull_list.onPullDownRefreshComplete();

                    // msg.obj is cast to String, so the DAO must deliver the raw JSON text.
                    ComplementCard_Result bean =  gson.fromJson((String) msg.obj, ComplementCard_Result.class);
                    if (bean != null) {
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Page 1 clears old rows so a refresh or a new search replaces the
                            // list.
                            if (currentPage == 1){
                                list.clear();
                            }
                            List<PersionInfo> plist = bean.getResult().getList();
                            if (plist.size() > 0) {
                                list.addAll(plist);
                            }
                            // An empty reply for a later page stops further pull-up loading.
                            if (currentPage > 1 && plist.size() == 0) {
                                isMore = false;
                                CommonUtilsKt.showShortToast(ComplementCardActivity.this, "暂无更多数据");
                            }

                            adapter.setData(list);

                            // An empty first page hides the list and shows the no-data layout; any
                            // other outcome does the reverse.
                            if (currentPage == 1 && plist.size() == 0) {
                                pull_list.setVisibility(View.GONE);
                                havedata.setVisibility(View.VISIBLE);
                            } else {
                                pull_list.setVisibility(View.VISIBLE);
                                havedata.setVisibility(View.GONE);
                            }
                        } else {
                            // For a non-ok retCode the server message is shown and the list is
                            // left as it was.
                            CommonUtilsKt.showShortToast(ComplementCardActivity.this, bean.getMessage());
                        }
                    }
                    break;
                }

            }
            return false;
        }
    });
}
