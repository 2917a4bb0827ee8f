/*
 * Shows a paged list of Daka_Persion rows for a day, loaded through AccountDao and refreshed by
 * pull gestures. onCreate builds the views, sets the title, requests page one and wires the
 * refresh listener. AccountDao replies through myHandler, which parses the JSON string in msg.obj
 * with Gson and merges it into the list behind DakaAdapter. currentPage and isMore are shared by
 * the refresh listener and the handler: the listener moves the page forward or resets it, and the
 * handler clears, appends or rolls back. A groupid extra switches the title and shows the rule
 * button and leader name.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.DakaAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.accountbean.DakaList_Result;
import com.jalmenex.project.bean.accountbean.Daka_Persion;
import com.jalmenex.project.bean.guize.GuiZe_Resulr;
import com.jalmenex.project.bean.guize.GuiZeitem;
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

public class TodayActivity extends BaseActivity {
    private TitleBarUtils titleBarUtils;
    private DakaAdapter adapter;
    private PullToRefreshListView pull_list;
    /**
     * Backing list shared by reference with DakaAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so replacing the instance would detach it from the adapter.
     */
    private List<Daka_Persion> list = new ArrayList<Daka_Persion>();
    /**
     * 1-based number of the page last requested; raised before a load-more request and lowered
     * again if that request is rejected.
     */
    private int currentPage = 1;
    /**
     * Set to false once the loaded rows reach the server's total count; only a pull-down refresh
     * sets it back to true.
     */
    private boolean isMore = true;
    private Gson gson;
    private DialogProgress progress;
    private AccountDao accountDao;
    private LinearLayout havedata;
    private ImageView guize_view;
    /**
     * Filled by the rule response handled in case 504 of myHandler.
     */
    private List<GuiZeitem> list_guize = new ArrayList<GuiZeitem>();
    /**
     * Stays -1 when the intent has no groupid extra, which selects the plain title in initTital.
     */
    private int groupid = -1;
    private TextView leader_name;
    private String leadername;
    private String groupname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today);
        // initView must run before initTital, because it reads groupid and looks up guize_view and
        // leader_name, which initTital uses.
        initView();
        initTital();
        initData();
        setEventClick();
    }

    private void initTital() {
        View tital = findViewById(R.id.tital);
        tital.findViewById(R.id.title_middle_textview).setVisibility(View.VISIBLE);
        if (groupid != -1) {
            ((TextView) tital.findViewById(R.id.title_middle_textview)).setText("班组日统计");
            guize_view.setVisibility(View.VISIBLE);
            leader_name.setVisibility(View.VISIBLE);
        } else {
            ((TextView) tital.findViewById(R.id.title_middle_textview)).setText("日统计");
            guize_view.setVisibility(View.GONE);
            leader_name.setVisibility(View.GONE);
        }

        tital.findViewById(R.id.title_left_layout).setVisibility(View.VISIBLE);
        tital.findViewById(R.id.title_left_imageview).setBackgroundResource(R.mipmap.back);
        tital.findViewById(R.id.title_left_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TodayActivity.this.finish();

            }
        });

    }

    private void initView() {
        gson = new Gson();
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        groupid = getIntent().getIntExtra("groupid", -1); // 组ID，有这个字段，说明是班组日统计
        accountDao = new AccountDao();
        guize_view = (ImageView) findViewById(R.id.rule_btn);
        leader_name = (TextView) findViewById(R.id.banzuz_name);
        havedata = (LinearLayout) findViewById(R.id.ishavedata);
        pull_list = (PullToRefreshListView) findViewById(R.id.framelayout_list);
        ListView mRefreshableView = pull_list.getRefreshableView();
        mRefreshableView.setVerticalScrollBarEnabled(false);
        // ColorDrawable(0) is fully transparent, so tapped rows show no selection highlight.
        mRefreshableView.setSelector(new ColorDrawable(0));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
        adapter = new DakaAdapter(this, list);
        mRefreshableView.setAdapter(adapter);
    }

    /**
     * Built with the looper of the thread that constructs the activity, so handleMessage runs
     * there and can touch the views.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 500:
                    // The progress dialog and both refresh indicators are closed before parsing,
                    // so they end whether the response succeeds, is rejected or parses to null.
                    progress.dismiss();
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    DakaList_Result result = gson.fromJson((String) msg.obj,
                            DakaList_Result.class);
                    if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                        // 刷新，加载更多
                        if (currentPage == 1 && list.size() > 0)
                            list.clear();
                        // Page one replaces the earlier rows, which are cleared just above, while
                        // later pages are appended.
                        ArrayList<Daka_Persion> list_tmp = result
                                .getResult().getList();
                        if (list_tmp.size() > 0)
                            list.addAll(list_tmp);
                        // Example: with a count of 45, after page two the list holds 40 and isMore
                        // stays true; if page three adds 5, 45 >= 45 sets it to false.
                        if (list.size() >= result.getResult().getCount()) {
                            isMore = false;
                        }

                        // With no rows the list is hidden and the havedata empty view is shown
                        // instead.
                        if (list.size() == 0) {
                            pull_list.setVisibility(View.GONE);
                            havedata.setVisibility(View.VISIBLE);
                        } else {
                            pull_list.setVisibility(View.VISIBLE);
                            havedata.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (result != null) {
                        // Example: a pull-up raised currentPage from 2 to 3; when the server
                        // rejects it, the value goes back to 2, so the next pull-up asks for page
                        // 3 again.
                        if (currentPage > 1)
                            currentPage = currentPage - 1;
                        CommonUtilsKt.showShortToast(TodayActivity.this, result.getMessage());
                    }
                    break;
                case 504:  // 班组专属规则
                    // Rules are appended to list_guize without clearing it first, so each response
                    // adds to what earlier ones stored.
                    GuiZe_Resulr guiZe_resulr = gson.fromJson((String) msg.obj, GuiZe_Resulr.class);
                    if (null != guiZe_resulr && guiZe_resulr.getRetCode().equals(ResultCode.retCode_ok)) {
                        // 规则
                        List<GuiZeitem> tmp_list = guiZe_resulr.getResult().getRules();
                        if (tmp_list.size() > 0) {
                            list_guize.addAll(tmp_list);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initData() {
        if (Utils.getInstance().isNetworkAvailable(this)) {
            // Shown here and dismissed by the handler when the response arrives; the dialog is
            // also passed to the DAO.
            progress.show();
            // The request is asynchronous: the result comes back to myHandler, which reads
            // currentPage at that moment to decide between replacing and appending.
            accountDao.getDayDetails(this, currentPage, null, myHandler,
                    progress);
        } else {
            // Offline, no request is made and the progress dialog is never shown.
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
        }

    }

    private void initguize() {
        // The reply goes to the same handler and is handled by case 504.
        accountDao.getRule(this, groupid, myHandler, progress);
    }

    private void setEventClick() {
        pull_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (Utils.getInstance().isNetworkAvailable(TodayActivity.this)) {
                            // Resetting both before the request makes the handler clear the list
                            // and lets load-more work again.
                            isMore = true;
                            currentPage = 1;
                            initData();
                        } else {
                            CommonUtilsKt.showShortToast(TodayActivity.this, Constants.NET_ERROR);
                            // No response will arrive, so the indicator has to be closed here.
                            pull_list.onPullDownRefreshComplete();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (Utils.getInstance().isNetworkAvailable(TodayActivity.this)) {
                            if (isMore) {
                                // The page is advanced before the request; the handler lowers it
                                // again if the server rejects it.
                                currentPage = currentPage + 1;
                                initData();
                            } else {
                                // Shown when the total count has already been reached; the
                                // indicator is closed because no request is sent.
                                CommonUtilsKt.showShortToast(TodayActivity.this, "暂无更多数据");
                                pull_list.onPullUpRefreshComplete();
                            }
                        } else {
                            CommonUtilsKt.showShortToast(TodayActivity.this, Constants.NET_ERROR);
                            pull_list.onPullUpRefreshComplete();
                        }
                    }
                });
    }

}
