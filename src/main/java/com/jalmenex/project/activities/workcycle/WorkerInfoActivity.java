/*
 * Android screen that lists labour records page by page, with name search, pull-to-refresh, paged
 * loading and a project filter popup. onCreate reads the "zzlg" and "condition" extras, builds the
 * views, then sends the first list request and two selector-list requests through OrganDao. All
 * replies come back as JSON strings to one Handler, which switches on msg.what. The fields
 * currentPage, isMore, searchname and projid hold the query state. Each trigger (pull down, search
 * edit, clear button, filter choice) resets them before calling initDate, and the handler uses
 * currentPage to decide whether to replace or append rows.
 */
package com.jalmenex.project.activities.workcycle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.LabourSalaryAndDetailActivity;
import com.jalmenex.project.adapter.LabourConfirmAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.LabourResultBean;
import com.jalmenex.project.bean.LabourResultInfo;
import com.jalmenex.project.bean.Selectitme;
import com.jalmenex.project.bean.WorkSelectorslistResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.interfaces.WorkSelectorsCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopowindowWorkSelectors;

import java.util.ArrayList;
import java.util.List;

public class WorkerInfoActivity extends BaseActivity {
    private EditText etSearch;
    private PullToRefreshListView pull_list;
    private View isEmpty, parent;
    private LabourConfirmAdapter adapter;
    /**
     * Rows gathered across all loaded pages. The handler clears it when a page 1 reply arrives and
     * hands this same list to the adapter, so the item click can index it by list position.
     */
    private ArrayList<LabourResultInfo> list = new ArrayList<>();
    /**
     * Trimmed search text; an empty string is sent when the box is blank.
     */
    private String searchname = "";
    /**
     * Turns false once the loaded row count reaches the server's total count; pull-up then only
     * shows a toast. Every new query sets it back to true.
     */
    private Boolean isMore = true;
    /**
     * Page number sent with each request, starting at 1; a page 1 reply replaces the list instead
     * of appending to it.
     */
    private int currentPage = 1;
    /**
     * Comes from the intent; it picks the title ("1" to "4") and is also passed to getWorkList.
     */
    private String condition;
    private String projid;
    /**
     * Stays null until a filter is chosen in the popup; it is sent to getWorkList exactly as
     * given.
     */
    private String labourFilter;
    private OrganDao organDao;
    private Gson gson;
    private DialogProgress progress;
    /**
     * Filled by the 504 reply; list_zx is filled by the 506 reply. Both are passed to the filter
     * popup.
     */
    private List<Selectitme> list_xm = new ArrayList<>();
    private List<Selectitme> list_zx = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_info);
        Intent intent = getIntent();
        labourFilter = intent.getStringExtra("zzlg");
        condition = intent.getStringExtra("condition");
        // initView must run before initDate, because initDate uses organDao and progress, which
        // initView creates, and the handler's reply case uses pull_list and adapter.
        initView();
        initDate();
        initSelsect();
    }

    private void initView() {
        gson = new Gson();
        organDao = OrganDao.getInstance();
        progress = new DialogProgress(this, R.style.DialogTheme);
        etSearch = (EditText) findViewById(R.id.search_ed);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("劳工信息");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setRightImageRes(R.mipmap.icon_top_filter_new);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setRightImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectXm();
            }
        });
        // The title starts as the generic one and is replaced only for condition values "1" to
        // "4"; any other value keeps the default.
        if (!TextUtils.isEmpty(condition)) {
            switch (condition) {
                case "1":
                    titleBarUtils.setMiddleTitleText("实名劳工");
                    break;
                case "2":
                    titleBarUtils.setMiddleTitleText("未实名劳工");
                    break;
                case "3":
                    titleBarUtils.setMiddleTitleText("离职劳工");
                    break;
                case "4":
                    titleBarUtils.setMiddleTitleText("在册劳工");
                    break;
                default:
                    break;
            }
        }
        parent = findViewById(R.id.title_bar);
        isEmpty = findViewById(R.id.isEmpty);
        ImageView qingchu = (ImageView) findViewById(R.id.qingchu);
        pull_list = (PullToRefreshListView) findViewById(R.id.work_list);
        pull_list.getRefreshableView().setDivider(null);
        pull_list.setDividerDrawable(null);
        pull_list.setScrollLoadEnabled(true);
        pull_list.setPullLoadEnabled(true);
        // The adapter gets the literal 2 and the labourFilter extra; its selection callback is
        // empty, so selecting an item has no effect on this screen.
        adapter = new LabourConfirmAdapter(WorkerInfoActivity.this, 2, labourFilter, (info, isSelect) -> {
        });
        pull_list.getRefreshableView().setAdapter(adapter);
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The network is checked before anything else so the pull indicator can be closed
                // at once when offline; otherwise it would wait for a reply that never comes.
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                } else {
                    isMore = true;
                    currentPage = 1;
                    initDate();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                } else {
                    // A next page is requested only while isMore holds. The page counter is
                    // advanced before the request so the handler appends instead of replacing.
                    if (isMore) {
                        currentPage += 1;
                        initDate();
                    } else {
                        CommonUtilsKt.showShortToast(getApplicationContext(), "暂无更多数据");
                        pull_list.onPullUpRefreshComplete();
                    }
                }
            }
        });
        pull_list.getRefreshableView()
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Parses the row's project id as an integer and stores it through
                        // SesSharedReferences before opening the detail screen with the row's id,
                        // group, leader flag and status.
                        SesSharedReferences.setPid(WorkerInfoActivity.this,Integer.valueOf(list.get(position).getProjId()));
                        Intent intent = new Intent(WorkerInfoActivity.this,
                                LabourSalaryAndDetailActivity.class);
                        intent.putExtra("id", list.get(position).getId());
                        intent.putExtra("workGroupId", list.get(position)
                                .getGroupId());
                        intent.putExtra("leader", list.get(position)
                                .getLeaderFlag());
                        intent.putExtra("status", list.get(position).getStatus());
                        startActivity(intent);

                    }
                });
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the text, including an edit to empty, starts a new page 1 query
                // with the trimmed text.
                if (!isMore)
                    isMore = true;
                if (s.length() > 0) {
                    searchname = s.toString().trim();
                } else {
                    searchname = "";
                }
                currentPage = 1;
                initDate();
            }
        });
        qingchu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only when the box holds non-blank text. Clearing the box also fires
                // afterTextChanged, which runs its own page 1 query.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    if (!isMore)
                        isMore = true;
                    searchname = "";
                    etSearch.setText("");
                    currentPage = 1;
                    initDate();
                }
            }
        });

    }

    private void initDate() {
        // When offline, only a toast is shown. The progress dialog is not opened and no request is
        // sent.
        if (Utils.getInstance().isNetworkAvailable(this)) {
            progress.show();
            organDao.getWorkList(this, projid, searchname, SesSharedReferences.getOrganId(this), currentPage, handler, progress, condition);
        } else {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
        }
    }

    /**
     * Runs on the main thread. Code 507 carries the labour list, and codes 504 and 506 carry the
     * selector lists. It returns false in every case.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 507:
                    // Both pull indicators are closed whichever gesture started the request, since
                    // the reply does not record which one it was.
                    progress.dismiss();
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    LabourResultBean labourResultBean = gson.fromJson((String) msg.obj, LabourResultBean.class);
                    if (labourResultBean != null) {
                        if (labourResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // A page 1 reply starts from an empty list, so a refresh, a new search
                            // or a new filter does not keep rows from the earlier query.
                            if (currentPage == 1 && list.size() > 0) {
                                list.clear();
                            }
                            ArrayList<LabourResultInfo> labourResultInfos = labourResultBean.getResult().getList();
                            // An empty first page swaps the list for the empty view. Visibility is
                            // switched only when the other view is currently gone.
                            if (currentPage == 1 && labourResultInfos.size() == 0) {
                                // 显示空页面
                                if (isEmpty.getVisibility() == View.GONE) {
                                    pull_list.setVisibility(View.GONE);
                                    isEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // 显示列表
                                if (pull_list.getVisibility() == View.GONE) {
                                    isEmpty.setVisibility(View.GONE);
                                    pull_list.setVisibility(View.VISIBLE);
                                }
                                list.addAll(labourResultInfos);
                                // Example: with a server count of 25 and replies of 10, 10 and 5
                                // rows, the list reaches 25 after the third page, so isMore
                                // becomes false.
                                if (list.size() >= labourResultBean.getResult().getCount()) {
                                    isMore = false;
                                }
                                adapter.setData(list);
                            }
                        } else {
                            // A non-ok retCode shows the server's message and leaves the current
                            // rows and paging state as they were.
                            CommonUtilsKt.showShortToast(WorkerInfoActivity.this, labourResultBean.getMessage());
                        }
                    }
                    break;
                case 504:
                    // Cleared before parsing, so a failed or list-less reply leaves the project
                    // options empty rather than stale.
                    list_xm.clear();
                    WorkSelectorslistResult selectorslistResult = gson.fromJson((String) msg.obj, WorkSelectorslistResult.class);
                    if (selectorslistResult != null) {
                        if (selectorslistResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (selectorslistResult.getResult().getList() != null) {
                                list_xm.addAll(selectorslistResult.getResult().getList());
                            }
                        } else {
                            CommonUtilsKt.showShortToast(WorkerInfoActivity.this, selectorslistResult.getMessage());
                        }
                    }
                    break;
                case 506:
                    // Cleared first for the same reason as list_xm. It is filled only from an ok
                    // reply that carries a list.
                    list_zx.clear();
                    WorkSelectorslistResult selectorslistlxResult = gson.fromJson((String) msg.obj, WorkSelectorslistResult.class);
                    if (selectorslistlxResult != null) {
                        if (selectorslistlxResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (selectorslistlxResult.getResult().getList() != null) {
                                list_zx.addAll(selectorslistlxResult.getResult().getList());
                            }
                        } else {
                            CommonUtilsKt.showShortToast(WorkerInfoActivity.this, selectorslistlxResult.getMessage());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    private void initSelsect() {
        // The two calls differ only in the "2" argument. Both reply to the same handler, whose 504
        // and 506 cases fill list_xm and list_zx.
        organDao.getChooseXmList(this, null, null, null, handler, progress);
        organDao.getChooseXmList(this, null, "2", null, handler, progress);

    }

    private void selectXm() {
        // The popup is built from whatever the selector lists hold at the moment of the tap, so it
        // shows no options if their replies have not arrived yet.
        PopowindowWorkSelectors popowindowWorkSelectors = new PopowindowWorkSelectors(
                WorkerInfoActivity.this, list_xm, list_zx,
                new WorkSelectorsCallBack() {

                    @Override
                    public void rebarck(int index, Selectitme item) {
                    }

                    @Override
                    public void id_string(String item) {
                        // Choosing an item stores its id string as projid and reloads from page 1
                        // with isMore reset. initDate shows the progress dialog again only when
                        // online.
                        progress.show();
                        if (!isMore)
                            isMore = true;
                        currentPage = 1;
                        projid = item;
                        initDate();
                    }
                });
        // The popup drops down just below the title bar view saved in parent.
        popowindowWorkSelectors.showAsDropDown(parent, 0, 0);
    }
}
