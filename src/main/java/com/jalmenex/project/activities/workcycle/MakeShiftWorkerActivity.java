/*
 * Shows a paged, searchable list of workers fetched from the server, and tapping a worker opens
 * AddMakeShiftActivity for that worker. Typing in the search box, pulling down and pulling up all
 * lead to initData. initData asks OrganDao for the page numbered by currentPage, and the reply
 * comes back on myHandler. The handler parses the JSON and replaces the list on page 1 or appends
 * to it on later pages. It also clears isMore once the list holds at least the server's total
 * count. currentPage, isMore and workname are the shared state that each trigger resets or
 * advances before calling initData.
 */
package com.jalmenex.project.activities.workcycle;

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
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.ShiftWorkerAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ShiftWorker_Result;
import com.jalmenex.project.bean.WorkerInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

public class MakeShiftWorkerActivity extends BaseActivity {
    private TitleBarUtils titleBarUtils;
    private ImageView qingchu;
    private ListView gridMain;
    /**
     * One-based page number sent with each request. A new search or a pull-down resets it to 1,
     * and each pull-up adds one while isMore is true.
     */
    private int currentPage = 1;//当前页
    private int pageSize = 30;//每页显示条数
    /**
     * The handler clears this when the list size reaches the server's count. After that, a pull-up
     * shows a toast instead of fetching.
     */
    private boolean isMore = true;
    private DialogProgress progress;
    private Gson gson = new Gson();
    /**
     * Search text sent as the name filter; it stays null until the search box is first edited.
     */
    private String workname = null;
    private String workgroupid = null;
    private EditText search;//搜索框
    private PullToRefreshListView pull_list;
    private ShiftWorkerAdapter adapter;
    /**
     * Backing list shared with the adapter; the item click handler reads it by position, so it
     * must match what the adapter shows.
     */
    private List<WorkerInfo> list = new ArrayList<>();
    private LinearLayout noDataView;//没有搜索到数据
    private TextView zhiqu_text;
    private OrganDao organDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_shift_worker);
        // initView must run before initData, which uses the progress dialog and organDao that
        // initView creates.
        initTitle();
        initView();
        initData();
        setEventClick();
    }

    private void initTitle() {
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("支取临时工资");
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
        noDataView = findViewById(R.id.ishavedata);
        organDao = OrganDao.getInstance();
        search = findViewById(R.id.lic_search_ed);
        qingchu = findViewById(R.id.lic_qingchu);
        pull_list =  findViewById(R.id.list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false); //关闭有滚动而出现的滑动条
        gridMain.setSelector(new ColorDrawable(0));  //取消点击ListItem时产生的黄色背景
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
        adapter = new ShiftWorkerAdapter(this,list);
        gridMain.setAdapter(adapter);
        //搜索文本输入框
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit restarts the search from page 1 with the new text, including the
                // clear button's setText("").
                workname = editable.toString();
                isMore = true;
                currentPage = 1;
                initData();
            }
        });
        //清空搜索框
        qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which reloads page 1 with an empty
                // filter.
                search.setText("");
            }
        });
        //列表条码点击事件
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MakeShiftWorkerActivity.this,AddMakeShiftActivity.class);
                // Passes the tapped worker's id to AddMakeShiftActivity as the workerId extra.
                intent.putExtra("workerId",list.get(i).getWorkerId());
                startActivity(intent);
            }
        });
    }

    /**
     * 班組成員信息列表
     */
    private void initData() {
        // Without a network no request is sent; only a toast is shown.
        if (Utils.getInstance().isNetworkAvailable(this)) {
            progress.show();
            // Sends the project id from preferences as a string, the stored work group id, the
            // search text, the fixed type "2" and the current page. The reply arrives on
            // myHandler, and the progress dialog is handed along too.
            organDao.getSalaryworkerList(this, "" + SesSharedReferences.getPid(MakeShiftWorkerActivity.this), SesSharedReferences.getWorkGroupId(this), workname, "2", currentPage, myHandler, progress);
        } else {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
        }
    }

    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 504, the list reply, is handled. Both refresh indicators are stopped
            // before parsing, so they settle even when the reply's code is not OK.
            if (msg.what == 504) {
                progress.dismiss();
                pull_list.onPullUpRefreshComplete();
                pull_list.onPullDownRefreshComplete();
                ShiftWorker_Result shiftWorker_result =gson.fromJson((String) msg.obj,ShiftWorker_Result.class);//智取临时工资列表
                if (shiftWorker_result!=null&&shiftWorker_result.getRetCode().equals(ResultCode.retCode_ok)){
                    // Page 1 replaces the list and later pages append. For example, with a count
                    // of 45 and 30 rows per reply, page 1 leaves 30 rows and isMore stays true;
                    // page 2 adds 15, and 45 >= 45 clears isMore.
                    if (currentPage == 1) {
                        list.clear();
                    }
                    List<WorkerInfo> listAdd = shiftWorker_result.getResult().getList();
                    if (listAdd.size()>0){
                        list.addAll(listAdd);
                    }
                    if (list.size()>=shiftWorker_result.getResult().getCount()){
                        isMore = false;
                    }
                    adapter.setData(list);
                    // An empty result hides the list and shows the no-data view instead.
                    if (list.size() == 0) {
                        pull_list.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        pull_list.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 and re-enables paging. With no network the
                // indicator is closed at once so it does not keep spinning.
                if (!Utils.getInstance().isNetworkAvailable(MakeShiftWorkerActivity.this)) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(MakeShiftWorkerActivity.this)) {
                    CommonUtilsKt.showShortToast(MakeShiftWorkerActivity.this, Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                // Pull-up advances the page only while isMore holds; otherwise it shows a
                // no-more-data toast and closes the indicator.
                if (isMore) {
                    currentPage += 1;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(MakeShiftWorkerActivity.this, "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
    }
}
