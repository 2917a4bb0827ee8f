/*
 * Shows a searchable, pull-to-refresh list of finished items, loaded through OrganDao or
 * ProjectDao depending on the stored user type. onCreateView only builds the state, views and
 * listeners; the loading starts in onResume, which reloads page 1 on every resume. initData sends
 * the request, and the handler merges each reply into the list shared with the adapter. The
 * handler also uses the reported total count to decide whether pull-up may load more. Tapping a
 * row records a status flag and opens ProItemActivity with that row's id, code and name.
 */
package com.jalmenex.project.fragments.change;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workcycle.ProItemActivity;
import com.jalmenex.project.adapter.FinishedAdapter;
import com.jalmenex.project.bean.ProjectListInfoBean;
import com.jalmenex.project.bean.ProjectListResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;

/**
 * 发包完工管理
 */
public class FbFinishedFragment extends Fragment {
    private Activity mActivity;
    private View empty;
    private OrganDao organDao;
    private ProjectDao projectDao;
    private DialogProgress progress;
    private FinishedAdapter adapter;
    /**
     * Page number sent with the "0" user-type request; pull-up raises it, pull-down, search and
     * onResume reset it to 1, and a 502 reply lowers it.
     */
    private int currentPage = 1;
    private Gson gson = new Gson();
    private PullToRefreshListView finishListView;//项目进展

    /**
     * Shared with the adapter and created only once in init, so it survives view recreation and is
     * emptied in onDestroyView.
     */
    private ArrayList<ProjectListInfoBean> list = null;

