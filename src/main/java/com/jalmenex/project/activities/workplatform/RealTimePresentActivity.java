/*
 * Shows one of two paged worker lists, chosen by the "skipFlag" intent extra: "present" loads the
 * real-time presence list and "attendance" loads the reported-absence list, both through
 * RealTimePresentPresenter in pages of 20. The initial load, pull-to-refresh and scroll load-more
 * all request mInfo.page. Every successful response comes back through getPresenceWorker, which
 * fills or extends the adapter, sets the headcount and advances the page. mInfo is the shared page
 * cursor: refresh resets it, each non-null list advances it, and failure leaves it alone.
 */
package com.jalmenex.project.activities.workplatform;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.RealTimePresentRVAdapter;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.bean.PageInfo;
import com.jalmenex.project.bean.RealTimePresenterBean;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 实时在场人数、上报未出勤列表
 */
public class RealTimePresentActivity extends BaseMvpActivity<RealTimePresentPresenter> implements RealTimePresentContract.View {
    @BindView(R.id.activity_real_time_present_tv_time)
    TextView mTvTime;
    @BindView(R.id.activity_real_time_present_tv_num)
    TextView mTvNum;
    @BindView(R.id.activity_real_time_present_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_real_time_present_refresh)
    SwipeRefreshLayout mRefresh;

    private Unbinder mButterKnife;
    private RealTimePresentRVAdapter mAdapter;
    private DialogProgress mProgress;
    /**
     * Either "present" or "attendance". Any other value, null included, sets no title and sends no
     * request on any of the request paths below.
     */
    private String skipFlag;
    /**
     * Page cursor shared by the initial load, refresh and load-more; only getPresenceWorker moves
     * it forward.
     */
    private PageInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_present);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Relies on initPresenter having already set mBasePresenter and mProgress, since both are used
     * here.
     */
    private void initView() {
        mButterKnife = ButterKnife.bind(this);
        TitleBarUtils utils = new TitleBarUtils(this);
        utils.setLeftImageRes(R.mipmap.back);
        utils.setLeftImageListener((View view) -> finish());

        long currentTimeMillis = System.currentTimeMillis();
        // Today's date in a Chinese year-month-day pattern. It is set once here and later
        // refreshes do not update it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        String date = format.format(new Date(currentTimeMillis));
        mTvTime.setText(date);

        skipFlag = getIntent().getStringExtra("skipFlag");

        mInfo = new PageInfo();
        mRefresh.setColorSchemeResources(R.color.red);
        mRefresh.setOnRefreshListener(() -> {
            // Load-more is turned off while page one reloads, so a scroll cannot request a stale
            // page meanwhile. getPresenceWorker or failure turns it back on.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            mInfo.reset();
            if ("present".equals(skipFlag)) {
                mBasePresenter.findRealTimePresenceWorker(mInfo.page, 20);
            } else if ("attendance".equals(skipFlag)) {
                mBasePresenter.findReportAbsenceWorker(mInfo.page, 20);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // skipFlag is passed on to the adapter as well as being used here.
        mAdapter = new RealTimePresentRVAdapter(R.layout.item_real_time_present, skipFlag);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is wired only after the adapter exists, because initLoadMore reads the
        // adapter's load-more module.
        initLoadMore();

        if ("present".equals(skipFlag)) {
            utils.setMiddleTitleText("实时在场");
            mBasePresenter.findRealTimePresenceWorker(mInfo.page, 20);
        } else if ("attendance".equals(skipFlag)) {
            utils.setMiddleTitleText("上报未出勤");
            mBasePresenter.findReportAbsenceWorker(mInfo.page, 20);
        }

        mProgress.show();
    }

    private void initLoadMore() {
        BaseLoadMoreModule loadMoreModule = mAdapter.getLoadMoreModule();
        // Requests mInfo.page as it stands; getPresenceWorker has already moved it past the last
        // page shown.
        loadMoreModule.setOnLoadMoreListener(() -> {
            if ("present".equals(skipFlag)) {
                mBasePresenter.findRealTimePresenceWorker(mInfo.page, 20);
            } else if ("attendance".equals(skipFlag)) {
                mBasePresenter.findReportAbsenceWorker(mInfo.page, 20);
            }
        });
        // With auto load on, scrolling to the end of the list triggers the listener without a tap.
        loadMoreModule.setAutoLoadMore(true);
        //当不满一页时，是否继续显示
        loadMoreModule.setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mButterKnife != null) mButterKnife.unbind();
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new RealTimePresentPresenter();
        mProgress = new DialogProgress(this, R.style.DialogTheme);
    }

    /**
     * Handles results for both lists. When the list is non-null, the first page replaces the
     * adapter data and later pages append to it. A full page of 20 keeps load-more open. Fewer
     * items mean the end: for example, 7 items calls loadMoreEnd(true), which in this library also
     * hides the end footer. The page advances in either case.
     */
    @Override
    public void getPresenceWorker(RealTimePresenterBean bean) {
        mProgress.dismiss();
        mRefresh.setRefreshing(false);
        // A null bean stops the spinners but leaves the count, the list and the page unchanged.
        if (bean != null) {
            int count = bean.getCount();
            if ("present".equals(skipFlag)) {
                mTvNum.setText("在场：" + count + "人");
            } else if ("attendance".equals(skipFlag)) {
                mTvNum.setText("上报未出勤：" + count + "人");
            }
            List<RealTimePresenterBean.ListBean> list = bean.getList();
            if (list != null) {
                BaseLoadMoreModule loadMoreModule = mAdapter.getLoadMoreModule();
                loadMoreModule.setEnableLoadMore(true);
                // isFirstPage reads the page before nextPage runs below, so replace-versus-append
                // depends on this order.
                if (mInfo.isFirstPage()) {
                    mAdapter.setList(list);
                } else {
                    mAdapter.addData(list);
                }
                if (list.size() < 20) {
                    loadMoreModule.loadMoreEnd(true);
                } else {
                    loadMoreModule.loadMoreComplete();
                }
                mInfo.nextPage();
            }
        }
    }

    @Override
    public void failure(String msg) {
        // After a failure the spinners stop, load-more is turned back on, and the list stays as it
        // was. A failed refresh leaves the page reset, so the next request fetches the first page.
        mProgress.dismiss();
        mRefresh.setRefreshing(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        CommonUtilsKt.showShortToast(this, msg);
    }
}
