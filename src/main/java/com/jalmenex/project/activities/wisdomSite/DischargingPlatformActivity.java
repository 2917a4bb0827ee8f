/*
 * Shows one swipeable page per device serial passed in the launching intent, each page with a
 * live-data tab and an alarm-record tab whose data comes from the presenter. Showing a page, page
 * 0 at creation and later ones through onPageSelected, rebinds that page's tab listeners and
 * starts a load. The presenter answers through getDischargeInfo, getDischargeWarnInfo or failure,
 * which dismiss the progress dialog and fill the page's recycler view. mDataList, the mInfo paging
 * state and mSelectPosition are shared by all pages and both tabs. Because of that, each tab click
 * clears the rows, and alarm records restart from the first page, 20 at a time, with
 * pull-to-refresh and scroll-to-bottom loading.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.presenter.DischargingPlatformPresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.DischargingPlatformContract;
import com.jalmenex.project.adapter.DischargingPlatformRVAdapter;
import com.jalmenex.project.adapter.DischargingVPAdapter;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.bean.DischargingInfoBean;
import com.jalmenex.project.bean.DischargingWarnBean;
import com.jalmenex.project.bean.PageInfo;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class DischargingPlatformActivity extends BaseMvpActivity<DischargingPlatformPresenter> implements DischargingPlatformContract.View, ViewPager.OnPageChangeListener {

    @BindView(R.id.activity_discharging_platform_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.activity_discharging_platform_indicator_layout)
    FrameLayout mIndicatorLayout;
    @BindView(R.id.activity_discharging_platform_indicator)
    CircleIndicator mCircleIndicator;

    private DialogProgress mProgress;
    private Unbinder butterKnife;
    /**
     * Rows of whichever tab loaded last; every tab click clears it, so it holds either live-data
     * beans or the alarm records gathered over the pages loaded so far.
     */
    private ArrayList<DischargingInfoBean> mDataList;
    /**
     * Both adapters use the same item layout; only mWarnAdapter gets the load-more listener set up
     * in initLoadMore.
     */
    private DischargingPlatformRVAdapter mInfoAdapter;
    private DischargingPlatformRVAdapter mWarnAdapter;
    /**
     * Device serials from the deviceSnList extra; page i shows device i. When this is null or
     * empty, no pages are built.
     */
    private ArrayList<String> mDeviceSnList;
    private ArrayList<View> mViewList;
    /**
     * Alarm-record paging: reset on a tab click or refresh, and advanced after each page is
     * received.
     */
    private PageInfo mInfo;
    /**
     * Swipe layout of the page whose alarm records arrived last; it is set only in
     * getDischargeWarnInfo and stays null until then.
     */
    private SwipeRefreshLayout mRefresh;
    /**
     * Selected page index; alarm replies and load-more requests use this rather than the position
     * given to updateInterface.
     */
    private int mSelectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discharging_platform);
        // Must follow setContentView so the bound views exist; the returned Unbinder is released
        // in onDestroy.
        butterKnife = ButterKnife.bind(this);

        TitleBarUtils utils = new TitleBarUtils(this);
        utils.setLeftImageRes(R.mipmap.back);
        utils.setMiddleTitleText("卸料平台");
        utils.setLeftImageListener(v -> finish());

        Intent intent = getIntent();
        intent.getStringExtra("deviceSn");
        mDeviceSnList = intent.getStringArrayListExtra("deviceSnList");
        mDataList = new ArrayList<>();
        mInfo = new PageInfo();

        mInfoAdapter = new DischargingPlatformRVAdapter(R.layout.item_discharging_platform);
        mWarnAdapter = new DischargingPlatformRVAdapter(R.layout.item_discharging_platform);
        // Needs mWarnAdapter to exist already, since it attaches the load-more listener to that
        // adapter.
        initLoadMore();

        // With no serials, no pager adapter is set and the screen shows no pages.
        if (mDeviceSnList != null && mDeviceSnList.size() > 0) {
            mViewList = new ArrayList<>();
            for (int i = 0; i < mDeviceSnList.size(); i++) {
                // One inflated page per serial: three serials give three pages and three indicator
                // dots.
                View view = LayoutInflater.from(this).inflate(R.layout.layout_discharging_adapter, null);
                mViewList.add(view);
            }
            DischargingVPAdapter adapter = new DischargingVPAdapter(mViewList);
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setAdapter(adapter);
            //*为ViewPager指定小圆点指示器
            mCircleIndicator.setViewPager(mViewPager);
            //注册监听viewPager数据变化
            adapter.registerDataSetObserver(mCircleIndicator.getDataSetObserver());

            // ViewPager does not report the initial page through onPageSelected, so page 0 is set
            // up here explicitly.
            updateInterface(0);
        }
    }

    /**
     * Wires the two tab headers of the page at position, then opens its live-data tab; positions
     * past the page list are ignored. This runs on every page selection and replaces the earlier
     * listeners.
     */
    private void updateInterface(int position) {
        if (mViewList != null && mViewList.size() > position) {
            View view = mViewList.get(position);
            ConstraintLayout layoutLiveData = view.findViewById(R.id.layout_discharging_layout_live_data);
            ImageView iconLiveData = view.findViewById(R.id.layout_discharging_iv_live_data);
            TextView textLiveData = view.findViewById(R.id.layout_discharging_tv_live_data);

            ConstraintLayout layoutAlarmRecord = view.findViewById(R.id.layout_discharging_layout_alarm_record);
            ImageView iconAlarmRecord = view.findViewById(R.id.layout_discharging_iv_alarm_record);
            TextView textAlarmRecord = view.findViewById(R.id.layout_discharging_tv_alarm_record);

            Resources resources = this.getResources();

            layoutLiveData.setOnClickListener(new DischargingPlatformClickListener(this, layoutLiveData, layoutAlarmRecord,
                    textLiveData, resources, iconLiveData, textAlarmRecord, iconAlarmRecord, position));

            // Alarm tab: highlights itself, clears the shared rows, restarts paging and requests
            // the first 20 records for this page's device; the reply arrives in
            // getDischargeWarnInfo.
            layoutAlarmRecord.setOnClickListener(v -> {
                layoutLiveData.setBackground(null);
                layoutAlarmRecord.setBackgroundResource(R.mipmap.btn_tab_right);
                textLiveData.setTextColor(resources.getColor(R.color.color_6));
                iconLiveData.setImageResource(R.mipmap.icon_tab01);
                textAlarmRecord.setTextColor(resources.getColor(R.color.red));
                iconAlarmRecord.setImageResource(R.mipmap.icon_tab02_on);

                mDataList.clear();
                mInfo.reset();
                mBasePresenter.dischargeWarnRec(mDeviceSnList.get(position), mInfo.page, 20);
                mProgress.show();
            });

            // Simulates a tap so the live-data tab is active and its data is requested each time a
            // page is shown.
            layoutLiveData.callOnClick();
        }
    }

    /** The live-data tab of the page at position: selects it and reloads the page's live data. */
    public void _lambda$updateInterface$19$DischargingPlatformActivity(ConstraintLayout layoutLiveData, ConstraintLayout layoutAlarmRecord,
            TextView textLiveData, Resources resources, ImageView iconLiveData, TextView textAlarmRecord, ImageView iconAlarmRecord,
            int position, View v) {
        layoutLiveData.setBackgroundResource(R.mipmap.btn_tab_left);
        layoutAlarmRecord.setBackground(null);
        textLiveData.setTextColor(resources.getColor(R.color.red));
        iconLiveData.setImageResource(R.mipmap.icon_tab01_on);
        textAlarmRecord.setTextColor(resources.getColor(R.color.color_6));
        iconAlarmRecord.setImageResource(R.mipmap.icon_tab02);

        // Paging state is left untouched here, because live data is requested by serial alone with
        // no page number.
        mDataList.clear();
        mBasePresenter.dischargeInfo(mDeviceSnList.get(position));
        mProgress.show();
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new DischargingPlatformPresenter();
        // The progress dialog is created with the presenter; the request and callback methods use
        // it without a null check.
        mProgress = new DialogProgress(this, R.style.DialogTheme);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the dialog when the screen stops being in front.
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }

    @Override
    public void getDischargeInfo(DischargingInfoBean bean) {
        mProgress.dismiss();

        // A null bean only ends the progress indicator.
        if (bean != null) {
            mDataList.add(bean);
            // The serial in the reply picks the page to fill, not mSelectPosition.
            int indexOf = mDeviceSnList.indexOf(bean.getDevsn());
            if (mViewList != null && mViewList.size() > indexOf) {
                View view = mViewList.get(indexOf);
                RecyclerView recyclerView = view.findViewById(R.id.layout_discharging_recycler_view);
                // The recycler view is rebound to mInfoAdapter on every reply because the same
                // view may still hold mWarnAdapter from the alarm tab.
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(mInfoAdapter);
                mInfoAdapter.setList(mDataList);
            }
        }
    }

    @Override
    public void getDischargeWarnInfo(DischargingWarnBean bean) {
        mProgress.dismiss();
        // Stops the previous refresh spinner before mRefresh is reassigned below.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }

        if (bean != null) {
            // Alarm records always go to the currently selected page, whatever device the reply
            // concerns.
            View view = mViewList.get(mSelectPosition);
            mRefresh = view.findViewById(R.id.layout_discharging_refresh);
            mRefresh.setColorSchemeResources(R.color.red);
            mRefresh.setOnRefreshListener(() -> {
                // Load-more is switched off while the list reloads from page one; it is switched
                // back on when the reply arrives.
                mWarnAdapter.getLoadMoreModule().setEnableLoadMore(false);
                mInfo.reset();
                mDataList.clear();
                mBasePresenter.dischargeWarnRec(mDeviceSnList.get(mSelectPosition), mInfo.page,
                        20);
            });

            RecyclerView recyclerView = view.findViewById(R.id.layout_discharging_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(mWarnAdapter);
            BaseLoadMoreModule loadMoreModule = mWarnAdapter.getLoadMoreModule();
            loadMoreModule.setEnableLoadMore(true);

            List<DischargingInfoBean> list = bean.getList();
            if (mViewList != null && mViewList.size() > mSelectPosition) {
                mDataList.addAll(list);
                // The first page replaces the adapter contents and later pages are appended. For
                // 45 records the pages hold 20, 20 and 5; the last has fewer than 20, so
                // loadMoreEnd stops further loading.
                if (mInfo.isFirstPage()) {
                    mWarnAdapter.setList(list);
                } else {
                    mWarnAdapter.addData(list);
                }
                //不足一页时表示没有更多数据
                if (list.size() < 20) {
                    loadMoreModule.loadMoreEnd(true);
                } else {
                    loadMoreModule.loadMoreComplete();
                }
                // Advances only after a page is handled, so a failed request retries the same page
                // on the next load-more.
                mInfo.nextPage();
            }
        }
    }

    /**
     * 初始化加载更多
     */
    private void initLoadMore() {
        // Requests the next page for the selected device using mInfo.page, which
        // getDischargeWarnInfo advanced after the previous page.
        BaseLoadMoreModule loadMoreModule = mWarnAdapter.getLoadMoreModule();
        //**开始自动加载
        loadMoreModule.setOnLoadMoreListener(() -> {
            //*这里的作用就是滑动到底部会自动加载
            mBasePresenter.dischargeWarnRec(mDeviceSnList.get(mSelectPosition), mInfo.page,
                    20);
        });
        //**自动加载，不足一页时不触发 onLoadMore 事件
        loadMoreModule.setAutoLoadMore(true);
        loadMoreModule.setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void failure(String responseStr) {
        mProgress.dismiss();
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }
        // Shows the response text as a short toast once both loading indicators are cleared.
        CommonUtilsKt.showShortToast(this, responseStr);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored before updateInterface so the alarm callbacks that follow use the new page.
        mSelectPosition = position;
        updateInterface(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
