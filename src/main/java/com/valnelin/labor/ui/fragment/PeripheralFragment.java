/*
 * Shows goods in a two-column staggered grid, loading pages of 15 through the presenter. The first
 * page is requested once during view setup; pull-to-refresh resets the cursor and reloads, and
 * load-more appends later pages. mData mirrors the adapter rows so a tap can open product details
 * with the row's goodsId.
 */
package com.valnelin.labor.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpFragment;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.GoodsListResponse;
import com.valnelin.labor.response.PageInfo;
import com.valnelin.labor.ui.activity.peripheralActivity.ProductDetailsActivity;
import com.valnelin.labor.ui.activity.peripheralActivity.adapter.PeripheralRVAdapter;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.PeripheralContract;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.PeripheralPresenter;
import com.jalmenex.common.CommonUtilsKt;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class PeripheralFragment extends BaseMvpFragment<PeripheralPresenter> implements PeripheralContract.View,
        SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    @BindView(R.id.fragment_peripheral_banner) Banner mBanner;
    @BindView(R.id.fragment_peripheral_recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.fragment_peripheral_refresh) SwipeRefreshLayout mRefresh;

    /**
     * Used only for toasts; the detail Intent is built from the base class's mActivity.
     */
    private BaseActivity mContext;
    private PeripheralRVAdapter adapter;
    private ArrayList<GoodsListResponse.ListBean> mData;
    private PageInfo info;

    @Override
    protected int getLayout() {
        return R.layout.fragment_peripheral;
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
        // Two vertical columns; items of different heights pack independently in each column.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new PeripheralRVAdapter(R.layout.item_peripheral);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        mData = new ArrayList<>();
        info = new PageInfo();
        initLoadMore();

        // The first page is fetched once here; unlike the order list, nothing reloads on resume.
        mPresenter.goodsList(info.page, 15);
    }

    private void initLoadMore() {
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(() -> {
            // info.page advances only after a non-empty page, so this repeats the last failed
            // page.
            mPresenter.goodsList(info.page, 15);
        });
        loadMoreModule.setAutoLoadMore(true);
        loadMoreModule.setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void onRefresh() {
        // Load-more stays disabled until a non-empty page re-enables it, so it cannot fire during
        // the reload.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        info.reset();
        mData.clear();
        mPresenter.goodsList(info.page, 15);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Resolves the tapped item through mData and skips positions it does not cover.
        if (null != mData && mData.size() > position) {
            GoodsListResponse.ListBean listBean = mData.get(position);
            if (null != listBean) {
                Intent intent = new Intent(mActivity, ProductDetailsActivity.class);
                intent.putExtra("goodsId", listBean.getId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void getGoodsListSuccess(ResultResponse<GoodsListResponse> result) {
        mRefresh.setRefreshing(false);
        if (null != result) {
            if (result.isSuccess()) {
                GoodsListResponse response = result.getResult();
                if (null != response) {
                    List<GoodsListResponse.ListBean> list = response.getList();
                    // An empty list is handled like a null one. Nothing is added, the page stays
                    // the same, and load-more is ended.
                    if (null != list && list.size() > 0) {
                        mData.addAll(list);
                        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                        loadMoreModule.setEnableLoadMore(true);
                        // After a reset the first page replaces the grid; later pages are
                        // appended.
                        if (info.isFirstPage()) {
                            adapter.setList(list);
                        } else {
                            adapter.addData(list);
                        }
                        // Example: a page of 15 leaves load-more ready and moves to the next page;
                        // a page of 14 appends its items and ends load-more with the footer
                        // hidden.
                        if (list.size() < 15) {
                            loadMoreModule.loadMoreEnd(true);
                        } else {
                            loadMoreModule.loadMoreComplete();
                        }
                        info.nextPage();
                    } else {
                        // After a refresh mData is empty, so an empty reply clears the grid.
                        adapter.setList(mData);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                }
            } else {
                // Load-more is failed without checking whether one was running, so a failed
                // refresh or first load also moves it to the failed state.
                adapter.getLoadMoreModule().loadMoreFail();
                CommonUtilsKt.showShortToast(mContext, result.getMessage());
            }
        }
    }

    @Override
    public void error(String msg) {
        mRefresh.setRefreshing(false);
        // Same handling as an unsuccessful result: the spinner stops, load-more is failed and the
        // message is shown.
        adapter.getLoadMoreModule().loadMoreFail();
        CommonUtilsKt.showShortToast(mContext, msg);
    }
}
