/*
 * Lets the user pick a worker from a paged, searchable list and opens EquipmentBindingActivity for
 * the chosen worker. Each request asks the presenter for one page of 20 rows, filtered by the
 * search text. getWorkerListSuccess appends the page to allList, which feeds the adapter and is
 * indexed by item clicks. reset() clears the list, page counter and adapter before a new query
 * starts: a search submit, an emptied search box, a pull-down, or any resume after the first
 * successful load. currentPage is raised before a pull-up request and lowered again in failure().
 */
package com.jalmenex.project.activities.wisdomSite;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.presenter.PersonnelSelectionPresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.PersonnelSelectionContract;
import com.jalmenex.project.adapter.PersonnelSelectionAdapter;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.bean.WorkerListBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 人员选择
 */
public class PersonnelSelectionActivity extends BaseMvpActivity<PersonnelSelectionPresenter> implements PersonnelSelectionContract.View, View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
    @BindView(R.id.activity_personnel_selection_et_search)
    EditText mEtSearch;
    @BindView(R.id.activity_personnel_selection_recyclerView)
    PullToRefreshListView mListView;      //列表
    @BindView(R.id.empty)
    View empty;

    private Unbinder butterKnife;
    private PersonnelSelectionAdapter adapter;

    private DialogProgress mProgress;
    /**
     * Set to false when a page after the first comes back empty, after which pull-up only shows a
     * toast; reset() sets it back to true.
     */
    private boolean isMore = true;      //设置能否刷新的标志
    /**
     * The 1-based page sent to the presenter; pull-up raises it, failure() lowers it, and reset()
     * returns it to 1.
     */
    private int currentPage = 1;           //页码从1开始
    /**
     * Stays true until the first successful response, so the first onResume loads without
     * resetting.
     */
    private boolean isFirst = true;

    /**
     * Every row of every loaded page in order; item positions index this list.
     */
    private List<WorkerListBean.ListBean> allList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_selection);
        butterKnife = ButterKnife.bind(this);

        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setMiddleTitleText("人员选择");
        titleBarUtils.setLeftImageListener(this);

        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit but reloads only once the box is empty, fetching the first
                // unfiltered page.
                if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    reset();
                    mBasePresenter.getWorkerList("", 20, currentPage);
                    mProgress.show();
                }
            }
        });

        mListView.getRefreshableView().setSelector(new ColorDrawable(0));
        // Only loading at the bottom is enabled, by pulling up or by scrolling there; pull-down
        // refresh is switched off.
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(false);
        mListView.setScrollLoadEnabled(true);
        mListView.setDriver();

        adapter = new PersonnelSelectionAdapter(this);
        mListView.getRefreshableView().setAdapter(adapter);
        mListView.getRefreshableView().setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new PersonnelSelectionPresenter();
        // The progress dialog is created here and not in onCreate, yet every request path calls
        // mProgress.show().
        mProgress = new DialogProgress(this, R.style.DialogTheme);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as a return from EquipmentBindingActivity, drop the old rows and
        // reload page 1 with the current search text.
        if (!isFirst) {
            reset();
        }
        mBasePresenter.getWorkerList(mEtSearch.getText().toString().trim(), 20, currentPage);
        mProgress.show();
        // Set inside onResume, so it is set again on every resume.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no network, the refresh animation is ended and no state changes.
                if (!Utils.getInstance().isNetworkAvailable(PersonnelSelectionActivity.this)) {      //先判断有无网络
                    CommonUtilsKt.showShortToast(PersonnelSelectionActivity.this, Constants.NET_ERROR);
                    mListView.onPullDownRefreshComplete();
                    return;
                }
                // Pull-down ignores the search text and reloads page 1 unfiltered.
                reset();
                mListView.getRefreshableView().setAdapter(adapter);
                mBasePresenter.getWorkerList("", 20, currentPage);
                mProgress.show();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(PersonnelSelectionActivity.this)) {      //先判断有无网络，isMore用于判断是否能刷新
                    CommonUtilsKt.showShortToast(PersonnelSelectionActivity.this, Constants.NET_ERROR);
                    mListView.onPullUpRefreshComplete();
                    return;
                }
                // Example: after page 3 has loaded, pull-up asks for page 4; if that request
                // fails, failure() sets the page back to 3.
                if (isMore) {
                    currentPage = currentPage + 1;
                    mBasePresenter.getWorkerList(mEtSearch.getText().toString().trim(), 20, currentPage);
                    mProgress.show();
                } else {
                    CommonUtilsKt.showShortToast(PersonnelSelectionActivity.this, "暂无更多数据");
                    mListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    //重置参数，清空原有的所有数据，手动刷新，确保数据不完全是在原有基础上获取
    private void reset() {
        allList.clear();
        isMore = true;
        currentPage = 1;
        // A fresh adapter is attached, so the list stays blank until the next page arrives.
        adapter = new PersonnelSelectionAdapter(this);
        mListView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                // The caller receives RESULT_OK with no data.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String keyword = mEtSearch.getText().toString().trim();
                //按输入法搜索
                reset();
                mBasePresenter.getWorkerList(keyword, 20, currentPage);
                mProgress.show();
                break;
        }
        // Returning false leaves the key event unconsumed, so the input method carries on with its
        // own handling.
        return false;
    }

    @Override
    public void getWorkerListSuccess(WorkerListBean result) {
        mProgress.dismiss();
        // Only a success clears isFirst; a null result ends the progress but leaves the list and
        // refresh indicators untouched.
        isFirst = false;
        if (result != null) {
            mListView.onPullDownRefreshComplete();
            mListView.onPullUpRefreshComplete();

            List<WorkerListBean.ListBean> curList = result.getList();
            // An empty first page swaps the list for the empty view; for example, a search that
            // matches nobody.
            if (currentPage == 1 && (curList == null || curList.size() <= 0)) {
                //空数据显示
                mListView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                // An empty later page stops further loading but keeps the rows already shown.
                if (curList == null || curList.size() <= 0) {  //第一种情况：底部加载时，返回的数据量为0
                    isMore = false;
                    CommonUtilsKt.showShortToast(this, "暂无更多数据");
                    mListView.onPullUpRefreshComplete();
                } else {   //第二种情况：返回的数据量不为0
                    mListView.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    // The whole accumulated list is passed each time; for example, pages of 20 and
                    // 7 rows give the adapter 27 rows.
                    allList.addAll(curList);
                    adapter.setData(allList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void failure(String msg) {
        mProgress.dismiss();
        // Page 1 is never lowered, so a failed page-2 request leaves 1 and the next pull-up asks
        // for page 2 again.
        if (currentPage > 1) {
            currentPage = currentPage - 1;
        }
        // Only the pull-up indicator is ended here; the pull-down indicator is not.
        mListView.onPullUpRefreshComplete();
        CommonUtilsKt.showShortToast(this, msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the tapped worker's id, name and imei into the intent extras read by
        // EquipmentBindingActivity.
        if (allList != null && allList.size() > 0) {
            Intent intent = new Intent(this, EquipmentBindingActivity.class);
            intent.putExtra("workerId", allList.get(position).getWorkerId());
            intent.putExtra("workerName", allList.get(position).getWorkerName());
            intent.putExtra("imei", allList.get(position).getImei());
            startActivity(intent);
        }
    }
}
