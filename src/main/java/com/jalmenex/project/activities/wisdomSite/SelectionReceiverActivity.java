/*
 * Lets the user pick workers from a paged, searchable list and sends the picked IMEIs and names to
 * MessagingActivity. Pages of 20 come from SelectionReceiverPresenter.getPersonnelList, starting
 * at page 1 in initPresenter, and getWorkerListSuccess appends them to allList. allList backs the
 * adapter and holds each worker's select flag. Scrolling to the bottom loads the next page with
 * the current keyword. A search action, clearing the search box or the pull-down handler first
 * call reset to drop all rows and start again at page 1. currentPage and isMore are shared by
 * these paths: failure steps currentPage back, and an empty later page sets isMore to false.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.presenter.SelectionReceiverPresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.SelectionReceiverContract;
import com.jalmenex.project.adapter.SelectionReceiverAdapter;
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
 * description: 选择接收人
 */

public class SelectionReceiverActivity extends BaseMvpActivity<SelectionReceiverPresenter> implements SelectionReceiverContract.View, View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

    /**
     * These four views are filled by ButterKnife.bind in onCreate and set back to null by unbind
     * in onDestroy.
     */
    @BindView(R.id.activity_selection_receiver_et_search)
    EditText mEtSearch;
    @BindView(R.id.activity_selection_receiver_btn_next)
    Button mBtnNext;
    @BindView(R.id.activity_selection_receiver_recyclerView)
    PullToRefreshListView mListView;
    @BindView(R.id.empty)
    View empty;


    /**
     * Created in initPresenter and shown or dismissed by every request path below.
     */
    private DialogProgress mProgress;
    private Unbinder butterKnife;

    private TitleBarUtils mTitleUtils;
    /**
     * Set to false once a page after the first comes back empty; reset sets it back to true, which
     * allows load-more again.
     */
    private boolean isMore=true;
    /**
     * One-based page sent with each request. It rises before a load-more, failure lowers it again,
     * and reset returns it to 1.
     */
    private int currentPage=1;
    private SelectionReceiverAdapter adapter;
    /**
     * Every row loaded so far across pages, in adapter order; list positions index into it
     * directly.
     */
    private List<WorkerListBean.ListBean> allList= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_receiver);
        mTitleUtils=new TitleBarUtils(this);
        mTitleUtils.setLeftImageRes(R.mipmap.back);
        mTitleUtils.setMiddleTitleText("选择接收人");
        mTitleUtils.setRightText("全选");
        mTitleUtils.setLeftImageListener(this);
        mTitleUtils.setRightTextListener(this);
        // Binding must happen before mBtnNext, mEtSearch and mListView are used below; the title
        // bar setup above it touches no bound field.
        butterKnife = ButterKnife.bind(this);
        mBtnNext.setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(this);
        // Each edit puts the right title back to "全选", so the select-all toggle starts over.
        // Typing alone does not search; only an emptied box reloads the full list here.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mTitleUtils.setMiddleTitleText("选择接收人");
                mTitleUtils.setRightText("全选");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    // reset sets currentPage to 1, so the request below always fetches the first
                    // page with no keyword.
                    reset();
                    mBasePresenter.getPersonnelList("", 20, currentPage);
                    mProgress.show();
                }
            }
        });
        // A transparent selector hides the default highlight when a row is pressed.
        mListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        //设置是否可以上拉加载
        mListView.setPullLoadEnabled(true);
        //设置是否可以下拉刷新
        mListView.setPullRefreshEnabled(false);
        //设置是否从滚动事件到达列表底部时自动触发 onPullUpToRefresh ()
        mListView.setScrollLoadEnabled(true);
        mListView.setDriver();
        // Initial empty adapter; reset replaces it with a new one on each fresh load.
        adapter=new SelectionReceiverAdapter(this);
        mListView.getRefreshableView().setAdapter(adapter);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the refresh indicator is closed at once and no request is
                // sent.
                if (!Utils.getInstance().isNetworkAvailable(SelectionReceiverActivity.this)) {
                    CommonUtilsKt.showShortToast(SelectionReceiverActivity.this,Constants.NET_ERROR);
                    mListView.onPullDownRefreshComplete();
                } else {
                    reset();
                    mBasePresenter.getPersonnelList("",20,currentPage);
                    mProgress.show();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(SelectionReceiverActivity.this)) {
                    CommonUtilsKt.showShortToast(SelectionReceiverActivity.this, Constants.NET_ERROR);
                    mListView.onPullUpRefreshComplete();
                } else {
                    if (isMore){
                        // The page rises before the request; if it fails, failure lowers it again,
                        // e.g. page 2 loaded, pull up asks for 3, and a failure returns it to 2.
                        currentPage++;
                        // The trimmed search text is sent again, so later pages continue the
                        // current search.
                        mBasePresenter.getPersonnelList(mEtSearch.getText().toString().trim(),20,currentPage);
                        mProgress.show();
                    }else {
                        CommonUtilsKt.showShortToast(SelectionReceiverActivity.this,"暂无更多数据");
                        mListView.onPullUpRefreshComplete();
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != butterKnife) {
            butterKnife.unbind();
        }
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new SelectionReceiverPresenter();
        mProgress = new DialogProgress(this, R.style.DialogTheme);

        mBasePresenter.getPersonnelList("", 20, currentPage);
        mProgress.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_textview:
                // "全选" in the right title means select every row, otherwise clear every row. Only
                // rows on screen have a child view, so their checkboxes are set directly. The
                // select flag is set for every loaded row, and notifyDataSetChanged redraws the
                // rest.
                if (allList!=null&&allList.size()>0){
                    String title = mTitleUtils.getRightText();
                    boolean isAllSelect = "全选".equals(title);
                    for (int i = 0; i < allList.size(); i++) {
                        ConstraintLayout childAt = (ConstraintLayout) mListView.getRefreshableView().getChildAt(i);
                        // rows scrolled out of view have no child view
                        CheckBox checkBox = childAt == null ? null : childAt.findViewById(R.id.item_selection_receiver_checkBox);
                       if (isAllSelect){
                           if (checkBox != null) {
                               checkBox.setChecked(true);
                           }
                           allList.get(i).setSelect(true);
                       }else {
                           if (checkBox != null) {
                               checkBox.setChecked(false);
                           }
                           allList.get(i).setSelect(false);
                       }
                    }
                    // After a select-all the text becomes "取消", so the next tap clears the
                    // selection.
                    mTitleUtils.setRightText(isAllSelect?"取消":"全选");
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.activity_selection_receiver_btn_next:
                // Each selected worker's IMEI and name is followed by a comma, and the last comma
                // is cut off below. Example: IMEIs A and B build "A,B,", which is sent as "A,B".
                StringBuilder imeiBuilder = new StringBuilder();
                StringBuilder workerBuilder = new StringBuilder();
                int count=0;
                for (int i = 0; i < allList.size(); i++) {
                    WorkerListBean.ListBean bean = allList.get(i);
                    if (bean!=null&&bean.isSelect()){
                        imeiBuilder.append(bean.getImei());
                        workerBuilder.append(bean.getWorkerName());
                        count++;
                        imeiBuilder.append(",");
                        workerBuilder.append(",");
                    }
                }
                // With nothing selected there is no comma, and substring would get an end index of
                // -1; returning here also keeps the user on this screen.
                if (count==0){
                    CommonUtilsKt.showShortToast(this,"请选择接收人");
                    return;
                }
                Intent intent=new Intent(this,MessagingActivity.class);
                intent.putExtra("imeis",imeiBuilder.toString().substring(0,imeiBuilder.lastIndexOf(",")));
                intent.putExtra("workers",workerBuilder.toString().substring(0,workerBuilder.lastIndexOf(",")));
                intent.putExtra("count",count);

                startActivity(intent);
                break;
        }
    }

    @Override
    public void getWorkerListSuccess(WorkerListBean bean) {
        mProgress.dismiss();
        if (bean != null) {
            // Both refresh indicators are closed, whichever direction started the load.
            mListView.onPullDownRefreshComplete();
            mListView.onPullUpRefreshComplete();
            List<WorkerListBean.ListBean> list = bean.getList();
            // An empty first page swaps the list for the empty view. An empty later page keeps the
            // loaded rows and sets isMore to false.
            if (currentPage == 1 && (list == null || list.size() <= 0)) {
                mListView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                if (list == null || list.size() <= 0) {
                    isMore = false;
                    CommonUtilsKt.showShortToast(this,"暂无更多数据");
                    mListView.onPullUpRefreshComplete();
                } else {
                    // New rows are appended, and the same growing list is handed back to the
                    // adapter.
                    allList.addAll(list);
                    adapter.setData(allList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Clears the rows and paging state, and installs a new adapter. It runs before each first-page
     * request, so that request always uses page 1.
     */
    private void reset() {
        allList.clear();
        isMore = true;
        currentPage = 1;
        adapter=new SelectionReceiverAdapter(this);
        mListView.getRefreshableView().setAdapter(adapter);
    }
    @Override
    public void failure(String type) {
        mProgress.dismiss();
        // Undoes the increment from onPullUpToRefresh; a failed first page stays at 1. The type
        // string is shown to the user as the toast text.
        if (currentPage > 1) {
            currentPage--;
        }
        mListView.onPullDownRefreshComplete();
        mListView.onPullUpRefreshComplete();
        CommonUtilsKt.showShortToast(this,type);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        switch (actionId) {
            // The trimmed keyword is read and the list restarts at page 1; an empty keyword
            // fetches everyone. Returning false leaves the editor's default handling in place.
            case EditorInfo.IME_ACTION_SEARCH:
                String keyword = mEtSearch.getText().toString().trim();
                reset();
                mBasePresenter.getPersonnelList(keyword, 20, currentPage);
                mProgress.show();
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (allList!=null&&allList.size()>0){
            // Toggles the tapped row's checkbox and the select flag at the same position in
            // allList, so the Next button sees the change.
            CheckBox checkBox = view.findViewById(R.id.item_selection_receiver_checkBox);
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                allList.get(position).setSelect(false);
            } else {
                checkBox.setChecked(true);
                allList.get(position).setSelect(true);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
