/*
 * Shows a paged, pull-to-refresh list of orders loaded through OrderListPresenter, and lets the
 * user confirm receipt, open the logistics screen or open an order's details. onResume, onRefresh
 * and searchRequest each clear mData, reset info and request a page with the same fixed status
 * argument. Load-more then requests further pages with the current search term.
 * getOrderListSuccess appends each page to both mData and the adapter and advances info, so
 * adapter positions index straight into mData. A successful receipt confirmation, or an OK result
 * from the details screen, switches the host OrderActivity to page index 4.
 */
package com.valnelin.labor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.valnelin.labor.ui.activity.peripheralActivity.LogisticsDetailsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.OrderActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.OrderDetailsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.OrderRVAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.OrderListContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderListPresenter;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 待收货订单
 */
public class WaitReceivingFragment extends BaseMvpFragment<OrderListPresenter> implements OrderListContract.View, SwipeRefreshLayout.OnRefreshListener,
        OnItemChildClickListener, OnItemClickListener {
    @BindView(R.id.fragment_all_order_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_all_order_refresh)
    SwipeRefreshLayout mRefresh;

    private Activity mContext;
    private PageInfo info;
    /**
     * Every row loaded so far, in adapter order; the click handlers index it by adapter position,
     * so it is cleared whenever paging restarts from the first page.
     */
    private ArrayList<OrderListResponse.ListBean> mData;
    private OrderRVAdapter adapter;
    /**
     * Current search term; load-more reuses it so later pages match the same query.
     */
    private String searchParam;

    /**
     * Request code for the details screen, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_ALL_ORDER = 1001;

    @Override
    protected int getLayout() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = getBindingActivity();
        mRefresh.setColorSchemeResources(R.color.color_df9829);
        mRefresh.setOnRefreshListener(this);
        mData = new ArrayList<>();
        info = new PageInfo();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderRVAdapter(R.layout.item_order);
        // Only these two child views report clicks to onItemChildClick.
        adapter.addChildClickViewIds(R.id.item_order_tv_confirm_receipt, R.id.item_order_tv_logistics);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        initLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the search term, so a search lasts only until the fragment resumes again, for
        // example after returning from another screen.
        searchParam = "";
        info.reset();
        mData.clear();
        // The page size of 15 must match the check in getOrderListSuccess that decides whether
        // more pages exist.
        mPresenter.orderList(searchParam,"2", info.page, 15);
    }

    private void initLoadMore(){
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        // Requests whatever page info has advanced to after the last successful load, with the
        // current search term.
        loadMoreModule.setOnLoadMoreListener(() -> mPresenter.orderList(searchParam,"2", info.page, 15));
        loadMoreModule.setAutoLoadMore(true);
        //数据不满一页时不触发加载更多
        loadMoreModule.setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void getOrderListSuccess(ResultResponse<OrderListResponse> response) {
        // The spinner stops on every callback, including a null response.
        mRefresh.setRefreshing(false);
        if (response != null) {
            if (response.isSuccess()) {
                OrderListResponse result = response.getResult();
                if (result != null) {
                    List<OrderListResponse.ListBean> items = result.getList();
                    if (items != null) {
                        mData.addAll(items);

                        // Re-enables load-more, which onRefresh and searchRequest turn off while
                        // the first page is pending.
                        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                        loadMoreModule.setEnableLoadMore(true);
                        // The first page replaces the adapter list, and later pages are appended
                        // in the same order as mData.
                        if (info.isFirstPage()) {
                            adapter.setList(items);
                        } else {
                            adapter.addData(items);
                        }

                        // Example: 15 rows means loadMoreComplete and another page may follow,
                        // while 7 rows means loadMoreEnd. A last page of exactly 15 rows therefore
                        // costs one more request, and its shorter or empty result ends loading.
                        if (items.size() < 15) {
                            loadMoreModule.loadMoreEnd(true);
                        } else {
                            loadMoreModule.loadMoreComplete();
                        }

                        // Advances only after a page has arrived, so a failed load-more retries
                        // the same page.
                        info.nextPage();
                    } else {
                        // With no list in the result, the rows already loaded are shown again.
                        adapter.setList(mData);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Only a pending load-more is marked failed, which lets the user retry it; a
                // failed refresh just shows the message.
                if (adapter.getLoadMoreModule().isLoading()) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void orderPaySuccess(ResultResponse<OrderSaveResponse> response) {

    }

    @Override
    public void orderPayCall(ResultResponse<String> response) {

    }

    @Override
    public void orderConfirmSuccess(ResultResponse<String> response) {
        if (response != null) {
            if (response.isSuccess()) {
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
                // The cast assumes the host is an OrderActivity; on success the fragment moves it
                // to page index 4.
                OrderActivity activity = (OrderActivity) getActivity();
                if (activity != null) {
                    activity.setCurrentItem(4);
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void error(String message) {
        // Transport errors get the same cleanup as a failed response: stop the spinner, fail any
        // pending load-more, show the message.
        mRefresh.setRefreshing(false);
        if (adapter.getLoadMoreModule().isLoading()) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
        CommonUtilsKt.showShortToast(mContext, message);
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until getOrderListSuccess re-enables it, so it cannot request a
        // later page while page one is pending.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        info.reset();
        mData.clear();
        mPresenter.orderList(searchParam,"2", info.page, 15);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
        // Guards against a position beyond the loaded rows.
        if (mData != null && mData.size() > i) {
            OrderListResponse.ListBean bean = mData.get(i);
            if (bean != null) {
                int orderId = bean.getDetailId();
                int viewId = view.getId();
                if (viewId == R.id.item_order_tv_confirm_receipt) {
                    // Confirmation is sent only when the id is not -1, but the logistics screen
                    // receives the id unchanged.
                    if (orderId != -1) {
                        mPresenter.orderConfirm(orderId);
                    }
                } else if (viewId == R.id.item_order_tv_logistics) {
                    Intent intent = new Intent(mContext, LogisticsDetailsActivity.class);
                    intent.putExtra("detailId", orderId);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        if (mData != null && mData.size() > i) {
            OrderListResponse.ListBean bean = mData.get(i);
            if (bean != null) {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("detailId", bean.getDetailId());
                // Started for a result so that onActivityResult can switch pages after the details
                // screen finishes.
                startActivityForResult(intent, REQUEST_CODE_ALL_ORDER);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the list as it is; onResume reloads it anyway.
        if (requestCode == REQUEST_CODE_ALL_ORDER && resultCode == Activity.RESULT_OK) {
            OrderActivity activity = (OrderActivity) getActivity();
            if (activity != null) {
                activity.setCurrentItem(4);
            }
        }
    }

    /**
     * 搜索订单
     */
    public void searchRequest(String search) {
        // Stored so that load-more pages use the same term.
        searchParam = search;

        adapter.getLoadMoreModule().setEnableLoadMore(false);
        info.reset();
        mData.clear();
        mPresenter.orderList(searchParam, "2", info.page, 15);
    }
}
