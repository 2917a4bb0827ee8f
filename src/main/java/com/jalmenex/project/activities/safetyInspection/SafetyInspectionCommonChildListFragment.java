/*
 * Shows one tab's list of safety hazard records inside a SafetyHazardListFragment parent, which
 * supplies the search and filter values for every request. On creation it reads the tab index and
 * status from its arguments and asks the presenter for the first page. Pull-to-refresh repeats
 * that request, and load-more asks for the next page with the same filters. Presenter callbacks
 * replace or append adapter items, switch the loading layout between content, error and empty, and
 * pass the count map up to the parent for its tab labels. Tapping a row opens a detail fragment
 * through the parent, which also receives forwarded results.
 */
package com.jalmenex.project.activities.safetyInspection;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.BaseRecyclerAdapter;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.safetyInspection.adapter.SafetyHazardListAdapterCalendar;
import com.jalmenex.project.activities.safetyInspection.data.CondDictListData;
import com.jalmenex.project.activities.safetyInspection.data.Danger;
import com.jalmenex.project.activities.safetyInspection.data.SafetyDangerListResult;
import com.jalmenex.project.activities.safetyInspection.presenter.SafetyHazardListFragmentPresenter;
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyHazardListFragmentContract;
import com.jalmenex.project.base.mvp.BaseMvpFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public class SafetyInspectionCommonChildListFragment extends BaseMvpFragment<SafetyHazardListFragmentPresenter> implements SafetyHazardListFragmentContract.View, BaseRecyclerAdapter.OnItemClickListener {

    private SafetyHazardListFragmentPresenter safetyHazardListFragmentPresenter;
    private SafetyHazardListFragment parentFragment;

    /**
     * The default status stays in use only when there are no arguments; otherwise initData
     * replaces it.
     */
    private String tabStatus = "1";

    private RecyclerView recyclerView;
    private LoadingLayout mLoadingLayout;
    private RefreshLayout refreshLayout;
    private int indexTag;
    private SafetyHazardListAdapterCalendar safetyHazardListAdapter;
    private List<Danger> list;

    /**
     * Keeps the tab index and status in the arguments bundle, so they survive fragment re-creation
     * and are read back in initData.
     */
    public static SafetyInspectionCommonChildListFragment newInstance(int typeIndex, String tabStatus) {
        SafetyInspectionCommonChildListFragment fragment = new SafetyInspectionCommonChildListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("IndexTag", typeIndex);
        bundle.putString("tabStatus", tabStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SafetyHazardListFragmentPresenter initPresenter() {
        safetyHazardListFragmentPresenter = new SafetyHazardListFragmentPresenter();
        return safetyHazardListFragmentPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_process_state;
    }

    @Override
    protected void initData() {
        // The parent must be a SafetyHazardListFragment: the cast throws for any other parent
        // type, and the filter getters are read from it on every request.
        parentFragment = (SafetyHazardListFragment) getParentFragment();
        if (getArguments() != null) {
            indexTag = getArguments().getInt("IndexTag");
            tabStatus = getArguments().getString("tabStatus");
        }
        // Uses refreshLayout, so initView must have set up the view before this runs.
        requestListData();
    }

    public void requestListData() {
        // Clears a no-more-data state left by fetchSafetyHazardMoreNot, so load-more works again
        // for the fresh first page.
        refreshLayout.resetNoMoreData();
        if (safetyHazardListFragmentPresenter != null) {
            safetyHazardListFragmentPresenter.fetchSafetyHazardListData(tabStatus, parentFragment.getSearchStrPam(), parentFragment.getSelectCheckTypeStrPam(), parentFragment.getSelectEmergencyStrPam(), parentFragment.getSelectProjectStrPam(), parentFragment.getSelectSortStrPam(), parentFragment.getSelectMyAllStrPam());
        }
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        mLoadingLayout = (LoadingLayout) rootView.findViewById(R.id.loading);
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh runs the refresh listener, which requests the first page again.
                refreshLayout.autoRefresh();
                mLoadingLayout.showContent();
            }
        });
        mLoadingLayout.showContent();
        initRefresh(refreshLayout);

        recyclerView = rootView.findViewById(R.id.view_main);
        safetyHazardListAdapter = new SafetyHazardListAdapterCalendar(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(safetyHazardListAdapter);

        safetyHazardListAdapter.setOnItemClickListener(this);
    }

    private void initRefresh(RefreshLayout refreshLayout) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setPrimaryColorsId(R.color.bg_color, R.color.color_1);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableLoadMore(true);
        // Load-more is offered only once the list fills the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Schedules the indicator to close after 1000 ms whatever the response; the
                // success and failure callbacks also call finishRefresh.
                refreshLayout.finishRefresh(1000);
                requestListData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // Sends the same filters as the refresh, so the next page continues the same
                // result set.
                safetyHazardListFragmentPresenter.fetchSafetyHazardListDataMore(tabStatus, parentFragment.getSearchStrPam(), parentFragment.getSelectCheckTypeStrPam(), parentFragment.getSelectEmergencyStrPam(), parentFragment.getSelectProjectStrPam(), parentFragment.getSelectSortStrPam(), parentFragment.getSelectMyAllStrPam());
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results delivered here are passed on to the parent, which started the detail fragment.
        if (getParentFragment() instanceof SafetyHazardListFragment) {
            ((SafetyHazardListFragment) getParentFragment()).onFragmentResult(requestCode, resultCode, data);
        }
    }

    /**
     * 加载数据
     *
     * @param list
     */
    public void setListData(List<Danger> list) {
        // Replaces rather than appends, because the old items are cleared first; further pages go
        // through fetchSafetyHazardMoreSuccess instead.
        safetyHazardListAdapter.getItems().clear();
        safetyHazardListAdapter.addAll(list);
        safetyHazardListAdapter.notifyDataSetChanged();
    }

    /**
     * 请求数据成功
     */
    @Override
    public void fetchSafetyHazardSuccess(SafetyDangerListResult data) {
        refreshLayout.finishRefresh();
        mLoadingLayout.showContent();
        list = data.getPage().getList();
        // A null or empty page clears the list, but the content view is still shown and the tab
        // counts are still updated.
        if (list == null || list.isEmpty()) {
            safetyHazardListAdapter.getItems().clear();
            safetyHazardListAdapter.notifyDataSetChanged();
        } else {
            setListData(list);
        }

        if (getParentFragment() instanceof SafetyHazardListFragment) {
            ((SafetyHazardListFragment) getParentFragment()).setTabCount(data.getCountMap());
        }
    }

    /**
     * 请求数据失败
     */
    @Override
    public void fetchSafetyHazardFailure(String data) {
        refreshLayout.finishRefresh();
        safetyHazardListAdapter.getItems().clear();
        safetyHazardListAdapter.notifyDataSetChanged();
        // On failure the list is emptied and the error view is shown; its retry button starts a
        // refresh.
        mLoadingLayout.showError();
    }

    @Override
    public void onItemClick(int position, long id) {
        // The position indexes straight into the adapter items, so it must fall within the
        // currently loaded list.
        Danger bean = safetyHazardListAdapter.getItems().get(position);
        if (getParentFragment() instanceof SafetyHazardListFragment) {
            // The detail is started from the parent with request code 120 and carries the tab
            // index, the status and the tapped record.
            SafetyDetailsCommonFragment safetyDetailsCommonFragment = SafetyDetailsCommonFragment.newInstance(indexTag, tabStatus, bean);
            ((SafetyHazardListFragment) getParentFragment()).startForResult(safetyDetailsCommonFragment, 120);
        }
    }

    @Override
    public void fetchCondDictListSuccess(CondDictListData data) {

    }

    @Override
    public void fetchCondDictListFailure(String data) {

    }

    @Override
    public void fetchSafetyHazardMoreFailure(String msg) {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void fetchSafetyHazardMoreSuccess(SafetyDangerListResult data) {
        refreshLayout.finishLoadMore();
        List<Danger> list = data.getPage().getList();
        // Appends the next page; a null or empty page changes nothing.
        if (list != null && !list.isEmpty()) {
            safetyHazardListAdapter.addAll(list);
            safetyHazardListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fetchSafetyHazardMoreNot() {
        refreshLayout.finishLoadMore();
        // Marks the end of the data, so load-more stops until requestListData resets it.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    //滚动到第一项并重新刷新
    public void requestListData2() {
        // The null check covers calls made before initView has run. autoRefresh then triggers the
        // refresh listener, which requests the first page.
        if (refreshLayout != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void fetchSafetyHazardEmpty(String msg, SafetyDangerListResult data) {
        // Shows the empty view and still passes the count map up, so the tab labels stay current.
        mLoadingLayout.showEmpty();
        if (getParentFragment() instanceof SafetyHazardListFragment) {
            ((SafetyHazardListFragment) getParentFragment()).setTabCount(data.getCountMap());
        }
    }
}
