/*
 * Shows the user's orders in a paged, pull-to-refresh list and routes each row's buttons to
 * receipt confirmation, logistics, evaluation, details and payment. Resume, refresh and search all
 * reset the page cursor and mData, then request page info.page with size 15; getOrderListSuccess
 * appends the rows, ends load-more on a short page and advances the cursor. Payment runs as
 * orderPay, then orderPaySuccess starts an Alipay PayTask on a worker thread whose result map
 * comes back through mHandler. Successful confirmation, payment and detail results switch the
 * hosting OrderActivity to another tab.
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
import com.valnelin.labor.ui.activity.peripheralActivity.EvaluateActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.LogisticsDetailsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.OrderActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.OrderDetailsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.OrderRVAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.OrderListContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderListPresenter;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllOrderFragment extends BaseMvpFragment<OrderListPresenter> implements OrderListContract.View,
        SwipeRefreshLayout.OnRefreshListener, OnItemChildClickListener, OnItemClickListener {

    @BindView(R.id.fragment_all_order_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_all_order_refresh)
    SwipeRefreshLayout mRefresh;

    /**
     * The hosting activity, used for intents, toasts and the PayTask.
     */
    private Activity mContext;
    private OrderRVAdapter adapter;
    /**
     * Page cursor shared by every list request; it advances only after a successful non-null page.
     */
    private PageInfo info;
    /**
     * Filter sent with every list request, load-more pages included; onResume clears it.
     */
    private String searchParam;
    /**
     * Mirrors the rows shown by the adapter so click handlers can look rows up by position; it
     * must be cleared whenever info is reset, or old rows stay and positions drift.
     */
    private ArrayList<OrderListResponse.ListBean> mData;

    /**
     * Taken from the last row whose button was clicked, whichever button it was; orderPaySuccess
     * starts Alipay only when this is not "0".
     */
    private String payWay;
    private static final int REQUEST_CODE_ALL_ORDER = 1001;
    private static final int PAY_FLAG = 1002;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so pay
     * results posted from the worker thread are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResult();
                // A non-empty status is reported to the server; an empty one reloads the first
                // page instead.
                if (!TextUtils.isEmpty(resultStatus)) {
                        mPresenter.orderPayCall(resultStatus);
                } else {
                    info.reset();
                    mData.clear();
                    mPresenter.orderList(searchParam, "", info.page, 15);
                }
            }
        }
    };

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

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrderRVAdapter(R.layout.item_order);
        // Only ids registered here trigger onItemChildClick.
        adapter.addChildClickViewIds(R.id.item_order_tv_confirm_receipt,
                R.id.item_order_tv_logistics,
                R.id.item_order_tv_delete_order,
                R.id.item_order_tv_evaluate,
                R.id.item_order_tv_reminder,
                R.id.item_order_tv_payment);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        initLoadMore();
    }

    @Override
    public void onResume() {
        // Every return to this fragment drops the search filter and reloads from the first page,
        // so changes made in pushed activities show up.
        super.onResume();

        //刷新数据
        searchParam = "";
        info.reset();
        mData.clear();
        mPresenter.orderList(searchParam, "", info.page, 15);
    }
    private void initLoadMore () {

        BaseLoadMoreModule baseLoadMoreModule = adapter.getLoadMoreModule();
        // Requests info.page, which the last successful response already advanced.
        baseLoadMoreModule.setOnLoadMoreListener(() -> mPresenter.orderList(searchParam, "", info.page, 15));
        baseLoadMoreModule.setAutoLoadMore(true);
        // When the first page does not fill the screen, no further page is fetched automatically.
        baseLoadMoreModule.setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void getOrderListSuccess(ResultResponse<OrderListResponse> listResultResponse) {

        // Stopped first so the spinner also stops on every early return below.
        mRefresh.setRefreshing(false);

        if (null == listResultResponse) {
            return;
        }

        if (!listResultResponse.isSuccess()) {
            // Marking the load-more as failed lets the user retry the same page, since the cursor
            // was not advanced.
            if (adapter.getLoadMoreModule().isLoading()) {
                adapter.getLoadMoreModule().loadMoreFail();
            }
            CommonUtilsKt.showShortToast(mContext, listResultResponse.getMessage());
            return;
        }

        OrderListResponse result = listResultResponse.getResult();
        if (result == null) {
            return;
        }
        List<OrderListResponse.ListBean> list = result.getList();
        if (list == null) {
            // A null list redisplays the rows gathered so far without advancing the page or
            // changing the load-more state.
            adapter.setList(mData);
            adapter.notifyDataSetChanged();
            return;
        }

        mData.addAll(list);

        BaseLoadMoreModule baseLoadMoreModule = adapter.getLoadMoreModule();
        baseLoadMoreModule.setEnableLoadMore(true);
        // Checked before nextPage, so the first page replaces the adapter's rows and later pages
        // are appended.
        if (info.isFirstPage()) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }

        // A page shorter than 15 rows is taken as the last. A final page of exactly 15 keeps
        // load-more open until the next, shorter or empty, response.
        if (list.size() < 15) {
            baseLoadMoreModule.loadMoreEnd(true);
        } else {
            baseLoadMoreModule.loadMoreComplete();
        }

        // Advancing only here means a failed or empty response repeats the same page next time.
        info.nextPage();
    }

    @Override
    public void orderPaySuccess(ResultResponse<OrderSaveResponse> orderSaveResponse) {
        if (null == orderSaveResponse) {
            return;
        }

        if (orderSaveResponse.isSuccess()) {
            // With payWay "0" a successful response starts nothing here.
            if (!"0".equals(payWay)) {

                // payV2 blocks until the Alipay flow ends, so it runs on its own thread and hands
                // the result map back through mHandler under PAY_FLAG.
                Runnable payRunnable = () -> {
                    PayTask alipay = new PayTask(mContext);
                    Map<String, String> result = alipay.payV2(orderSaveResponse.getResult().getPayParam(), true);
                    Message msg = new Message();
                    msg.what = PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

        } else {
            CommonUtilsKt.showShortToast(mContext, orderSaveResponse.getMessage());
        }
    }

    @Override
    public void orderPayCall(ResultResponse<String> stringResultResponse) {

        if (null == stringResultResponse) {
            return;
        }

        if (stringResultResponse.isSuccess()) {
            // The cast assumes the host is OrderActivity; tab index 1 is shown after a successful
            // payment report.
            OrderActivity activity = (OrderActivity) getActivity();
            if (null != activity) {
                activity.setCurrentItem(1);
            }
        } else {
            CommonUtilsKt.showShortToast(mContext, stringResultResponse.getMessage());
        }
    }

    @Override
    public void orderConfirmSuccess(ResultResponse<String> listResultResponse) {
        if (listResultResponse == null) {
            return;
        }

        if (listResultResponse.isSuccess()) {
            CommonUtilsKt.showShortToast(mContext, listResultResponse.getMessage());

            // After a successful confirmation the host switches to tab index 4.
            OrderActivity activity = (OrderActivity) getActivity();
            if (null != activity) {
                activity.setCurrentItem(4);
            }
        } else {
            CommonUtilsKt.showShortToast(mContext, listResultResponse.getMessage());
        }
    }

    @Override
    public void error(String error) {
        // Same cleanup as a failed list response, so the spinner and the load-more footer are not
        // left running.
        mRefresh.setRefreshing(false);
        if (adapter.getLoadMoreModule().isLoading()) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
        CommonUtilsKt.showShortToast(mContext, error);
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during the reload so a page request can't interleave with it;
        // getOrderListSuccess turns it back on when a list arrives.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        info.reset();
        mData.clear();
        mPresenter.orderList(searchParam, "", info.page, 15);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Positions are checked against mData, which is only valid while it mirrors the adapter.
        if (null != mData && mData.size() > position) {
            OrderListResponse.ListBean dataBean = mData.get(position);
            if (dataBean == null) {
                return;
            }

            int detailId = dataBean.getDetailId();
            String goodsImage = dataBean.getGoodsImage();
            payWay = dataBean.getPayWay();

            switch (view.getId()) {
                case R.id.item_order_tv_confirm_receipt://确认收货
                    // -1 is treated as a missing id, and confirmation is then skipped.
                    if (detailId != -1) {
                        mPresenter.orderConfirm(detailId);
                    }
                    break;
                case R.id.item_order_tv_logistics://物流详情
                    Intent intentLogisticsActivity = new Intent(mContext, LogisticsDetailsActivity.class);
                    intentLogisticsActivity.putExtra("detailId", detailId);
                    startActivity(intentLogisticsActivity);
                    break;
                case R.id.item_order_tv_delete_order://删除订单（无）
                    break;
                case R.id.item_order_tv_evaluate://评价
                    Intent intentEvaluateActivity = new Intent(mContext, EvaluateActivity.class);
                    intentEvaluateActivity.putExtra("goodsImage", goodsImage);
                    intentEvaluateActivity.putExtra("detailId", detailId);
                    startActivity(intentEvaluateActivity);
                    break;
                case R.id.item_order_tv_reminder://查看详情
                    Intent intentOrderDetailsActivity = new Intent(mContext, OrderDetailsActivity.class);
                    intentOrderDetailsActivity.putExtra("detailId", detailId);
                    // The result comes back to onActivityResult under REQUEST_CODE_ALL_ORDER.
                    startActivityForResult(intentOrderDetailsActivity, REQUEST_CODE_ALL_ORDER);
                    break;
                case R.id.item_order_tv_payment://支付
                    mPresenter.orderPay(detailId);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (null != mData && mData.size() > position) {
            OrderListResponse.ListBean dataBean = mData.get(position);

            if (dataBean == null) {
                return;
            }

            Intent intentOrderDetailsActivity = new Intent(mContext, OrderDetailsActivity.class);
            intentOrderDetailsActivity.putExtra("detailId", dataBean.getDetailId());
            startActivityForResult(intentOrderDetailsActivity, REQUEST_CODE_ALL_ORDER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ALL_ORDER && resultCode == Activity.RESULT_OK) {
            OrderActivity orderActivity = (OrderActivity) getActivity();
            if (null != orderActivity) {
                orderActivity.setCurrentItem(4);
            }
        }
    }

    /**
     * Stores the filter so later load-more pages use it too, then reloads from the first page with
     * load-more off until the reply arrives.
     */
    public void searchRequest (String searchParam) {
        this.searchParam = searchParam;

        adapter.getLoadMoreModule().setEnableLoadMore(false);
        info.reset();
        mData.clear();

        mPresenter.orderList(this.searchParam, "", info.page, 15);
    }
}
