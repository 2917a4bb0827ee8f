/*
 * Shows, for one notice, who has read it and who has not, as a paged pull-to-refresh list split
 * into two tabs. The notice id comes from the launching intent. Each request goes through
 * NoticeDao with the current tab flag and page number, and the reply comes back to the handler as
 * a JSON string. The handler parses it, updates the tab counts, replaces or appends to the shared
 * list, and decides whether more pages remain. Tab clicks and pull-down both reset paging to page
 * 1 before fetching, while pull-up advances one page only while more records are expected.
 */
package com.jalmenex.project.activities.workplatform.notice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.NoticeReadListAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.NoticeReadRecordBean;
import com.jalmenex.project.bean.NoticeReadRecordInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.NoticeDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;

/*
 * 说明： 通知查阅记录
 */
public class NoticeReadRecordActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private PullToRefreshListView listView;
    private ArrayList<NoticeReadRecordInfo> list;
    private NoticeReadListAdapter adapter;
    private DialogProgress progress;
    /**
     * Page numbers start at 1; a reply for page 1 replaces the list rather than appending to it.
     */
    private int currentPage = 1;  //初始页号
    /**
     * Cleared once the loaded list reaches the server's total count, after which pull-up stops
     * sending requests.
     */
    private boolean isMore = true;  //标记是否还有更多
    private Gson gson = new Gson();

    private NoticeDao noticeDao;

    private LinearLayout layoutRead, layoutUnread;
    private TextView readText, unreadText;
    private View readView, unreadView;

    /**
     * Sent both to the server and to the adapter; it switches between "1" and "0" when a tab is
     * clicked.
     */
    private String readFlag = "1";//查阅标记 ，1：已读；0：未读
    private String noticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initView creates the progress dialog and finds the tab views
        // that updateTitle and initData use, and the list view must exist before setEventClick
        // attaches its listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_read_record);
        getPreData();
        init();
        initTitle();
        initView();
        updateTitle(0);
        initData(readFlag);
        setEventClick();
    }

    private void getPreData() {
        // Stays null if the intent carries no "id" extra.
        this.noticeId = getIntent().getStringExtra("id");
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        noticeDao = NoticeDao.getInstance();
        list = new ArrayList<NoticeReadRecordInfo>();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("查阅记录");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeReadRecordActivity.this.finish();
            }
        });
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        this.listView = this.findViewById(R.id.read_listview);
        // The adapter starts in read mode to match the default tab.
        this.adapter = new NoticeReadListAdapter(this, readFlag);
        this.listView.getRefreshableView().setAdapter(adapter);

        layoutRead = findViewById(R.id.layout_left);
        layoutUnread = findViewById(R.id.layout_right);
        layoutRead.setOnClickListener(this);
        layoutUnread.setOnClickListener(this);
        readText = findViewById(R.id.left_txt);
        readView = findViewById(R.id.left_view);
        unreadText = findViewById(R.id.right_txt);
        unreadView = findViewById(R.id.right_view);
    }

    private void initData(String readFlag) {
        // Without a network the request is skipped and the progress dialog is never shown, so
        // nothing has to dismiss it.
        if (!Utils.getInstance().isNetworkAvailable(NoticeReadRecordActivity.this)) {
            CommonUtilsKt.showShortToast(NoticeReadRecordActivity.this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        // The DAO receives both the handler and the dialog; results come back as a message with
        // what 500 and a JSON string in obj.
        noticeDao.getReadRecord(NoticeReadRecordActivity.this, this.noticeId, readFlag, currentPage, handler, progress);
    }

    private void setEventClick() {
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(NoticeReadRecordActivity.this)) {
                    CommonUtilsKt.showShortToast(NoticeReadRecordActivity.this, Constants.NET_ERROR);
                    // The refresh header must be reset here, because no response will arrive to
                    // reset it.
                    listView.onPullDownRefreshComplete();
                    return;
                }
                // Pull-down restarts from page 1 so that the reply replaces the list.
                currentPage = 1;
                isMore = true;
                initData(readFlag);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(NoticeReadRecordActivity.this)) {
                    CommonUtilsKt.showShortToast(NoticeReadRecordActivity.this, Constants.NET_ERROR);
                    listView.onPullUpRefreshComplete();
                    return;
                }
                // When isMore is false the footer is just closed and no request is sent.
                if (isMore) {
                    currentPage++;
                    initData(readFlag);
                } else {
                    listView.onPullUpRefreshComplete();
                }
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code are ignored here.
            if (msg.what == 500) {
                progress.dismiss();
                // Both refresh states are completed because the same handler serves pull-down,
                // pull-up and tab loads.
                listView.onPullUpRefreshComplete();
                listView.onPullDownRefreshComplete();

                NoticeReadRecordBean response = gson.fromJson((String) msg.obj, NoticeReadRecordBean.class);
                if (response != null && response.getRetCode().equals(ResultCode.retCode_ok)) {

                    updateView(response);
                    // Page 1 replaces the old rows; later pages are appended.
                    if (1 == currentPage) {
                        // 初始化数据
                        if (list.size() > 0) {
                            list.clear();
                        }
                    }
                    list.addAll(response.getResult().getList());
                    LogUtils.e("拉取的数据：" + list.size());
                    // For example, with a total count of 25 and 10 records per page, the list size
                    // reaches 25 after page 3, so further pull-ups stop.
                    if (list.size() >= response.getResult().getCount()) {
                        isMore = false;
                    }

                    adapter.setData(list);
                    listView.onPullUpRefreshComplete();

                } else if (currentPage > 1) {
                    // A failed later page steps the counter back, so the next pull-up asks for the
                    // same page again.
                    currentPage--;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab click highlights its tab, switches the flag for server and adapter, resets
        // paging and clears the rows before loading page 1.
        if (id == R.id.layout_left) {
            updateTitle(0);
            readFlag = "1";
            adapter.setType("1");
            currentPage = 1;
            isMore = true;
            if (list.size() > 0) {
                list.clear();
            }
            initData(readFlag);
        } else if (id == R.id.layout_right) {
            updateTitle(1);
            readFlag = "0";
            adapter.setType("0");
            currentPage = 1;
            isMore = true;
            if (list.size() > 0) {
                list.clear();
            }
            initData(readFlag);
        }
    }

    private void updateTitle(int position) {
        // Position 0 highlights the read tab in red with its underline visible and greys the
        // unread tab; position 1 does the reverse.
        switch (position) {
            case 0:
                readText.setTextColor(getResources().getColor(R.color.red));
                readView.setVisibility(View.VISIBLE);
                unreadText.setTextColor(getResources().getColor(R.color.color_8));
                unreadView.setVisibility(View.GONE);
                break;
            case 1:
                readText.setTextColor(getResources().getColor(R.color.color_8));
                readView.setVisibility(View.GONE);
                unreadText.setTextColor(getResources().getColor(R.color.red));
                unreadView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateView(NoticeReadRecordBean response) {
        // Both tab labels show the totals from the latest response, whichever tab was requested.
        readText.setText("已读  (" + response.getResult().getReadNum() + ")");
        unreadText.setText("未读  (" + response.getResult().getUnReadNum() + ")");
    }
}
