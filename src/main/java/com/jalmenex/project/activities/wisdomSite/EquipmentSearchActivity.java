/*
 * Lets the user search a paged list of entries and pick one row, handing that row's worker name
 * back to the calling screen. Requests go through the presenter's findBindWorker with a keyword, a
 * page size of 20 and a page number, and the answers arrive in findBindWorkerSuccess or failure.
 * The fields currentPage, isMore and allList hold the paging state for every trigger: first load,
 * clearing the search box, pressing search, pulling down and pulling up. reset runs before each
 * first-page request after the initial load, so page numbering, the collected rows and the adapter
 * start fresh.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.app.Activity;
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
import com.jalmenex.project.activities.wisdomSite.presenter.EquipmentSearchPresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.EquipmentSearchContract;
import com.jalmenex.project.adapter.EquipmentSearchAdapter;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.bean.EquipmentBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

public class EquipmentSearchActivity extends BaseMvpActivity<EquipmentSearchPresenter> implements EquipmentSearchContract.View, View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
    @BindView(R.id.activity_equipment_search_et_search)
    EditText mEtSearch;
    @BindView(R.id.activity_equipment_search_listView)
    PullToRefreshListView mListView;
    @BindView(R.id.empty)
    View empty;
    private EquipmentSearchAdapter adapter;
    private DialogProgress mProgress;
    private Unbinder butterKnife;
    /**
     * Set to false only when a later page comes back empty, and set back to true by reset; while
     * it is false, pull-up shows a toast instead of sending a request.
     */
    private boolean isMore = true;
    /**
     * Page number of the last request, starting at 1; pull-up increments it before sending, and
     * failure steps it back.
     */
    private int currentPage = 1;
    /**
     * Rows from every page loaded since the last reset, in arrival order; the adapter is given
     * this list, and item clicks index into it.
     */
    private List<EquipmentBean.ListBean> allList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_search);
        butterKnife = ButterKnife.bind(this);

        //设置标题
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setMiddleTitleText("设备搜索");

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
                // Acts only once the box has become empty, reloading page 1 with no keyword;
                // mProgress and mBasePresenter are set in initPresenter, so that must have run
                // before any typing.
                if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    reset();
                    mBasePresenter.findBindWorker("", 20, currentPage);
                    mProgress.show();
                }
            }
        });
        // A selector of color 0, which is fully transparent, so tapped rows show no highlight.
        mListView.getRefreshableView().setSelector(new ColorDrawable(0));
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(false);
        mListView.setScrollLoadEnabled(true);
        mListView.setDriver();//添加分割线
        adapter = new EquipmentSearchAdapter(this);
        mListView.getRefreshableView().setAdapter(adapter);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                boolean networkAvailable = Utils.getInstance().isNetworkAvailable(EquipmentSearchActivity.this);
                // With no network, the refresh indicator is ended at once and the current list is
                // left unchanged.
                if (!networkAvailable) {
                    CommonUtilsKt.showShortToast(EquipmentSearchActivity.this, Constants.NET_ERROR);
                    mListView.onPullDownRefreshComplete();
                    return;
                }
                // Pull-down drops the typed keyword and reloads page 1 unfiltered.
                reset();
                mBasePresenter.findBindWorker("", 20, currentPage);
                mProgress.show();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                boolean networkAvailable = Utils.getInstance().isNetworkAvailable(EquipmentSearchActivity.this);
                if (!networkAvailable) {
                    CommonUtilsKt.showShortToast(EquipmentSearchActivity.this, Constants.NET_ERROR);
                    mListView.onPullUpRefreshComplete();
                    return;
                }
                // Next-page requests reuse the text in the box at that moment, so editing the box
                // without pressing search changes the filter from the next page onward.
                if (isMore) {
                    currentPage++;
                    mBasePresenter.findBindWorker(mEtSearch.getText().toString().trim(), 20, currentPage);
                    mProgress.show();
                } else {
                    CommonUtilsKt.showShortToast(EquipmentSearchActivity.this, "暂无更多数据");
                    mListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnife != null)
            butterKnife.unbind();
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new EquipmentSearchPresenter();
        mProgress = new DialogProgress(this, R.style.DialogTheme);
        // Starts the unfiltered first-page load, using page 1 from the field's initial value.
        mBasePresenter.findBindWorker("", 20, currentPage);
        mProgress.show();
    }

    @Override
    public void findBindWorkerSuccess(EquipmentBean bean) {
        mProgress.dismiss();
        if (bean != null) {
            // Both indicators are ended because this one callback answers pull-down, pull-up and
            // search requests alike.
            mListView.onPullDownRefreshComplete();
            mListView.onPullUpRefreshComplete();
            List<EquipmentBean.ListBean> list = bean.getList();
            // An empty first page means no results at all, so the list is hidden behind the empty
            // view; for example, a keyword with no match returns page 1 with zero rows.
            if (currentPage == 1 && (list == null || list.size() <= 0)) {
                mListView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                // An empty later page marks the end: if page 3 returns no rows, isMore becomes
                // false and further pull-ups only show a toast.
                if (list == null || list.size() <= 0) {
                    isMore = false;
                    CommonUtilsKt.showShortToast(this, "暂无更多数据");
                    mListView.onPullUpRefreshComplete();
                } else {
                    // Visibility is restored here because an earlier empty first page may have
                    // hidden the list.
                    mListView.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    allList.addAll(list);
                    adapter.setData(allList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns paging to a fresh first page; a new adapter is installed so the old rows leave the
     * screen before the new response arrives.
     */
    private void reset() {
        allList.clear();
        isMore = true;
        currentPage = 1;
        adapter = new EquipmentSearchAdapter(this);
        mListView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    public void failure(String message) {
        mProgress.dismiss();
        // Undoes the increment made by pull-up, so a failed load of page 3 leaves currentPage at 2
        // and the next pull-up asks for page 3 again; page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        mListView.onPullUpRefreshComplete();
        CommonUtilsKt.showShortToast(this, message);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_layout) {
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = mEtSearch.getText().toString().trim();
            reset();
            mBasePresenter.findBindWorker(keyword, 20, currentPage);
            mProgress.show();
        }
        // Returning false reports the action as not consumed, so the editor's default handling
        // still runs.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PersonnelLocationActivity.class);
        // The tapped row's worker name goes back to the caller as "workerName" with RESULT_OK, and
        // then this screen closes.
        if (allList != null && allList.size() > 0) {
            intent.putExtra("workerName", allList.get(position).getWorkerName());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