    private EditText search;
    /**
     * Recomputed by each successful reply from the total count; when false, pull-up shows a toast
     * instead of sending a request.
     */
    private boolean isMore = true;
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No load starts here; onResume follows view creation and starts it, so these steps only
        // prepare the adapter, progress dialog and listeners that initData and the handler use.
        View view = inflater.inflate(R.layout.fragment_finished, container, false);
        init();
        initView(view);
        setEventClick();
        return view;
    }

    private void init() {
        if (list == null) {
            list = new ArrayList<ProjectListInfoBean>();
        }
        organDao = OrganDao.getInstance();
        projectDao = ProjectDao.getInstance();
        adapter = new FinishedAdapter(mActivity);

    }

    /**
     * Code 500 carries the response JSON string in obj, and 502 dismisses the progress
     * dialog and steps back a page taken by pull-up. Both end the pull-down and pull-up animations.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    // Reset first so the count check below decides it afresh for this reply; on a
                    // non-ok code it stays true.
                    isMore = true;
                    finishListView.onPullUpRefreshComplete();
                    finishListView.onPullDownRefreshComplete();
                    ProjectListResultBean bean = gson.fromJson((String) msg.obj, ProjectListResultBean.class);
                    if (null != bean) {
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Page 1 replaces the list instead of appending to it.
                            if (1 == currentPage && list.size() > 0) {
                                list.clear();
                            }
                            ArrayList<ProjectListInfoBean> newList = bean.getResult().getList();
                            list.addAll(newList);
                            // Stops paging once every reported row is loaded; for example, with a
                            // count of 25 and pages of 10, 10 and 5, the list reaches 25 after
                            // page 3 and isMore turns false.
                            if (list.size() >= bean.getResult().getCount()) {
                                isMore = false;
                            }
                            // The empty placeholder appears only for an empty first page;
                            // otherwise the list view is restored if it was hidden, and the
                            // adapter gets the merged list.
                            if (currentPage == 1 && list.size() <= 0) {
                                if (empty.getVisibility() != View.VISIBLE) {
                                    empty.setVisibility(View.VISIBLE);
                                    finishListView.setVisibility(View.GONE);
                                }
                            } else {
                                if (empty.getVisibility() == View.VISIBLE) {
                                    empty.setVisibility(View.GONE);
                                    finishListView.setVisibility(View.VISIBLE);
                                }
                                adapter.setData(list);
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mActivity, bean.getMessage());
                        }
                    }
                    break;
                case 502:
                    progress.dismiss();
                    finishListView.onPullUpRefreshComplete();
                    finishListView.onPullDownRefreshComplete();
                    // Takes back the pull-up increment so the next pull-up retries the failed
                    // page; page 1 stays at 1.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    break;
            }
            return false;
        }
    });


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onCreateView has created progress and the list view that
        // initData and the handler use. Starts again from page 1 so the reload replaces the list.
        currentPage = 1;
        isMore = true;
        initData();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mActivity = (Activity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    private void initData() {
        String organid = SesSharedReferences.getOrganId(mActivity);
        // Without network the method returns before showing the dialog, so a resume or a search
        // does nothing beyond the toast.
        if (!Utils.getInstance().isNetworkAvailable(mActivity)) {
            CommonUtilsKt.showShortToast(mActivity, Constants.NET_ERROR);
            return;
        }
        progress.show();
        // Type "2" loads through OrganDao with the stored pcode and no page number, type "0" pages
        // through ProjectDao, and any other type closes the dialog without a request.
        if ("2".equals(SesSharedReferences.getUserType(mActivity))) {
            organDao.getSubProjList(mActivity, "2", SesSharedReferences.getPcode(mActivity) + "", name, handler, progress);
        } else if ("0".equals(SesSharedReferences.getUserType(mActivity))) {
            projectDao.new_allProject(mActivity, "2", "" + currentPage, organid, name, handler);
        } else {
            progress.dismiss();
        }
    }

    private void initView(View view) {
        progress = new DialogProgress(mActivity, R.style.DialogTheme);
        search = view.findViewById(R.id.search);
        search.addTextChangedListener(textWatcher);
        finishListView = view.findViewById(R.id.finished_listview);
        finishListView.setPullRefreshEnabled(true);
        finishListView.setPullLoadEnabled(true);
        adapter.setData(list);
        finishListView.getRefreshableView().setAdapter(adapter);
        empty = view.findViewById(R.id.empty);

    }


    private void setEventClick() {
        finishListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mActivity)) {
                    CommonUtilsKt.showShortToast(mActivity, Constants.NET_ERROR);
                    finishListView.onPullDownRefreshComplete();
                    return;
                }
                currentPage = 1;
                isMore = true;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mActivity)) {
                    CommonUtilsKt.showShortToast(mActivity, Constants.NET_ERROR);
                    finishListView.onPullUpRefreshComplete();
                    return;
                }
                // Depends on the handler's count check; isMore is true until a successful reply
                // says otherwise.
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(mActivity, "暂无更多数据");
                    finishListView.onPullUpRefreshComplete();
                }
            }
        });
        finishListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                if (!Utils.getInstance().isNetworkAvailable(mActivity)) {
                    CommonUtilsKt.showShortToast(mActivity, Constants.NET_ERROR);
                    return;
                }
                // Written before startActivity, so the flag is already stored when the next screen
                // starts.
                SesSharedReferences.setStatus(mActivity, "2");//说明点击的是以完工列表而不是查询结果中的完工精选
                Intent intent = new Intent(mActivity, ProItemActivity.class);
                intent.putExtra("xm_id", list.get(position).getId());
                intent.putExtra("xm_code", list.get(position).getCode());
                intent.putExtra("xm_name", list.get(position).getName());
                intent.putExtra("fbjr", "fbjr");
                startActivity(intent);
            }
        });
    }

    boolean refresh = true;

    public void setRefresh(boolean fresh) {
        this.refresh = fresh;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each text change reloads page 1 with the new filter; isMore is not reset here but is
            // recomputed from the count when the reply arrives.
            name = search.getText().toString();
            currentPage = 1;
            initData();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the retained list when the view is destroyed; the reload on the next onResume
        // fills it again.
        if (null != list && list.size() > 0) {
            list.clear();
        }
    }

}
