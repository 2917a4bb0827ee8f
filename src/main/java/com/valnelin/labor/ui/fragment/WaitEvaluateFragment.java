/*
 * Shows a pull-to-refresh order list that loads page by page, asking the presenter for status
 * value "3" with pages of 15. Every reload path (onResume, onRefresh, searchRequest) resets paging
 * and the kept rows and requests the first page, while load-more requests the current page.
 * getOrderListSuccess appends rows, chooses between replacing and appending, and advances the
 * page. Row buttons open an evaluate screen for a result or a logistics screen, a row tap opens
 * order details, and a successful evaluation switches the host activity to its first tab.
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

/**
 * 待评价
 */
public class WaitEvaluateFragment extends BaseMvpFragment<OrderListPresenter> implements OrderListContract.View,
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
     * Rows since the last reset, in adapter order; click handlers index it by position.
     */
    private ArrayList<OrderListResponse.ListBean> mData;
    private OrderRVAdapter adapter;
    /**
     * Page sent with each request; reset before first-page loads and advanced after each non-null
     * list.
     */
    private PageInfo info;
    /**
     * Cleared by onResume and set by searchRequest; load-more and pull-to-refresh reuse the last
     * value.
     */
    private String searchParam;//搜索参数
    /**
     * Tags the evaluate launch so that onActivityResult can recognise its result.
     */
    private static final int REQUEST_CODE_EVALUATE = 1001;

    @Override
    protected int getLayout() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    /**
     * Creates mData, info and the adapter, which onResume dereferences, so this must run before
     * the first resume.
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
        // Only these two views forward child clicks; other taps reach onItemClick.
        adapter.addChildClickViewIds(R.id.item_order_tv_evaluate, R.id.item_order_tv_logistics);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        initLoadMore();
    }

    /**
     * Reloads from page one on every resume, including after the evaluate or logistics screen
     * closes, and drops any search keyword.
     */
    @Override
    public void onResume() {
        super.onResume();
        searchParam = "";
        info.reset();
        mData.clear();
        //正常模式，请求接口数据
        mPresenter.orderList(searchParam, "3", info.page, 15);
    }

    /**
     * 上拉加载更多
     */
    private void initLoadMore() {
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        // info.page has already been advanced past the last loaded page, so this fetches the next
        // one.
        loadMoreModule.setOnLoadMoreListener(() -> mPresenter.orderList(searchParam, "3", info.page, 15));
        loadMoreModule.setAutoLoadMore(true);
        loadMoreModule.setEnableLoadMoreIfNotFullPage(false);//关闭当不加载可以往上滑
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
                        // Reload paths switch load-more off while page one is in flight; it is
                        // switched back on here.
                        loadMoreModule.setEnableLoadMore(true);
                        // A first page replaces the rows and later pages append. For example,
                        // after a reset 15 rows are set, and the next load-more adds its rows.
                        if (info.isFirstPage()) {
                            adapter.setList(dataList);
                        } else {
                            adapter.addData(dataList);
                        }
                        // For example, 15 rows and then 9 rows leave 24 rows and end loading,
                        // because 9 is below the page size of 15.
                        if (dataList.size() < 15) {
                            //不够一页时不显示没有更多数据布局
                            loadMoreModule.loadMoreEnd(true);
                        } else {
                            loadMoreModule.loadMoreComplete();
                        }
                        // Advances only after a non-null list, so a retry requests the same page.
                        info.nextPage();
                    } else {
                        // A null list redisplays the kept rows; right after a reset that is empty,
                        // and the page does not advance.
                        adapter.setList(mData);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A server-side failure marks a running load-more as failed, so it can be retried,
                // and shows the server's message.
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
     * Transport-level failure; it resets spinner and load-more state like the failure branch
     * above.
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
        mPresenter.orderList(searchParam, "3", info.page, 15);
    }

    /**
     * 查看物流、评价订单
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bounds check guards against positions that became stale after a reset.
        if (mData != null && mData.size() > position) {
            OrderListResponse.ListBean bean = mData.get(position);
            if (bean != null) {
                String goodsImage = bean.getGoodsImage();
                int detailId = bean.getDetailId();
                int viewId = view.getId();
                // Evaluate receives the image and the detail id and is started for a result;
                // logistics receives only the detail id.
                if (viewId == R.id.item_order_tv_evaluate) {
                    Intent intent = new Intent(mContext, EvaluateActivity.class);
                    intent.putExtra("goodsImage", goodsImage);
                    intent.putExtra("detailId", detailId);
                    startActivityForResult(intent, REQUEST_CODE_EVALUATE);
                } else if (viewId == R.id.item_order_tv_logistics) {
                    Intent intent = new Intent(mContext, LogisticsDetailsActivity.class);
                    intent.putExtra("detailId", detailId);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * The cast requires the host to be OrderActivity; any other host throws ClassCastException. A
     * cancelled evaluation leaves the tab unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //评价成功后切换到第一个Tab
        if (requestCode == REQUEST_CODE_EVALUATE) {
            if (resultCode == Activity.RESULT_OK) {
                OrderActivity activity = (OrderActivity) getActivity();
                if (activity != null) {
                    activity.setCurrentItem(0);
                }
            }
        }
    }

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
     * Called from outside. The keyword persists for load-more and refresh until the next onResume
     * clears it.
     */
    public void searchRequest(String searchName) {
        searchParam = searchName;
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        info.reset();
        mData.clear();
        //正常模式，请求接口数据
        mPresenter.orderList(searchParam, "3", info.page, 15);
    }
}
