/*
 * Shows the user's orders in pages of 15 using status filter "0", with pull-to-refresh, automatic
 * load-more and a search term. mData mirrors the rows given to the adapter so tap positions can be
 * resolved, and info holds the next page to request. The pay button asks the presenter for payment
 * parameters. When payWay is not "0", an Alipay PayTask then runs on a worker thread and posts its
 * result to mHandler, which reports a non-empty status back through the presenter. A successful
 * report, or RESULT_OK from the detail screen, switches the host OrderActivity to item 1.
 */
package com.valnelin.labor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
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
import com.valnelin.labor.response.PayResult;
import com.valnelin.labor.ui.activity.peripheralActivity.OrderActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.OrderDetailsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.OrderRVAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.OrderListContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderListPresenter;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObligationFragment extends BaseMvpFragment<OrderListPresenter> implements OrderListContract.View,
        SwipeRefreshLayout.OnRefreshListener, OnItemChildClickListener, OnItemClickListener {

    @BindView(R.id.fragment_all_order_recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.fragment_all_order_refresh) SwipeRefreshLayout mRefresh;

    /**
     * Taken from getBindingActivity(); used for the layout manager, toasts, Intents and the
     * PayTask.
     */
    private Activity mContext;
    private OrderRVAdapter adapter;

    /**
     * Holds every loaded row in adapter order. It must be cleared whenever info is reset, or
     * positions would point at stale orders.
     */
    private ArrayList<OrderListResponse.ListBean> mData;
    /**
     * Page cursor: reset before a first-page request, advanced by nextPage() after each non-null
     * list.
     */
    private PageInfo info;
    /**
     * Matched in onActivityResult to recognise the return from the order detail screen.
     */
    private static final int REQUEST_CODE_ALL_ORDER = 1001;

    private String searchParam; //搜索条件
    /**
     * Set when the pay button is tapped and read later in orderPaySuccess, so it holds the pay way
     * of the order tapped most recently.
     */
    private String payWay;//支付方式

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
        // Only taps on these two child views reach onItemChildClick; other taps on a row go to
        // onItemClick.
        adapter.addChildClickViewIds(R.id.item_order_tv_delete_order, R.id.item_order_tv_payment);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        initLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume clears the search term and reloads from the first page, so coming back from
        // details or payment shows fresh data without the previous search.
        searchParam = "";
        info.reset();
        mData.clear();
        // Page size 15 must match the list.size() < 15 check in getOrderListSuccess, which decides
        // when paging ends.
        mPresenter.orderList(searchParam, "0", info.page, 15);
    }

    private void initLoadMore() {
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(() -> {
            // Requests info.page, which nextPage() has already moved past the last page received.
            mPresenter.orderList(searchParam, "0", info.page, 15);
        });
        loadMoreModule.setAutoLoadMore(true);
        // A first page too short to fill the screen does not trigger load-more on its own.
        loadMoreModule.setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void getOrderListSuccess(ResultResponse<OrderListResponse> result) {
        // The spinner stops on every callback, whether or not data arrived.
        mRefresh.setRefreshing(false);
        if (null != result) {
            if (result.isSuccess()) {
                OrderListResponse response = result.getResult();
                if (null != response) {
                    List<OrderListResponse.ListBean> list = response.getList();
                    if (null != list) {
                        // mData is appended before the adapter is updated, keeping its indices
                        // aligned with adapter positions.
                        mData.addAll(list);
                        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                        loadMoreModule.setEnableLoadMore(true);
                        // After a reset the first page replaces all adapter rows, removing those
                        // from before the reload; later pages are appended. Example: 15 rows on
                        // the first page give setList, loadMoreComplete and page 2; a second reply
                        // of 7 rows is appended and, being under 15, ends load-more with its
                        // footer hidden.
                        if (info.isFirstPage()) {
                            adapter.setList(list);
                        } else {
                            adapter.addData(list);
                        }
                        if (list.size() < 15) {
                            loadMoreModule.loadMoreEnd(true);
                        } else {
                            loadMoreModule.loadMoreComplete();
                        }
                        // The cursor moves only after a list arrives, so a failed request is
                        // retried with the same page.
                        info.nextPage();
                    } else {
                        // A null list re-shows whatever mData already holds.
                        adapter.setList(mData);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Load-more is failed only when one is running; a failed refresh or first load
                // just shows the toast.
                if (adapter.getLoadMoreModule().isLoading()) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                CommonUtilsKt.showShortToast(mContext, result.getMessage());
            }
        }
    }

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
        mPresenter.orderList(searchParam, "0", info.page, 15);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.item_order_tv_delete_order) { //确认已付款

        } else if (id == R.id.item_order_tv_payment) { // 去付款
            // Guards against a position beyond mData, for example after a reload cleared it.
            if (null != mData && mData.size() > position) {
                OrderListResponse.ListBean data = mData.get(position);
                payWay = data.getPayWay();
                // The payment request uses the order's detailId; its reply arrives in
                // orderPaySuccess.
                mPresenter.orderPay(data.getDetailId());
            }
        }
    }

    /** 确认已付款 */
    @Override
    public void orderConfirmSuccess(ResultResponse<String> result) {

    }

    /** 去支付 */
    @Override
    public void orderPaySuccess(ResultResponse<OrderSaveResponse> result) {
        if (null != result) {
            if (result.isSuccess()) {
                // Alipay is started only when payWay is not "0"; with "0" a successful reply leads
                // to no action in this callback.
                if (!"0".equals(payWay)) { //支付宝
                    // PayTask.payV2 blocks until the payment UI finishes, so it runs on a new
                    // thread; the true argument lets the SDK show its own loading indicator.
                    Runnable payRunnable = () -> {
                        PayTask alipay = new PayTask(mContext);
                        Map<String, String> payResult = alipay.payV2(result.getResult().getPayParam(), true);
                        // The result map travels as msg.obj, and PAY_FLAG selects the branch in
                        // mHandler that reads it.
                        Message msg = new Message();
                        msg.what = PAY_FLAG;
                        msg.obj = payResult;
                        mHandler.sendMessage(msg);
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, result.getMessage());
            }
        }
    }

    /** 回调 */
    @Override
    public void orderPayCall(ResultResponse<String> result) {
        if (null != result) {
            if (result.isSuccess()) {
                // The cast assumes the host is an OrderActivity; any other host would throw
                // ClassCastException. A null host, once the fragment is detached, is skipped.
                OrderActivity activity = (OrderActivity) getActivity();
                if (null != activity) activity.setCurrentItem(1);
            } else {
                CommonUtilsKt.showShortToast(mContext, result.getMessage());
            }
        }
    }

    private static final int PAY_FLAG = 1002;
    /**
     * Handler() binds to the Looper of the thread that builds the fragment, so the payment result
     * is handled there and not on the payment thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /*** 支付宝回调状态 */
                String resultStatus = payResult.getResult();
                /*** 是否上传支付结果。 */
                boolean isOpenNext = false;
                // Only a non-empty status is sent to the server through orderPayCall; an empty one
                // falls through to a reload.
                if (!TextUtils.isEmpty(resultStatus)) {
                    isOpenNext = true;
                }
                if (isOpenNext) {// 去上传支付宝回调
                    mPresenter.orderPayCall(resultStatus);
                } else {
                    // Reloads from the first page while keeping the current search term.
                    info.reset();
                    mData.clear();
                    mPresenter.orderList(searchParam, "0", info.page, 15);
                }
            }
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Resolves the tapped row through mData, skipping positions it no longer covers.
        if (null != mData && mData.size() > position) {
            OrderListResponse.ListBean data = mData.get(position);
            if (null != data) {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("detailId", data.getDetailId());
                // Started for a result so the detail screen can return RESULT_OK, which
                // onActivityResult acts on.
                startActivityForResult(intent, REQUEST_CODE_ALL_ORDER);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ALL_ORDER && resultCode == Activity.RESULT_OK) {
            // Same host cast and null check as in orderPayCall.
            OrderActivity activity = (OrderActivity) getActivity();
            if (null != activity) activity.setCurrentItem(1);
        }
    }

    /**
     * Same reload as onRefresh but with a new term. Load-more is disabled until the reply
     * re-enables it, so no old-page request can start during the reload.
     */
    public void searchRequest(String s) {
        searchParam = s;
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        info.reset();
        mData.clear();
        mPresenter.orderList(searchParam, "0", info.page, 15);
    }
}
