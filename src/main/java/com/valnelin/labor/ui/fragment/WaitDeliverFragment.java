/*
 * Shows a pull-to-refresh order list that loads page by page, asking the presenter for status
 * value "1" with pages of 15. Every reload path (onResume, onRefresh, searchRequest) resets the
 * page counter and the kept rows and then requests the first page. Load-more requests the current
 * page, and getOrderListSuccess appends the rows, chooses between replacing and appending on the
 * adapter, and advances the page. mData mirrors the adapter rows so that a click position maps to
 * an order, whose detail id opens the details screen. Failures stop the spinner, mark a pending
 * load-more as failed and show a toast.
 */
package com.valnelin.labor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpFragment;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.OrderListResponse;
import com.valnelin.labor.response.OrderSaveResponse;
import com.valnelin.labor.response.PageInfo;
import com.valnelin.labor.ui.activity.peripheralActivity.OrderDetailsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.OrderRVAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.OrderListContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderListPresenter;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 待收货
 */
public class WaitDeliverFragment extends BaseMvpFragment<OrderListPresenter> implements OrderListContract.View,
        SwipeRefreshLayout.OnRefreshListener, OnItemChildClickListener, OnItemClickListener {

    @BindView(R.id.fragment_all_order_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_all_order_refresh)
    SwipeRefreshLayout mRefresh;

    /**
     * Host activity, used for the layout manager, intents and toasts.
     */
    private Activity mContext;
    /**
     * Rows received since the last reset, in adapter order; both click handlers index it by
     * adapter position.
     */
    private ArrayList<OrderListResponse.ListBean> mData;
    private OrderRVAdapter adapter;
    /**
     * Paging state: page is sent with each request, reset before every first-page load, and
     * advanced after each non-null list.
     */
    private PageInfo info;
    /**
     * onResume clears this keyword and searchRequest sets it; load-more and pull-to-refresh reuse
     * the last value.
     */
    private String searchParam;//搜索参数

    @Override
    protected int getLayout() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    /**
     * Creates mData, info and the adapter, which onResume dereferences, so this setup must run
     * before the first resume.
     */
    @Override
    protected void initViewAndData() {
        mContext = getBindingActivity();
        mRefresh.setColorSchemeResources(R.color.color_df9829);
        mRefresh.setOnRefreshListener(this);

        mData = new ArrayList<>();
        info = new PageInfo();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderRVAdapter(R.layout.item_order);
        // Only the reminder view forwards child clicks; taps elsewhere on a row go to onItemClick.
        adapter.addChildClickViewIds(R.id.item_order_tv_reminder);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        initLoadMore();
    }

    /**
     * Reloads from page one on every resume, so the list is fetched again after returning from the
     * details screen, and any search keyword is dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        searchParam = "";
        info.reset();
        mData.clear();
        //正常模式，请求接口数据
        mPresenter.orderList(searchParam, "1", info.page, 15);
    }

    /**
     * 上拉加载更多
     */
    private void initLoadMore() {
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        // By this time getOrderListSuccess has already moved info.page past the last loaded page,
        // so this asks for the next one.
        loadMoreModule.setOnLoadMoreListener(() -> mPresenter.orderList(searchParam, "1", info.page, 15));
        loadMoreModule.setAutoLoadMore(true);
        loadMoreModule.setEnableLoadMoreIfNotFullPage(false);//关闭When do not load can slide up
    }

    @Override
    public void orderPayCall(ResultResponse<String> data) {

    }

    @Override
    public void orderPaySuccess(ResultResponse<OrderSaveResponse> data) {

    }

    @Override
    public void getOrderListSuccess(ResultResponse<OrderListResponse> data) {
        // The spinner stops whatever the outcome; when data is null, this is the only effect.
        mRefresh.setRefreshing(false);
        if (data != null) {
            if (data.isSuccess()) {
                OrderListResponse bean = data.getResult();
                if (bean != null) {
                    List<OrderListResponse.ListBean> dataList = bean.getList();
                    if (dataList != null) {
                        mData.addAll(dataList);
                        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                        // onRefresh and searchRequest switch load-more off so it cannot fire while
                        // page one is in flight; it is switched back on here.
                        loadMoreModule.setEnableLoadMore(true);
                        // A first page replaces the rows and later pages append. For example,
                        // after a reset 15 rows are set; the next load-more appends its rows.
                        if (info.isFirstPage()) {
                            adapter.setList(dataList);
                        } else {
                            adapter.addData(dataList);
                        }
                        // A full page of 15 keeps load-more active. For example, 15 rows and then
                        // 7 rows leave 22 rows and end loading, because 7 is below the page size.
                        if (dataList.size() < 15) {
                            //不够一页时不显示没有更多数据布局
                            loadMoreModule.loadMoreEnd(true);
                        } else {
                            loadMoreModule.loadMoreComplete();
                        }
                        // The page advances only after a non-null list, so a retry requests the
                        // same page again.
                        info.nextPage();
                    } else {
                        // With a null list the kept rows are shown again; right after a reset that
                        // is an empty list, and the page does not advance.
                        adapter.setList(mData);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A server-side failure marks any running load-more as failed, so it can be
                // retried, and shows the server's message.
                if (adapter.getLoadMoreModule().isLoading()) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                CommonUtilsKt.showShortToast(mContext, data.getMessage());
            }
        }
    }

    @Override
    public void orderConfirmSuccess(ResultResponse<String> data) {

    }

    /**
     * Transport-level failure path; it undoes spinner and load-more state the same way the failure
     * branch of getOrderListSuccess does.
     */
    @Override
    public void error(String msg) {
        mRefresh.setRefreshing(false);
        if (adapter.getLoadMoreModule().isLoading()) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
        CommonUtilsKt.showShortToast(mContext, msg);
    }

    @Override
    public void onRefresh() {
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        info.reset();
        mData.clear();
        //正常模式，请求接口数据
        mPresenter.orderList(searchParam, "1", info.page, 15);
    }

    /**
     * 提醒发货
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.item_order_tv_reminder) {
            // The bounds check guards against a position that no longer exists in mData after a
            // reset.
            if (mData != null && mData.size() > position) {
                OrderListResponse.ListBean bean = mData.get(position);
                if (bean != null) {
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("detailId", bean.getDetailId());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 订单详情
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (mData != null && mData.size() > position) {
            OrderListResponse.ListBean bean = mData.get(position);
            if (bean != null) {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("detailId", bean.getDetailId());
                startActivity(intent);
            }
        }
    }

    /**
     * Called from outside the fragment. The keyword persists for load-more and pull-to-refresh
     * until the next onResume clears it.
     */
    public void searchRequest(String searchName) {
        searchParam = searchName;
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        info.reset();
        mData.clear();
        //正常模式，请求接口数据
        mPresenter.orderList(searchParam, "1", info.page, 15);
    }
}
